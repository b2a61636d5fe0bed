/*
 * Pull-to-refresh header for SmartRefreshLayout that plays a Lottie animation. The layout is
 * inflated once in the constructor. Playback starts when the user releases the pull and is
 * cancelled when the refresh finishes.
 */
package com.bx.uiframework.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.uiframework.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CommonRefreshHead extends com.scwang.smartrefresh.layout.internal.InternalAbstract implements RefreshHeader {


    private LottieAnimationView animationView;



    public CommonRefreshHead(Context context) {
        this(context,null);
    }
    public CommonRefreshHead(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonRefreshHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //绘制View
        initView();

    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to the header.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_view,this);
        setGravity(Gravity.CENTER_HORIZONTAL);
        animationView = view.findViewById(R.id.animationView);
        //动画图成外边距
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replacing the params discards those from the XML, so these 15 dp top and 10 dp bottom
        // margins are the ones in effect.
        layoutParams.setMargins(0, ScreenUtils.dpToPx(15f),0,ScreenUtils.dpToPx(10f));
        animationView.setLayoutParams(layoutParams);

    }
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        animationView.cancelAnimation();
        // The base class's return value is passed through unchanged to the refresh layout.
        return super.onFinish(refreshLayout,success);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout,height,maxDragHeight);
        // This class starts playback only here, after the base class has handled the release.
        animationView.playAnimation();
    }
}
