/*
 * Lets the picker load full images, option-driven images and thumbnails into an ImageView through
 * any implementation; Options is an empty marker type for implementations to extend.
 */
package com.bx.uiframework.imagepick.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    /**
     * Load image.
     */
    void load(Context context, String url, ImageView imageView);

    void loadWithOptions(Context context, String url, ImageView imageView, Options options);

    void loadThumbnail(Context context, String resource, ImageView imageView);

    interface Options {
    }
}
