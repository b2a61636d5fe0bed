/*
 * Keeps a numeric load-more status and applies it to a footer row's views each time convert is
 * called with that row's ViewHolder. Subclasses supply the layout and the ids of the loading,
 * failure and end views. setLoadMoreStatus only stores the value, so the views change on the next
 * convert. An end view id of 0 means there is no end view, and both setLoadEndVisible and
 * isLoadEndMoreGone honour that.
 */
package com.bx.uiframework.widget.recycleview.loadmore;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bx.uiframework.R;
import com.bx.uiframework.widget.recycleview.ViewHolder;

public abstract class LoadMoreView {

    /**
     * Starts at 1, the case convert treats as finished, so a row bound before any status change
     * hides all three views.
     */
    private int loadMoreStatus = 1;

    /**
     * Only read back through isLoadEndMoreGone; convert ignores it.
     */
    private boolean loadMoreEndGone = false;

    /**
     * 启动ImageView加载动画，通过旋转实现
     */
    private void startLoadingAnimation(ImageView imageView) {

        //构造RotateAnimation对象,一个关于中心点进行旋转的动画。
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //线性插值器，匀速旋转
        animation.setInterpolator(new LinearInterpolator());
        //动画的持续时间，单位为毫秒（ms） 周期1000ms，次数：-1无限次
        animation.setDuration(1000);
        animation.setRepeatCount(-1);

        // A new animation is built on every call, so binding again in the loading state restarts
        // the spin from 0 degrees.
        imageView.startAnimation(animation);
    }

    /**
     * 设置加载中视图是否可见
     *
     * @param holder  ViewHolder
     * @param visible 是否可见
     */
    private void setLoadingVisible(ViewHolder holder, boolean visible) {

        holder.setVisible(getLoadingViewId(), visible);

        // Every subclass layout needs an ImageView with id ivLoading, separate from
        // getLoadingViewId's view, because the cast and the animation calls below use it.
        ImageView imageView = (ImageView) holder.getView(R.id.ivLoading);

        if (visible) {
            // 开始旋转动画
            startLoadingAnimation(imageView);
        } else {
            // 取消旋转动画
            imageView.clearAnimation();
        }

    }

    /**
     * 设置加载失败视图是否可见
     *
     * @param holder  ViewHolder
     * @param visible 是否可见
     */
    private void setLoadFailVisible(ViewHolder holder, boolean visible) {
        holder.setVisible(getLoadFailViewId(), visible);
    }

    /**
     * 设置加载结束视图是否可见
     *
     * @param holder  ViewHolder
     * @param visible 是否可见
     */
    private void setLoadEndVisible(ViewHolder holder, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        // Subclasses return 0 when their layout has no end view, and the call is then skipped.
        if (loadEndViewId != 0) {
            holder.setVisible(loadEndViewId, visible);
        }
    }

    /**
     * 获取加载更多状态
     *
     * @return 加载更多状态
     */
    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * 设置加载更多状态
     *
     * @param loadMoreStatus 状态
     */
    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    /**
     * 获取加载更多状态并设置视图
     *
     * @param holder ViewHolder
     */
    public void convert(ViewHolder holder) {
        // Status 4 returns early so the end view stays shown, and an unknown status returns
        // without touching any view. For example, status 3 hides loading, shows failure, then
        // reaches the last line and hides the end view.
        switch (loadMoreStatus) {
            // 加载中
            case 2:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                break;
            // 加载失败
            case 3:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                break;
            // 加载完成
            case 1:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                break;
            // 加载结束
            case 4:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                return;
            default:
                return;
        }
        setLoadEndVisible(holder, false);
    }

    /**
     * 是否隐藏加载更多结束视图
     *
     * @param loadMoreEndGone 是否隐藏
     */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /**
     * results: true is gone
     */
    public final boolean isLoadEndMoreGone() {
        // Without an end view the end state can't be shown, so this reports gone whatever
        // setLoadMoreEndGone stored.
        if (getLoadEndViewId() == 0) {
            return true;
        }
        return loadMoreEndGone;
    }

    /**
     * 根据布局Id加载视图
     *
     * @return 布局Id
     */
    public abstract int getLayoutId();

    /**
     * 获取加载中视图Id
     *
     * @return 加载中视图Id
     */
    protected abstract int getLoadingViewId();

    /**
     * 获取加载失败视图Id
     *
     * @return 加载失败视图Id
     */
    protected abstract int getLoadFailViewId();

    /**
     * 获取加载结束视图Id
     *
     * @return 加载结束视图Id
     */
    protected abstract int getLoadEndViewId();

}
