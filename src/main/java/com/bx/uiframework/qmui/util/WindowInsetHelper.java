/*
 * The constructor puts an insets listener on the view group that forwards the insets to the
 * QMUIWindowInsetLayout. When that layout reports it used them, the system window insets are
 * consumed so they go no further. Both apply methods give every child marked fitsSystemWindows the
 * four inset values as padding and report whether any child took them.
 */
package com.bx.uiframework.qmui.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bx.uiframework.qmui.widget.QMUIWindowInsetLayout;

/**
 * Hands the system window insets (status and navigation bars) of a layout to those of its
 * children that ask for them (fitsSystemWindows), as padding.
 */
public class WindowInsetHelper {

    public WindowInsetHelper(ViewGroup viewGroup, QMUIWindowInsetLayout windowInsetLayout) {
        ViewCompat.setOnApplyWindowInsetsListener(viewGroup, (v, insets) ->
                windowInsetLayout.applySystemWindowInsets21(insets) ? insets.consumeSystemWindowInsets() : insets);
    }

    public boolean applyLegacyInsets(ViewGroup viewGroup, Rect insets) {
        return applyPadding(viewGroup, insets.left, insets.top, insets.right, insets.bottom);
    }

    public boolean applyInsets(ViewGroup viewGroup, WindowInsetsCompat insets) {
        return applyPadding(viewGroup, insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }

    private static boolean applyPadding(ViewGroup viewGroup, int left, int top, int right, int bottom) {
        boolean consumed = false;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (ViewCompat.getFitsSystemWindows(child)) {
                // Replaces any padding the child had with the inset values.
                child.setPadding(left, top, right, bottom);
                consumed = true;
            }
        }
        // False when no child asks for insets, which leaves them unconsumed.
        return consumed;
    }
}
