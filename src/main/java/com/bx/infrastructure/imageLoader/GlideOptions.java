package com.bx.infrastructure.imageLoader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bx.infrastructure.imageLoader.RequestOptions;

/**
 * Each one-letter override forwards to a named apply method. That method calls the superclass
 * version and casts the result, so either entry point returns a GlideOptions. Named methods must
 * keep calling super, because calling the one-letter method on this would recurse forever.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    public GlideOptions applyOptionalFitCenter() {
        // These casts hold only while the superclass method returns this object or a copy with
        // this runtime class. Otherwise they throw ClassCastException.
        return (GlideOptions) super.i();
    }

    public GlideOptions applyCenterInside() {
        return (GlideOptions) super.j();
    }

    public GlideOptions applyFitCenter() {
        return (GlideOptions) super.k();
    }

    public GlideOptions applyCenterCrop() {
        return (GlideOptions) super.l();
    }

    public GlideOptions applyOptionalCircleCrop() {
        return (GlideOptions) super.m();
    }

    public GlideOptions applyCircleCrop() {
        return (GlideOptions) super.n();
    }

    /**
     * From here on, each override only routes to its named counterpart and adds no logic.
     */
    @Override
    public BaseRequestOptions a(float sizeMultiplier) {
        return applySizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions a(int resourceId) {
        // a(int) maps to the error resource and b(int) to the placeholder resource. Keep this
        // pairing if overloads change.
        return applyErrorResId(resourceId);
    }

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

    /**
     * cloneOptions is what both clone() and d() return.
     */
    public GlideOptions cloneOptions() {
        return (GlideOptions) super.d();
    }

    public GlideOptions applySizeOverride(int width, int height) {
        return (GlideOptions) super.d(width, height);
    }

    /**
     * Merges another option set into this one. The result is still cast back to GlideOptions.
     */
    public GlideOptions applyRequestOptions(BaseRequestOptions<?> requestOptions) {
        return (GlideOptions) super.b(requestOptions);
    }

    @Override
    public BaseRequestOptions b(int resourceId) {
        return applyPlaceholderRes(resourceId);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    public BaseRequestOptions b(boolean onlyRetrieveFromCache) {
        return applyOnlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public GlideOptions applyOptionalCenterCrop() {
        return (GlideOptions) super.g();
    }

    public GlideOptions applySizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.a(sizeMultiplier);
    }

    public GlideOptions applyPlaceholder(Drawable drawable) {
        return (GlideOptions) super.a(drawable);
    }

    public GlideOptions applyPriority(Priority priority) {
        return (GlideOptions) super.a(priority);
    }

    public GlideOptions applyFormat(DecodeFormat format) {
        return (GlideOptions) super.a(format);
    }

    public <Y> GlideOptions applyOption(Option<Y> option, Y value) {
        return (GlideOptions) super.a(option, value);
    }

    public GlideOptions applyTransform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.a(transformation);
    }

    public GlideOptions applyDownsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.a(strategy);
    }

    public GlideOptions applyOptionalCenterInside() {
        return (GlideOptions) super.h();
    }

    public GlideOptions applyErrorResId(int resourceId) {
        return (GlideOptions) super.a(resourceId);
    }

    public GlideOptions applySignature(Key signature) {
        return (GlideOptions) super.a(signature);
    }

    public GlideOptions applyDiskStrategy(DiskCacheStrategy diskStrategy) {
        return (GlideOptions) super.a(diskStrategy);
    }

    public GlideOptions applyResourceClass(Class<?> resourceClass) {
        return (GlideOptions) super.a(resourceClass);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public BaseRequestOptions d() {
        return cloneOptions();
    }

    @Override
    public BaseRequestOptions d(int width, int height) {
        return applySizeOverride(width, height);
    }

    public GlideOptions applyPlaceholderRes(int resourceId) {
        return (GlideOptions) super.b(resourceId);
    }

    public GlideOptions applySkipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.a(skipMemoryCache);
    }

    public GlideOptions applyOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideOptions) super.b(onlyRetrieveFromCache);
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

    @Override
    public BaseRequestOptions m() {
        return applyOptionalCircleCrop();
    }

    @Override
    public BaseRequestOptions n() {
        return applyCircleCrop();
    }
}
