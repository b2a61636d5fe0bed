/*
 * Butter Knife binding for CommonGiftDialog. The constructor finds the six required views by id,
 * assigns them to the dialog's fields and binds btnRecharge to onRechargeClick through a debounced
 * click listener. unbind nulls those fields, detaches the recharge listener and clears target, so
 * a second call throws.
 */
package com.dorbelia.gege.room.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.indicator.CirclePageIndicator;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class CommonGiftDialog_ViewBinding implements Unbinder {

    private CommonGiftDialog target;

    /**
     * Kept because btnRecharge has no field on the dialog, and unbind still needs the view to
     * remove its click listener.
     */
    private View rechargeButtonView;

    public CommonGiftDialog_ViewBinding(CommonGiftDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted description appears in the error message.
        target.ivRewardAvatar = Utils.findRequiredViewAsType(source, R.id.ivRewardAvatar, "field 'ivRewardAvatar'", ImageView.class);
        target.stvRewardUser = Utils.findRequiredViewAsType(source, R.id.stvRewardUser, "field 'stvRewardUser'", SuperTextView.class);
        target.stvFollow = Utils.findRequiredViewAsType(source, R.id.stvFollow, "field 'stvFollow'", SuperTextView.class);
        target.vpGift = Utils.findRequiredViewAsType(source, R.id.vpGift, "field 'vpGift'", ViewPager.class);
        target.cpiIndicator = Utils.findRequiredViewAsType(source, R.id.cpiIndicator, "field 'cpiIndicator'", CirclePageIndicator.class);
        target.tvMusicNotesCount = Utils.findRequiredViewAsType(source, R.id.tvMusicNotesCount, "field 'tvMusicNotesCount'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.btnRecharge, "method 'onRechargeClick'");
        rechargeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRechargeClick();
            }
        });
    }

    @Override
    public void unbind() {
        CommonGiftDialog target = this.target;
        // Clearing target before the fields makes any later unbind call fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRewardAvatar = null;
        target.stvRewardUser = null;
        target.stvFollow = null;
        target.vpGift = null;
        target.cpiIndicator = null;
        target.tvMusicNotesCount = null;

        rechargeButtonView.setOnClickListener(null);
        rechargeButtonView = null;
    }
}
