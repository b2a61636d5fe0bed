package com.bx.infrastructure.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.d_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h;
import com.bumptech.glide.manager.l;

import java.io.File;

/**
 * 图片请求
 */
public class ImageRequestManager extends h {

    public ImageRequestManager(d_2 glide, com.bumptech.glide.manager.h lifecycle,
                               l treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The base-class entry points forward to the typed methods below, so callers holding the base
     * type get the same GlideRequest results.
     */
    @Override
    public g_2 a(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public g_2 a(Class aClass) {
        return asType(aClass);
    }

    @Override
    public g_2 a(Object object) {
        return loadObject(object);
    }

    @Override
    public g_2 a(String s) {
        return loadString(s);
    }

    @Override
    protected void a(com.bumptech.glide.e.h options) {
        // Options that are not already GlideOptions are passed through a new GlideOptions, so the
        // stored options are always GlideOptions.
        super.a(options instanceof GlideOptions ? options
                : new GlideOptions().a(options));
    }

    public GlideRequest<Drawable> loadUri(Uri uri) {
        return (GlideRequest<Drawable>) super.a(uri);
    }

    public GlideRequest<Drawable> loadObject(Object object) {
        return (GlideRequest<Drawable>) super.a(object);
    }

    public GlideRequest<Drawable> loadString(String string) {
        return (GlideRequest<Drawable>) super.a(string);
    }

    /**
     * Each call builds a new typed request for the given resource class from this manager's state.
     */
    public <ResourceType> GlideRequest<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(this.a, this, resourceClass, this.b);
    }

    @Override
    public g_2 f() {
        return asBitmap();
    }

    @Override
    public g_2 g() {
        return asGif();
    }

    @Override
    public g_2 h() {
        return asDrawable();
    }

    @Override
    public g_2 i() {
        return asFile();
    }

    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.f();
    }

    public GlideRequest<com.bumptech.glide.load.resource.d.c> asGif() {
        return (GlideRequest<com.bumptech.glide.load.resource.d.c>) super.g();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.h();
    }

    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.i();
    }
}
