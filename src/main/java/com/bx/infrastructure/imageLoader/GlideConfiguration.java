/*
 * Glide module that gives the disk cache a 150,000,000-byte limit under the directory name
 * image-cache and registers no extra components.
 */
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
        long diskCacheSize = 150000000L;
        // When FileUtils.isSdCardMounted() is true the cache prefers external storage; otherwise
        // it goes to the app's internal cache directory.
        builder.setDiskCache(FileUtils.isSdCardMounted()
                ? new com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory(context, "image-cache", diskCacheSize)
                : new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "image-cache", diskCacheSize));
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory(context, "image-cache", diskCacheSize));
    }

    /**
     * Left empty, so Glide's default components stay as they are.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
