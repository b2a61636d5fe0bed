/*
 * Pull-down refresh header that shows a ProgressDrawable arc inside a white CircleImageView2.
 * onMoving maps the drag offset to the arc's trim, arrow size and rotation, and to the circle's
 * alpha and downward translation. onReleased starts the spin. onFinish stops it, shrinks the
 * circle to nothing and sets refreshFinished so later motion no longer redraws it. onStateChanged
 * undoes that when a new pull begins, and onLayout parks the circle just above the header so
 * translation alone brings it into view.
 */
package com.bx.uiframework.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 全部Android原生样式的经典下拉刷新头
 */
public class MaterialHeader extends com.scwang.smartrefresh.layout.internal.InternalAbstract implements RefreshHeader {

    /**
     * Last state given to onStateChanged; onMoving skips the arc updates while it is Refreshing.
     */
    private RefreshState state;
    private ImageView circleView;
    private ProgressDrawable progressDrawable;
    /**
     * Set by onFinish and cleared at the next PullDownToRefresh; while set, onMoving does nothing
     * unless the user is dragging.
     */
    private boolean refreshFinished;
    /**
     * Nonzero only in the layout editor, where onLayout centers the circle at this height.
     */
    private int editOffset;
    private final int circleSize;

    //<editor-fold desc="MarginLayout">
    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置头部最小高度
        setMinimumHeight(ResourceUtils.getDimensionPixelSize(R.dimen.refresh_header_height));
        //头部图片大小(宽高忙使用这个)
        circleSize = ResourceUtils.getDimensionPixelSize(R.dimen.circle_image_size);
        //绘制的核心动画视图
        progressDrawable = new ProgressDrawable(this);
        //设置透明度
        progressDrawable.setAlpha(255);
        //设置Color集合
        progressDrawable.setColors(ResourceUtils.getIntArray(R.array.refresh_loading_colors));
        //设置下拉时候显示的图片
        circleView = new CircleImageView2(context, Color.WHITE);
        circleView.setImageDrawable(progressDrawable);
        addView(circleView);
    }

    //</editor-fold>

    //<editor-fold desc="RefreshHeader">
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        //停止绘制转动动画
        progressDrawable.stop();
        // ViewPropertyAnimator starts on its own, and the scale stays 0 until onStateChanged
        // resets it for the next pull.
        circleView.animate().scaleX(0).scaleY(0);//图片消失
        refreshFinished = true;
        return 0;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        if (isInEditMode()) {
            //设置偏移量
            editOffset = height/2;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        progressDrawable.start();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        //获取图片实例
        View circleView = this.circleView;
        //设置当前状态
        this.state = newState;
        switch (newState) {
            case PullDownToRefresh:
                // Clearing the flag lets onMoving drive the circle again for this pull.
                refreshFinished = false;
                //显示图片
                circleView.setVisibility(VISIBLE);
                //大小设置为1
                circleView.setScaleX(1);
                circleView.setScaleY(1);
                break;
            default:
                break;
        }
    }

    /**
     * 界面移动可以调用到这个方法
     *
     * @param isDragging 是否在滑动
     * @param percent    下拉百分比
     * @param offset     下拉偏移量
     * @param height     Header高度
     * @param maxDragHeight 最大下拉的偏移量
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Updates run while the finger drags, or after release only while the spinner is idle and
        // the refresh hasn't finished.
        if(isDragging || (!progressDrawable.isRunning() && !refreshFinished)){
            View circleView = this.circleView;
            if(state != RefreshState.Refreshing){
                // With height 100, offset 80 gives dragPercent 0.8 and adjustedPercent 0.667.
                // extraOS is -20, so tension is 0, the trim end 0.533, the arrow 0.667 and the
                // rotation 0.0083. Offset 200 gives adjustedPercent 1, tensionPercent 0.375, trim
                // end 0.8 and rotation 0.45.
                float originalDragPercent = 1f * offset / height;

                float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
                // The first 40% of the pull shows nothing, and 40–100% maps linearly onto 0–1.
                float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5 / 3;
                float extraOS = Math.abs(offset) - height;
                // Overshoot past height is capped at twice the height, so this lies in 0–2.
                float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, height * 2) / (float) height);
                // t/4 minus its square, doubled, gives 0 at t 0, 0.375 at 1 and 0.5 at 2, so extra
                // rotation grows ever more slowly.
                float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
                float strokeStart = adjustedPercent * .8f;
                progressDrawable.setStartEndTrim(0f, Math.min(0.8f, strokeStart));
                progressDrawable.setArrowScale(Math.min(1f, adjustedPercent));

                float rotation = (-0.25f + 0.4f * adjustedPercent + tensionPercent * 2) * .5f;
                progressDrawable.setProgressRotation(rotation);

                // Fully opaque from half the header height onward.
                circleView.setAlpha(Math.min(1f, originalDragPercent * 2));
            }

            // Follows half the offset plus half the circle, never past the offset itself. With
            // circleSize 40, offset 30 gives 30 and offset 200 gives 120.
            circleView.setTranslationY(Math.min(offset, offset/2 + circleSize / 2));

        }
    }

    //</editor-fold>

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.MatchLayout;
    }

    //<editor-fold desc="ViewGroup">
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        final View circleView = this.circleView;
        final int width = getMeasuredWidth();
        int cleWidth = circleView.getMeasuredWidth();
        int cleHeight = circleView.getMeasuredHeight();

        // In the editor preview this centers the circle at editOffset and shows a full arc, so the
        // header is visible without a drag.
        if (isInEditMode() && editOffset > 0) {
            circleView.layout(width / 2 - cleWidth / 2, editOffset - cleHeight / 2,
                    width / 2 + cleWidth / 2, editOffset - cleHeight / 2 + cleHeight);
            progressDrawable.setStartEndTrim(0, 0.8f);
            progressDrawable.setArrowScale(1);
            circleView.setAlpha(1f);
            circleView.setVisibility(VISIBLE);
        } else {
            // The circle is measured at exactly circleSize, so it spans -circleSize to 0, wholly
            // above the header, until onMoving's translation brings it down.
            circleView.layout(width / 2 - cleWidth / 2, -circleSize,
                    width / 2 + cleWidth / 2, cleHeight - circleSize);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes the parent offers whatever the mode, then fixes the circle at circleSize
        // square, which onLayout relies on.
        super.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        circleView.measure(
                View.MeasureSpec.makeMeasureSpec(circleSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(circleSize, View.MeasureSpec.EXACTLY));
    }

    //</editor-fold>

}
