/*
 * Glide request manager whose request builders are GlideRequest objects and whose default options
 * are GlideOptions. The load(...) and as(...) overrides only forward to loadUri, loadObject,
 * loadString and asType. Glide's RequestManager builds every load and asX request through
 * as(Class), and that call is overridden here to create a GlideRequest. Because of that, the casts
 * applied to the super results hold.
 */
package com.bx.infrastructure.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片请求
 */
public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> aClass) {
        return asType(aClass);
    }

    @Override
    public GlideRequest<Drawable> load(Object object) {
        return loadObject(object);
    }

    @Override
    public GlideRequest<Drawable> load(String s) {
        return loadString(s);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options that are already GlideOptions pass through unchanged. Plain RequestOptions are
        // copied onto a fresh GlideOptions through apply. This keeps the stored default options
        // the same type that the GlideRequest builders work with.
        super.setRequestOptions(options instanceof GlideOptions ? options
                : new GlideOptions().apply(options));
    }

    public GlideRequest<Drawable> loadUri(Uri uri) {
        // super.load(uri) calls asDrawable, which goes through the overridden as(Class). The
        // builder it returns is therefore a GlideRequest<Drawable>.
        return (GlideRequest<Drawable>) super.load(uri);
    }

    public GlideRequest<Drawable> loadObject(Object object) {
        return (GlideRequest<Drawable>) super.load(object);
    }

    public GlideRequest<Drawable> loadString(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    public <ResourceType> GlideRequest<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Every typed request starts here. The builder is bound to this manager's Glide instance
        // and context, so it follows the lifecycle this manager was built with.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }
}
