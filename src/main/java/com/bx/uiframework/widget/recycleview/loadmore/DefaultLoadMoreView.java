/*
 * Ties LoadMoreView to the quick_view_load_more layout and names its loading, failure and end
 * child views. Because the end id is nonzero, the end view can be shown.
 */
package com.bx.uiframework.widget.recycleview.loadmore;

import com.bx.uiframework.R;

/**
 * 默认加载更多视图实现
 */
public final class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;

    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
