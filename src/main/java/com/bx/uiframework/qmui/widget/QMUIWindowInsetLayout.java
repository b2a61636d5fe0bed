/*
 * A FrameLayout that hands system window insets to a WindowInsetHelper instead of applying them
 * itself. On API 19 and 20, the legacy Rect-based fitSystemWindows callback is routed to the
 * helper's legacy path, while other API levels keep the default FrameLayout handling. When the
 * view is attached with fitsSystemWindows set, it asks the framework for a fresh inset dispatch.
 */
package com.bx.uiframework.qmui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bx.uiframework.qmui.util.WindowInsetHelper;

public class QMUIWindowInsetLayout extends FrameLayout {

    private WindowInsetHelper windowInsetHelper = new WindowInsetHelper(this, this);

    public QMUIWindowInsetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIWindowInsetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean applySystemWindowInsets19(Rect insets) {
        return windowInsetHelper.applyLegacyInsets(this, insets);
    }

    public boolean applySystemWindowInsets21(WindowInsetsCompat insets) {
        return windowInsetHelper.applyInsets(this, insets);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Only API 19 to 20 take the helper path; at every other level the default FrameLayout
        // handling decides the return value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return applySystemWindowInsets19(insets);
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requesting insets on attach lets a layout added after the window's first inset dispatch
        // still receive them.
        if (ViewCompat.getFitsSystemWindows(this)) {
            ViewCompat.requestApplyInsets(this);
        }
    }
}
