/*
 * Caches display metrics in static fields. The width and height are stored as long and short
 * sides, so the values do not depend on orientation. init must run before dp conversions or the
 * side getters return real values, and until then they return 0. A scale factor relative to a
 * 1920x1080 layout is also derived.
 */
package com.bx.infrastructure.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸相关的工具类
 */
public class ScreenUtils {
    /**
     * longSide 长边  shortSide 短边
     *
     */
    private static int   shortSide;
    private static int   longSide;
    private static float density;
    private static float scaledDensity;
    private static float xdpi;
    private static float ydpi;
    private static int   densityDpi;
    /**
     * The smaller of longSide/1920 and shortSide/1080, so a layout scaled by it fits both
     * dimensions.
     */
    private static float scale;

    public static int getShortSide() {
        return shortSide;
    }

    public static int dp2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int dip2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int dpToPx(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int)(dpValue * density + 0.5f);
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Choosing the sides by size rather than by name means a rotated screen gives the same
        // values.
        if (metrics.widthPixels > metrics.heightPixels) {
            shortSide = metrics.heightPixels;
            longSide = metrics.widthPixels;
        } else {
            shortSide = metrics.widthPixels;
            longSide = metrics.heightPixels;
        }
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        xdpi = metrics.xdpi;
        ydpi = metrics.ydpi;
        densityDpi = metrics.densityDpi;

        // For example, on a 2400x1080 screen: 2400/1920 = 1.25 and 1080/1080 = 1.0, so scale is
        // 1.0.
        float widthScale = longSide / 1920f;
        float heightScale = shortSide / 1080f;
        scale = Math.min(widthScale, heightScale);
    }

    public static int getLongSide() {
        return longSide;
    }

    /**
     * 获得状态栏的高度
     * @param context
     *
     * @return
     */

    public static int getStatusBarHeight(Context context) {


        int statusHeight = 0;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection. Any
            // failure prints the trace and leaves the height at 0.
            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
            Object localObject = localClass.newInstance();
            int resourceId = Integer.parseInt(localClass.getField("status_bar_height")
                    .get(localObject).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
