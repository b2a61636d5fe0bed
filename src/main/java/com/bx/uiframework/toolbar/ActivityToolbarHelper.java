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
    private com.gyf.barlibrary.d statusBar;

    public ActivityToolbarHelper(Activity activity, ToolbarCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

     /**
      * Does nothing unless the toolbar is enabled. The status bar is set up even when getToolbar
      * returns null.
      */
     public void setup() {
        if (callback.isToolbarEnabled()) {
            statusBar = com.gyf.barlibrary.d.a(activity);
            statusBar.a();

            Toolbar toolbar = callback.getToolbar();
            if (toolbar != null) {
                statusBar.a(toolbar)
                        .a(true, 0.2f)
                        .a();
            }

            // The keyboard helper is attached only when padding is requested.
            if (callback.needsStatusBarPadding()) {
                KeyboardHeightHelper.attach(activity);
            }

            (callback.isDarkStatusBar() ? statusBar.a(true).a(21) : statusBar.a(false)).a();
        }
    }

    /**
     * Callable even if setup did nothing, since statusBar then stays null.
     */
    public void destroy() {
        if (statusBar != null) {
            statusBar.b();
        }
    }
}
