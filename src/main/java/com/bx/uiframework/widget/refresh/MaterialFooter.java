/*
 * Load-more footer for SmartRefreshLayout showing a spinning ProgressDrawable inside a white
 * CircleImageView2 centered in the footer. onStartAnimator starts the spin, and onFinish or
 * detaching from the window stops it.
 */
package com.bx.uiframework.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MaterialFooter extends com.scwang.smartrefresh.layout.internal.InternalAbstract implements RefreshFooter {

    private ImageView circleView;

    private ProgressDrawable progressDrawable;

    private final int circleSize;


    public MaterialFooter(Context context){
        this(context,null);
    }


    public MaterialFooter(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public MaterialFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The minimum height uses the same dimension as MaterialHeader.
        setMinimumHeight(ResourceUtils.getDimensionPixelSize(R.dimen.refresh_header_height));
        circleSize = ResourceUtils.getDimensionPixelSize(R.dimen.circle_image_size);
        progressDrawable = new ProgressDrawable(this);
        //设置alpha
        progressDrawable.setAlpha(255);
        //设置Color
        progressDrawable.setColors(ResourceUtils.getIntArray(R.array.refresh_loading_colors));
        circleView = new CircleImageView2(context,Color.WHITE);
        circleView.setImageDrawable(progressDrawable);
        // addView gives the child default params from this layout, which the next line casts to
        // RelativeLayout params to add the centering rule. Before addView the new view has no
        // params to cast.
        addView(circleView);
        ((RelativeLayout.LayoutParams) circleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        //停止动画
        progressDrawable.stop();
        // Asks for no extra delay after finishing.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Always false and stores nothing, so the footer shows no distinct no-more-data state.
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        progressDrawable.start();
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the spin if the view leaves the window mid-load, so the animation does not outlive
        // the view.
        progressDrawable.stop();
    }
}
