/*
 * Reads the status bar height from the system "status_bar_height" dimension, or 0 when that
 * resource isn't found. Reads the action bar height from the theme's actionBarSize attribute, or 0
 * when the theme doesn't set it.
 */
package com.bx.uiframework.kpswitch.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Heights of the system bars.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return array.getDimensionPixelSize(0, 0);
        } finally {
            // Recycled in finally, so the array is returned even if reading it throws.
            array.recycle();
        }
    }
}
