/*
 * RequestOptions subclass that keeps the overridden option calls typed as GlideOptions, so chained
 * calls need no casts at the call site. A cast in a named method holds as long as the superclass
 * call returns this object or a clone of it, since cloning keeps the runtime class. The option
 * meanings are those of plain RequestOptions; only the static return type differs.
 */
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
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override forwards to a named apply method. That method calls the superclass
 * version and casts the result, so either entry point returns a GlideOptions. Named methods must
 * keep calling super, because calling the overridden method on this would recurse forever.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Optional variants skip resource types that have no matching transformation. The non-optional
     * ones make such loads fail instead.
     */
    public GlideOptions applyOptionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * Scales down so the whole image fits inside the target and never scales up, unlike fitCenter,
     * which may enlarge.
     */
    public GlideOptions applyCenterInside() {
        return (GlideOptions) super.centerInside();
    }

    public GlideOptions applyFitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    public GlideOptions applyCenterCrop() {
        return (GlideOptions) super.centerCrop();
    }

    public GlideOptions applyOptionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    /**
     * Crops to the largest centered circle. Unlike CircleTransform in this package, it draws no
     * border.
     */
    public GlideOptions applyCircleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    /**
     * Glide accepts multipliers from 0 to 1 and throws otherwise. For example, 0.5 on a 200 px
     * target loads about 100 px.
     */
    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return applySizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions error(int resourceId) {
        // error(int) is the error resource and placeholder(int) the placeholder resource. Keep this
        // pairing if overloads change.
        return applyErrorResId(resourceId);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return applyPlaceholder(drawable);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return applyPriority(priority);
    }

    /**
     * The decode format is a preference. PREFER_RGB_565 halves memory per pixel but may still give
     * ARGB_8888 for images that have alpha.
     */
    @Override
    public GlideOptions format(DecodeFormat format) {
        return applyFormat(format);
    }

    @Override
    public GlideOptions signature(Key signature) {
        return applySignature(signature);
    }

    /**
     * Options are keyed by Option, so setting the same Option again replaces the earlier value.
     */
    @Override
    public <Y> GlideOptions set(Option<Y> option, Y value) {
        return applyOption(option, value);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy diskStrategy) {
        return applyDiskStrategy(diskStrategy);
    }

    @Override
    public GlideOptions transform(Transformation<Bitmap> transformation) {
        return applyTransform(transformation);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy strategy) {
        return applyDownsample(strategy);
    }

    @Override
    public GlideOptions decode(Class<?> resourceClass) {
        return applyResourceClass(resourceClass);
    }

    /**
     * When true, the result is neither read from nor written to the memory cache. Disk caching
     * still follows diskCacheStrategy.
     */
    @Override
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return applySkipMemoryCache(skipMemoryCache);
    }

    /**
     * cloneOptions is what clone() returns.
     */
    public GlideOptions cloneOptions() {
        return (GlideOptions) super.clone();
    }

    public GlideOptions applySizeOverride(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    /**
     * Merges another option set into this one. Values set there overwrite the ones here, and
     * values left unset there leave these untouched.
     */
    public GlideOptions applyRequestOptions(BaseRequestOptions<?> requestOptions) {
        return (GlideOptions) super.apply(requestOptions);
    }

    @Override
    public GlideOptions placeholder(int resourceId) {
        return applyPlaceholderRes(resourceId);
    }

    @Override
    public GlideOptions apply(BaseRequestOptions<?> requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    /**
     * With true, a load that finds nothing in the memory or disk cache fails instead of fetching
     * the source.
     */
    @Override
    public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return applyOnlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public GlideOptions applyOptionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    public GlideOptions applySizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public GlideOptions applyPlaceholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    /**
     * Priority only orders loads that are waiting; it does not cancel or pause others.
     */
    public GlideOptions applyPriority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    public GlideOptions applyFormat(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    /**
     * Y ties the value's type to the Option, so a mismatched value type is a compile error.
     */
    public <Y> GlideOptions applyOption(Option<Y> option, Y value) {
        return (GlideOptions) super.set(option, value);
    }

    public GlideOptions applyTransform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    public GlideOptions applyDownsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    public GlideOptions applyOptionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    public GlideOptions applyErrorResId(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    public GlideOptions applySignature(Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    /**
     * Glide's default strategy applies when this is never called; NONE keeps results off disk
     * entirely.
     */
    public GlideOptions applyDiskStrategy(DiskCacheStrategy diskStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskStrategy);
    }

    public GlideOptions applyResourceClass(Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    /**
     * Copies the options, so the copy can be changed without touching this one; this is useful for
     * deriving variants from a shared base set.
     */
    @Override
    public GlideOptions clone() {
        return cloneOptions();
    }

    /**
     * Sets a fixed target size in pixels, used instead of the view's measured size; 100, 100
     * decodes for a 100 px square.
     */
    @Override
    public GlideOptions override(int width, int height) {
        return applySizeOverride(width, height);
    }

    public GlideOptions applyPlaceholderRes(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    public GlideOptions applySkipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    public GlideOptions applyOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return applyOptionalCenterCrop();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return applyOptionalCenterInside();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return applyOptionalFitCenter();
    }

    @Override
    public GlideOptions centerInside() {
        return applyCenterInside();
    }

    @Override
    public GlideOptions fitCenter() {
        return applyFitCenter();
    }

    @Override
    public GlideOptions centerCrop() {
        return applyCenterCrop();
    }

    @Override
    public GlideOptions optionalCircleCrop() {
        return applyOptionalCircleCrop();
    }

    @Override
    public GlideOptions circleCrop() {
        return applyCircleCrop();
    }
}
