// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served by any registry): pads the title bar below the status bar and sets the status bar font colour.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

public class ImmersionBar {

    private final Activity activity;
    private View titleBar;
    private boolean darkFont;
    private int keyboardMode = -1;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.requireActivity());
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** The alpha is for systems without dark status bar fonts, which this stand-in doesn't draw. */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float statusAlpha) {
        return statusBarDarkFont(darkFont);
    }

    public ImmersionBar keyboardMode(int softInputMode) {
        keyboardMode = softInputMode;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark font is set only through the light-status-bar flag on Android 6 and later, while
        // ImmersionBar also uses MIUI and Flyme calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (keyboardMode != -1) {
            window.setSoftInputMode(keyboardMode);
        }
        if (titleBar != null && titleBar.getTag(R_TAG) == null) {
            int statusBarHeight = statusBarHeight();
            titleBar.setTag(R_TAG, Boolean.TRUE);
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            if (titleBar.getLayoutParams() != null && titleBar.getLayoutParams().height > 0) {
                titleBar.getLayoutParams().height += statusBarHeight;
            }
        }
    }

    private static final int R_TAG = 0x7e000001;

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Empty here, whereas ImmersionBar's destroy drops what it keeps for the activity, such as its
     * keyboard listener.
     */
    public void destroy() {
    }
}
