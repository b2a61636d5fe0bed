package com.bx.infrastructure.imageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideProvider {

    public static ImageRequestManager with(Context context) {
        // Throws ClassCastException at runtime if the returned object is not an
        // ImageRequestManager.
        return (ImageRequestManager) Glide.with(context);
    }
}
