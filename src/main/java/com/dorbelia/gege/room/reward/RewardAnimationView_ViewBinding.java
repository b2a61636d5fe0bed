/*
 * Connects each of RewardAnimationView's twelve bound view fields to the child with the matching
 * id under a source view, and sets them all back to null on unbind.
 */
package com.dorbelia.gege.room.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class RewardAnimationView_ViewBinding implements Unbinder {
    /**
     * Set between binding and unbind; null marks the bindings as cleared.
     */
    private RewardAnimationView target;

    /**
     * ButterKnife.bind in RewardAnimationView.initView reaches this constructor with the view as
     * both target and source; each lookup throws if its id is missing under source or the view
     * found is not the stated class, naming the field in the message.
     */
    public RewardAnimationView_ViewBinding(RewardAnimationView target, View source) {
        this.target = target;

        target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rlBackground, "field 'rlBackground'", RelativeLayout.class);
        target.bossAvatar = Utils.findRequiredViewAsType(source, R.id.bossAvatar, "field 'bossAvatar'", ImageView.class);
        target.txvName = Utils.findRequiredViewAsType(source, R.id.txvName, "field 'txvName'", TextView.class);
        target.txvRewardName = Utils.findRequiredViewAsType(source, R.id.txvRewardName, "field 'txvRewardName'", TextView.class);
        target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
        target.txvSendTogether = Utils.findRequiredViewAsType(source, R.id.txvSendTogether, "field 'txvSendTogether'", TextView.class);
        target.ivX = Utils.findRequiredViewAsType(source, R.id.ivX, "field 'ivX'", ImageView.class);
        target.llCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
        target.rewardEffectView = Utils.findRequiredViewAsType(source, R.id.rewardEffectView, "field 'rewardEffectView'", RewardEffectView.class);
        target.rewardComboView = Utils.findRequiredViewAsType(source, R.id.rewardComboView, "field 'rewardComboView'", RewardComboView.class);
        target.ivBoom = Utils.findRequiredViewAsType(source, R.id.ivBoom, "field 'ivBoom'", ImageView.class);
        target.ivWarm = Utils.findRequiredViewAsType(source, R.id.ivWarm, "field 'ivWarm'", ImageView.class);
    }

    @Override
    public void unbind() {
        RewardAnimationView target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind every bound field is null, so any later RewardAnimationView code that
        // touches these views would fail.
        target.rlBackground = null;
        target.bossAvatar = null;
        target.txvName = null;
        target.txvRewardName = null;
        target.ivGift = null;
        target.txvSendTogether = null;
        target.ivX = null;
        target.llCount = null;
        target.rewardEffectView = null;
        target.rewardComboView = null;
        target.ivBoom = null;
        target.ivWarm = null;
    }
}
