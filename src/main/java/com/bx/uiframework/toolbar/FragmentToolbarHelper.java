/*
 * Fragment counterpart of ActivityToolbarHelper. An ImmersionBar is created for the fragment only
 * when a toolbar exists, and release() destroys it.
 */
package com.bx.uiframework.toolbar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * ToolbarHelper 顶部导航栏、IMM
 */
public class FragmentToolbarHelper {

    private final Fragment fragment;
    private final ToolbarCallback callback;
    private com.gyf.barlibrary.ImmersionBar statusBar;

    public FragmentToolbarHelper(Fragment fragment, ToolbarCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    private void setupStatusBar() {
        // Reuses the bar created in setup(), so the dark font and keyboard mode are applied to the
        // same instance that holds the title bar.
        if (statusBar == null) {
            statusBar = com.gyf.barlibrary.ImmersionBar.with(fragment);
        }
        statusBar.statusBarDarkFont(true).keyboardMode(21).init();
    }

    public void setup() {
        if (callback.isToolbarEnabled()) {
            Toolbar toolbar = callback.getToolbar();
            if (toolbar != null) {
                // With no toolbar returned, statusBar stays null and no status-bar settings are
                // applied.
                statusBar = com.gyf.barlibrary.ImmersionBar.with(fragment);
                statusBar.titleBar(toolbar)
                        .statusBarDarkFont(true, 0.2f)
                        .init();

                if (callback.isDarkStatusBar()) {
                    setupStatusBar();
                } else {
                    statusBar.statusBarDarkFont(false).init();
                }
            }
        }
    }

    public void release() {
        if (statusBar != null) {
            // Destroys the ImmersionBar created in setup().
            statusBar.destroy();
        }
    }
}
