/*
 * Glide request builder that keeps fluent calls typed as GlideRequest and routes file-download
 * requests through its own asFile. Calls go from each override into a named apply, load or
 * listener method, then into RequestBuilder, which returns the updated builder; the cast restores
 * the subtype. The two package-private constructors are the only ways to create one: a fresh
 * builder from Glide and a request manager, or a copy of another builder with a new transcode
 * class.
 */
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
 * Request builder whose methods return GlideRequest. Each override forwards to a named
 * method, which calls the superclass version and casts. Named methods must call super, not the
 * overridden name on this, or they would recurse forever. RequestBuilder is extended as a raw
 * type, so every cast here is unchecked.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copy constructor that builds a request for transcodeClass from other's state; asFile uses it
     * to turn this request into a File request.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Produces a File-typed request from this one. getDownloadOnlyRequest() returns it, so file requests built by the
     * superclass through getDownloadOnlyRequest() are also GlideRequests.
     */
    protected GlideRequest<File> asFile() {
        // DOWNLOAD_ONLY_OPTIONS are merged onto the copy, so the download-only settings win over
        // any conflicting ones carried over from this request.
        return new GlideRequest<>(File.class, this).applyRequestOptions(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Fresh builder bound to glide, requestManager and context that produces transcodeClass
     * results.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequest<TranscodeType> applySizeMultiplier(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    public GlideRequest<TranscodeType> applyPlaceholder(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    public GlideRequest<TranscodeType> loadUri(Uri resourceUri) {
        return (GlideRequest<TranscodeType>) super.load(resourceUri);
    }

    public GlideRequest<TranscodeType> applyPriority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    public GlideRequest<TranscodeType> applyFormat(DecodeFormat decodeFormat) {
        return (GlideRequest<TranscodeType>) super.format(decodeFormat);
    }

    /**
     * The signature becomes part of the cache key, so changing it forces a new fetch for the same
     * model.
     */
    public GlideRequest<TranscodeType> applySignature(Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    public <Y> GlideRequest<TranscodeType> applyOption(Option<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    /**
     * Chooses whether source data, decoded results, both or neither are kept on disk for this
     * request.
     */
    public GlideRequest<TranscodeType> applyDiskStrategy(DiskCacheStrategy diskStrategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskStrategy);
    }

    public GlideRequest<TranscodeType> applyTransform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * The downsample strategy decides how far the decoder shrinks the source toward the target
     * size before any transformation runs.
     */
    public GlideRequest<TranscodeType> applyDownsample(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    public GlideRequest<TranscodeType> applyResourceClass(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    public GlideRequest<TranscodeType> applyErrorResId(int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    /**
     * Takes any model Glide has a loader for, such as a File, a resource id or a URL string. With
     * no matching loader the load fails.
     */
    public GlideRequest<TranscodeType> loadModel(Object o) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    /**
     * Strings are interpreted by Glide's string loaders as URLs, file paths or uris.
     */
    public GlideRequest<TranscodeType> loadString(String val) {
        return (GlideRequest<TranscodeType>) super.load(val);
    }

    @Override
    protected RequestBuilder<File> getDownloadOnlyRequest() {
        return asFile();
    }

    /**
     * apply(BaseRequestOptions) ends up here.
     */
    public GlideRequest<TranscodeType> applyRequestOptions(BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * listener(listener) routes here; addListener is separate. Keep this pairing distinct.
     */
    public GlideRequest<TranscodeType> applyListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    public GlideRequest<TranscodeType> applySkipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    public GlideRequest<TranscodeType> applyPlaceholderRes(int placeholderResId) {
        return (GlideRequest<TranscodeType>) super.placeholder(placeholderResId);
    }

    /**
     * Appends to the listeners already set, whereas listener replaces all of them. Calling super
     * keeps this from recursing into itself.
     */
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    public GlideRequest<TranscodeType> applyOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * Sets a pixel size used instead of the target's measured size; 100, 100 decodes for a 100 px
     * square.
     */
    public GlideRequest<TranscodeType> applySizeOverride(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    public GlideRequest<TranscodeType> applyOptionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    public GlideRequest<TranscodeType> applyOptionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    public GlideRequest<TranscodeType> applyOptionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    public GlideRequest<TranscodeType> applyCenterInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    public GlideRequest<TranscodeType> applyFitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    public GlideRequest<TranscodeType> applyCenterCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    /**
     * clone() returns this copy.
     */
    public GlideRequest<TranscodeType> cloneRequest() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Values must be from 0 to 1; 0.25 on a 400 px view loads about 100 px.
        return applySizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        return applyErrorResId(resourceId);
    }

    /**
     * placeholder(Drawable) sets the placeholder, error(int) the error resource, and placeholder(int) the placeholder
     * resource.
     */
    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return applyPlaceholder(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return applyPriority(priority);
    }

    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        // PREFER_RGB_565 halves memory per pixel but may still decode to ARGB_8888 for images with
        // alpha.
        return applyFormat(format);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key signature) {
        return applySignature(signature);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        // A second set with the same Option replaces the value given earlier.
        return applyOption(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskStrategy) {
        return applyDiskStrategy(diskStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return applyTransform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return applyDownsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return applyResourceClass(resourceClass);
    }

    /**
     * Skips the memory cache both for reading and for writing; disk caching is unaffected.
     */
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return applySkipMemoryCache(skipMemoryCache);
    }

    /**
     * The copy can serve as a base for several loads, since later calls on it leave this request
     * unchanged.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return cloneRequest();
    }

    /**
     * Java picks the load overload by static type, so a Uri passed as Object goes to load(Object)
     * instead of this one.
     */
    @Override
    public GlideRequest<TranscodeType> load(Uri resourceUri) {
        return loadUri(resourceUri);
    }

    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    /**
     * Replaces any listeners added earlier; use addListener to add one more.
     */
    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return applyListener(listener);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object o) {
        return loadModel(o);
    }

    @Override
    public GlideRequest<TranscodeType> load(String val) {
        return loadString(val);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int placeholderResId) {
        return applyPlaceholderRes(placeholderResId);
    }


    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true, a miss in both caches fails the load instead of fetching the source.
        return applyOnlyRetrieveFromCache(onlyRetrieveFromCache);
    }



    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return applySizeOverride(width, height);
    }

    /**
     * Optional variants leave resource types without a matching transformation untouched instead
     * of failing the load.
     */
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return applyOptionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return applyOptionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return applyOptionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> centerInside() {
        // Shrinks to fit inside the target but never enlarges. fitCenter scales either way, so a
        // 50 px image in a 100 px view grows to 100 px.
        return applyCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return applyFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        // Scales to fill the target and crops the overflow. For example, a 200x100 image in a
        // 100x100 target keeps scale 1 and trims 50 px from each side.
        return applyCenterCrop();
    }
}
