/*
 * Glide module that sets a 500,000,000-byte disk cache named image-cache, external storage first,
 * and makes requests decode to RGB_565 by default, which uses 2 bytes per pixel instead of 4.
 */
package com.bx.infrastructure.imageLoader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class CustomGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置磁盘缓存大小
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory(context, "image-cache", 500000000L));
        RequestOptions defaultRequestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
        builder.setDefaultRequestOptions(defaultRequestOptions);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
