/*
 * Configures the activity's status bar through ImmersionBar from ToolbarCallback flags. setup()
 * initialises the bar, binds the toolbar as title bar, then applies the font colour. release()
 * destroys the bar and must be called on teardown.
 */
package com.bx.uiframework.toolbar;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.bx.uiframework.util.KeyboardHeightHelper;

/**
 * ActivityToolbarHelper 顶部导航栏、IMM
 */
public class ActivityToolbarHelper {

    private final Activity activity;
    private final ToolbarCallback callback;
    private com.gyf.barlibrary.ImmersionBar statusBar;

    public ActivityToolbarHelper(Activity activity, ToolbarCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

     public void setup() {
        if (callback.isToolbarEnabled()) {
            // statusBar is created only when the toolbar is enabled. Otherwise it stays null and
            // release() does nothing.
            statusBar = com.gyf.barlibrary.ImmersionBar.with(activity);
            statusBar.init();

            Toolbar toolbar = callback.getToolbar();
            if (toolbar != null) {
                statusBar.titleBar(toolbar)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
            }

            if (callback.needsStatusBarPadding()) {
                // Attaches KeyboardHeightHelper to the activity only when padding is requested. It
                // runs before the final init below.
                KeyboardHeightHelper.attach(activity);
            }

            (callback.isDarkStatusBar() ? statusBar.statusBarDarkFont(true).keyboardMode(21) : statusBar.statusBarDarkFont(false)).init();
        }
    }

    public void release() {
        if (statusBar != null) {
            // Destroys the ImmersionBar created in setup().
            statusBar.destroy();
        }
    }
}
