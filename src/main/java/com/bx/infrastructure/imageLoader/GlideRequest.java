package com.bx.infrastructure.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Request builder whose methods return GlideRequest. Each one-letter override forwards to a named
 * method, which calls the superclass version and casts. Named methods must call super, not the
 * overridden name on this, or they would recurse forever. RequestBuilder is extended as a raw
 * type, so every cast here is unchecked.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * Builds a request with a new transcode class from another builder's state. asFile uses it.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder other) {
        super(transcodeClass, other);
    }

    /**
     * Produces a File-typed request from this one. c() returns it, so file requests built by the
     * superclass through c() are also GlideRequests.
     */
    protected GlideRequest<File> asFile() {
        return new GlideRequest<>(File.class, this).applyRequestOptions(a);
    }

    /**
     * Package-private, so only classes in this package can create requests from scratch.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each cast assumes the superclass returns this builder or an object with this runtime class.
     * Otherwise it throws ClassCastException.
     */
    public GlideRequest<TranscodeType> applySizeMultiplier(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
    }

    public GlideRequest<TranscodeType> applyPlaceholder(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.a(drawable);
    }

    public GlideRequest<TranscodeType> loadUri(Uri resourceUri) {
        return (GlideRequest<TranscodeType>) super.a(resourceUri);
    }

    public GlideRequest<TranscodeType> applyPriority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.a(priority);
    }

    public GlideRequest<TranscodeType> applyFormat(DecodeFormat decodeFormat) {
        return (GlideRequest<TranscodeType>) super.a(decodeFormat);
    }

    public GlideRequest<TranscodeType> applySignature(Key signature) {
        return (GlideRequest<TranscodeType>) super.a(signature);
    }

    public <Y> GlideRequest<TranscodeType> applyOption(Option<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.a(option, value);
    }

    public GlideRequest<TranscodeType> applyDiskStrategy(DiskCacheStrategy diskStrategy) {
        return (GlideRequest<TranscodeType>) super.a(diskStrategy);
    }

    public GlideRequest<TranscodeType> applyTransform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.a(transformation);
    }

    public GlideRequest<TranscodeType> applyDownsample(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.a(strategy);
    }

    public GlideRequest<TranscodeType> applyResourceClass(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.a(resourceClass);
    }

    public GlideRequest<TranscodeType> applyErrorResId(int resourceId) {
        return (GlideRequest<TranscodeType>) super.a(resourceId);
    }

    /**
     * The Object overload. A String passed with static type Object goes here, not to loadString.
     */
    public GlideRequest<TranscodeType> loadModel(Object o) {
        return (GlideRequest<TranscodeType>) super.a(o);
    }

    /**
     * Calls the String overload of the superclass because val has static type String.
     */
    public GlideRequest<TranscodeType> loadString(String val) {
        return (GlideRequest<TranscodeType>) super.a(val);
    }

    /**
     * Routes the superclass's file-request hook to asFile.
     */
    @Override
    protected RequestBuilder<File> c() {
        return asFile();
    }

    /**
     * Both a(BaseRequestOptions) and b(BaseRequestOptions) end up here.
     */
    public GlideRequest<TranscodeType> applyRequestOptions(BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

    /**
     * a(listener) routes here and b(listener) routes to addListener. Keep this pairing distinct.
     */
    public GlideRequest<TranscodeType> applyListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.a(listener);
    }

    public GlideRequest<TranscodeType> applySkipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.a(skipMemoryCache);
    }

    public GlideRequest<TranscodeType> applyPlaceholderRes(int placeholderResId) {
        return (GlideRequest<TranscodeType>) super.b(placeholderResId);
    }

    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.b(listener);
    }

    public GlideRequest<TranscodeType> applyOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequest<TranscodeType>) super.b(onlyRetrieveFromCache);
    }

    public GlideRequest<TranscodeType> applySizeOverride(int width, int height) {
        return (GlideRequest<TranscodeType>) super.d(width, height);
    }

    public GlideRequest<TranscodeType> applyOptionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.g();
    }

    public GlideRequest<TranscodeType> applyOptionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.h();
    }

    public GlideRequest<TranscodeType> applyOptionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.i();
    }

    public GlideRequest<TranscodeType> applyCenterInside() {
        return (GlideRequest<TranscodeType>) super.j();
    }

    public GlideRequest<TranscodeType> applyFitCenter() {
        return (GlideRequest<TranscodeType>) super.k();
    }

    public GlideRequest<TranscodeType> applyCenterCrop() {
        return (GlideRequest<TranscodeType>) super.l();
    }

    /**
     * a(), d() and clone() all return this copy.
     */
    public GlideRequest<TranscodeType> cloneRequest() {
        return (GlideRequest<TranscodeType>) super.a();
    }

    /**
     * From here on, each override only forwards to its named counterpart.
     */
    @Override
    public BaseRequestOptions a(float sizeMultiplier) {
        return applySizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions a(int resourceId) {
        return applyErrorResId(resourceId);
    }

    /**
     * a(Drawable) sets the placeholder, a(int) the error resource, and b(int) the placeholder
     * resource.
     */
    @Override
    public BaseRequestOptions a(Drawable drawable) {
        return applyPlaceholder(drawable);
    }

    @Override
    public BaseRequestOptions a(Priority priority) {
        return applyPriority(priority);
    }

    @Override
    public BaseRequestOptions a(DecodeFormat format) {
        return applyFormat(format);
    }

    @Override
    public BaseRequestOptions a(Key signature) {
        return applySignature(signature);
    }

    @Override
    public BaseRequestOptions a(Option option, Object value) {
        return applyOption(option, value);
    }

    @Override
    public BaseRequestOptions a(DiskCacheStrategy diskStrategy) {
        return applyDiskStrategy(diskStrategy);
    }

    @Override
    public BaseRequestOptions a(Transformation transformation) {
        return applyTransform(transformation);
    }

    @Override
    public BaseRequestOptions a(DownsampleStrategy strategy) {
        return applyDownsample(strategy);
    }

    @Override
    public BaseRequestOptions a(Class resourceClass) {
        return applyResourceClass(resourceClass);
    }

    @Override
    public BaseRequestOptions a(boolean skipMemoryCache) {
        return applySkipMemoryCache(skipMemoryCache);
    }

    @Override
    public RequestBuilder a() {
        return cloneRequest();
    }

    /**
     * The three load overloads (Uri, Object, String) forward to loadUri, loadModel and loadString
     * respectively.
     */
    @Override
    public RequestBuilder a(Uri resourceUri) {
        return loadUri(resourceUri);
    }

    @Override
    public RequestBuilder a(BaseRequestOptions requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    public RequestBuilder a(RequestListener listener) {
        return applyListener(listener);
    }

    @Override
    public RequestBuilder a(Object o) {
        return loadModel(o);
    }

    @Override
    public RequestBuilder a(String val) {
        return loadString(val);
    }

    @Override
    public BaseRequestOptions b(int placeholderResId) {
        return applyPlaceholderRes(placeholderResId);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    public BaseRequestOptions b(boolean onlyRetrieveFromCache) {
        return applyOnlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public RequestBuilder b(RequestListener listener) {
        return addListener(listener);
    }

    /**
     * Never actually throws CloneNotSupportedException, because the copy comes from cloneRequest.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneRequest();
    }

    @Override
    public BaseRequestOptions d() {
        return cloneRequest();
    }

    /**
     * Size override. It forwards to applySizeOverride, which calls the superclass directly.
     */
    @Override
    public BaseRequestOptions d(int width, int height) {
        return applySizeOverride(width, height);
    }

    @Override
    public BaseRequestOptions g() {
        return applyOptionalCenterCrop();
    }

    @Override
    public BaseRequestOptions h() {
        return applyOptionalCenterInside();
    }

    @Override
    public BaseRequestOptions i() {
        return applyOptionalFitCenter();
    }

    @Override
    public BaseRequestOptions j() {
        return applyCenterInside();
    }

    @Override
    public BaseRequestOptions k() {
        return applyFitCenter();
    }

    @Override
    public BaseRequestOptions l() {
        return applyCenterCrop();
    }
}
