package com.bx.infrastructure.imageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.bx.infrastructure.common.utils.FileUtils;

public class GlideConfiguration extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Shared by both factory choices below.
        long diskCacheSize = 150000000L;
        // The factory type depends on whether external storage is mounted. Both use the same
        // directory name and size.
        builder.a(FileUtils.isSdCardMounted()
                ? new com.bumptech.glide.load.engine.b.f(context, "image-cache", diskCacheSize)
                : new com.bumptech.glide.load.engine.b.g(context, "image-cache", diskCacheSize));
        builder.a(new com.bumptech.glide.load.engine.b.f(context, "image-cache", diskCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
