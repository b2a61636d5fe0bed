/*
 * Registers process-wide default header and footer factories for SmartRefreshLayout, which the
 * library calls for any layout that has no header or footer of its own. The factories ignore the
 * layout argument and use only the context. This must run before refresh layouts are created for
 * the defaults to apply.
 */
package com.bx.uiframework.util;

import android.content.Context;

import com.bx.uiframework.widget.refresh.CommonRefreshHead;
import com.bx.uiframework.widget.refresh.MaterialFooter;
import com.bx.uiframework.widget.refresh.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * @desc 下拉刷新组件初始化
 */
public class RefreshConfig {

    private static com.scwang.smartrefresh.layout.api.RefreshFooter createMaterialFooter(Context context, RefreshLayout layout) {
        return new MaterialFooter(context);
    }

    private static com.scwang.smartrefresh.layout.api.RefreshHeader createMaterialHeader(Context context, RefreshLayout layout) {
        return new MaterialHeader(context);
    }

    private static com.scwang.smartrefresh.layout.api.RefreshHeader createCommonHeader(Context context, RefreshLayout layout) {
        return new CommonRefreshHead(context);
    }

    public static void setupDefaults() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshConfig::createMaterialHeader);
        // The default header creator is a single static slot, so this call replaces the previous
        // one and CommonRefreshHead becomes the default header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshConfig::createCommonHeader);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshConfig::createMaterialFooter);
    }

}
