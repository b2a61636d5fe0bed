package com.bx.uiframework.toolbar;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * ToolbarCallback.java
 * <p>
 * Function: ToolbarCallback
 */

public interface ToolbarCallback {

    /**
     * May return null. The toolbar helpers then skip toolbar setup, while ToolbarWrapper throws.
     */
    Toolbar getToolbar();

    /**
     * ToolbarWrapper requires this to be non-null.
     */
    AppBarLayout getAppBarLayout();

    void onNavigationBack();

    /**
     * 是否启动toolbar
     *
     * @return 如果shouldUseToolbar = true 注意添加toolbar配置 {@link ActivityToolbarHelper#setup()}
     */
    boolean isToolbarEnabled();

    /**
     * 状态栏字体是否是灰色
     *
     * @return true 状态栏字体是灰色 false 状态栏字体是白色
     */
    boolean isDarkStatusBar();

    /**
     * 是否需要补上一个状态栏高度view
     */
    boolean needsStatusBarPadding();
}
