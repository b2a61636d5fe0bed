/*
 * Static shortcuts that resolve resources through the shared application Context, so callers need
 * no Context of their own. Theme-dependent values are therefore resolved against the application's
 * theme.
 */
package com.bx.infrastructure.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bx.infrastructure.common.AppContext;

public class ResourceUtils {

    private static Context getContext() {
        return AppContext.getContext();
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public static String getFormattedString(int id, Object... args) {
        // The args are applied with String.format rules to the resource string, so the count and
        // types must match its placeholders.
        return getContext().getString(id, args);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static String formatString(int id, Object... args) {
        return getFormattedString(id, args);
    }

    public static int[] getIntArray(int id) {
       return getContext().getResources().getIntArray(id);
    }

    public static int getDimensionPixelSize(int id) {
        // The dimension is converted to whole pixels. A nonzero size never rounds below 1 px.
        return getContext().getResources().getDimensionPixelSize(id);
    }
}
