/*
 * Looks up each RoomFuncFragment view field in the inflated layout by id, casts it to the field's
 * type, and nulls the same fields on unbind. findRequiredView and findRequiredViewAsType throw,
 * quoting the field description, when an id is missing or has the wrong type, so a layout mismatch
 * fails at bind time.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.reward.RewardAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 房间功能视图绑定类
 */
public class RoomFuncFragment_ViewBinding implements Unbinder {

    private RoomFuncFragment target;

    /**
     * Called from ButterKnife.bind in onCreateView; it assigns the fragment's package-visible
     * fields directly.
     */
    public RoomFuncFragment_ViewBinding(RoomFuncFragment target, View source) {
        this.target = target;

        // 基础视图
        target.anchorView = Utils.findRequiredView(source, R.id.anchorView, "field 'anchorView'");

        // 进入提示相关
        target.mLlEnter = Utils.findRequiredViewAsType(source, R.id.llEnter, "field 'mLlEnter'", LinearLayout.class);
        target.mTxvEnterMsg = Utils.findRequiredViewAsType(source, R.id.txvEnterMsg, "field 'mTxvEnterMsg'", TextView.class);
        target.mTxvEnterName = Utils.findRequiredViewAsType(source, R.id.txvEnterName, "field 'mTxvEnterName'", TextView.class);

        // ViewStub
        target.mVsEntrance = Utils.findRequiredViewAsType(source, R.id.vsEntrance, "field 'mVsEntrance'", ViewStub.class);
        target.mVsStreamerEffect = Utils.findRequiredViewAsType(source, R.id.vsStreamerEffect, "field 'mVsStreamerEffect'", ViewStub.class);

        // 打赏展示相关
        target.mRewardAnimationView = Utils.findRequiredViewAsType(source, R.id.rewardAnimationView, "field 'mRewardAnimationView'", RewardAnimationView.class);

        // SVGA礼物
        target.svgaGift = Utils.findRequiredViewAsType(source, R.id.svgaGift, "field 'svgaGift'", SVGAImageView.class);

        // 比赛结果展示相关
        target.ivMatchResult = Utils.findRequiredViewAsType(source, R.id.ivMatchResult, "field 'ivMatchResult'", ImageView.class);
    }

    @Override
    public void unbind() {
        RoomFuncFragment target = this.target;
        // A second unbind throws, so each binding can be released once; clearing target first
        // drops this object's hold on the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 基础视图
        target.anchorView = null;

        // 进入提示相关
        target.mLlEnter = null;
        target.mTxvEnterMsg = null;
        target.mTxvEnterName = null;

        // ViewStub
        target.mVsEntrance = null;
        target.mVsStreamerEffect = null;

        // 打赏展示相关
        target.mRewardAnimationView = null;

        // SVGA礼物
        target.svgaGift = null;

        // 比赛结果展示相关
        target.ivMatchResult = null;
    }
}
