// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served by any registry): a ViewGroup that hosts its content between a header and a footer, pull down to refresh, pull up to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /** Current pull: positive pulls the content down (header), negative up (footer). */
    private int spinner;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Child 0 becomes the content whatever it is, whereas SmartRefreshLayout also
            // recognises header and footer views declared among its XML children.
            content = getChildAt(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content == null && getChildCount() > 0) {
            content = getChildAt(0);
        }
        if (header == null && headerCreator != null) {
            setRefreshHeader(headerCreator.createRefreshHeader(getContext(), this));
        }
        if (footer == null && footerCreator != null) {
            setRefreshFooter(footerCreator.createRefreshFooter(getContext(), this));
        }
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, spinner, width, spinner + height);
        }
        if (header != null) {
            View view = header.getView();
            view.layout(0, spinner - extent(header), width, spinner);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(0, height + spinner, width, height + spinner + extent(footer));
        }
    }

    private int extent(RefreshInternal internal) {
        View view = internal.getView();
        return Math.max(view.getMeasuredHeight(), view.getMinimumHeight());
    }

    /**
     * Pulls are caught only through these touch callbacks; SmartRefreshLayout also works through
     * nested scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                dragging = canPull(dy);
                break;
            default:
                break;
        }
        return dragging;
    }

    private boolean canPull(float dy) {
        if (state != RefreshState.None || content == null) {
            return false;
        }
        if (dy > touchSlop) {
            return enableRefresh && header != null && !content.canScrollVertically(-1);
        }
        if (dy < -touchSlop) {
            return enableLoadMore && !noMoreData && footer != null && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canPull(ev.getY() - downY);
                }
                if (dragging) {
                    // The pull is half the finger's travel with no limit, while SmartRefreshLayout
                    // damps it with its drag rate and caps it.
                    moveSpinner((int) ((ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveSpinner(int offset) {
        if (offset > 0 && header != null) {
            int height = extent(header);
            setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            header.onMoving(true, height == 0 ? 1f : 1f * offset / height, offset, height, height * 2);
        } else if (offset < 0 && footer != null) {
            int height = extent(footer);
            setState(-offset >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            footer.onMoving(true, height == 0 ? 1f : -1f * offset / height, -offset, height, height * 2);
        }
        spinner = offset;
        requestLayout();
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            autoRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            autoLoadMore();
        } else {
            reset();
        }
    }

    private void reset() {
        spinner = 0;
        setState(RefreshState.None);
        requestLayout();
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    @Override
    public boolean autoRefresh() {
        // Only a running refresh or load blocks this, so it works even with refresh disabled,
        // while SmartRefreshLayout also requires the idle state and refresh enabled and animates
        // the header open.
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        setState(RefreshState.Refreshing);
        if (header != null) {
            int height = extent(header);
            spinner = height;
            header.onReleased(this, height, height * 2);
            header.onStartAnimator(this, height, height * 2);
            requestLayout();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadMore() {
        // Disabled loading and no-more-data don't block this here, unlike SmartRefreshLayout.
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        setState(RefreshState.Loading);
        if (footer != null) {
            int height = extent(footer);
            spinner = -height;
            footer.onReleased(this, height, height * 2);
            footer.onStartAnimator(this, height, height * 2);
            requestLayout();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            if (header != null) {
                header.onFinish(this, true);
            }
            // The content snaps back at once without waiting, while SmartRefreshLayout delays and
            // animates the return.
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            if (footer != null) {
                footer.onFinish(this, true);
            }
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // This turns loading on even after setEnableLoadMore(false), while SmartRefreshLayout does
        // so only when load more wasn't set by hand.
        enableLoadMore = true;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (header != null && child == header.getView()) {
            // The max drag height is passed as twice the extent, whereas SmartRefreshLayout
            // derives it from its max drag rate.
            header.onInitialized(this, extent(header), extent(header) * 2);
        } else if (footer != null && child == footer.getView()) {
            footer.onInitialized(this, extent(footer), extent(footer) * 2);
        }
    }
}
