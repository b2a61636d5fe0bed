/*
 * Binds each GiftModel to a grid cell that shows its name, price and static image. The row whose
 * model is the very instance GiftManager holds as the current gift hides the image and plays a
 * Lottie combo animation once. When the animation ends, the image comes back and the current gift
 * is cleared, so later rebinds show that row statically. Rows for any other gift stop an animation
 * that a recycled holder may still be showing.
 */
package com.dorbelia.gege.room.gift;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.dorbelia.commonlib.utils.log.LogUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.GiftModel;

import java.util.List;

/**
 * 礼物列表
 */
public class GiftAdapter extends BaseRecyclerAdapter<GiftModel, RecyclerViewHolder> {

    public GiftAdapter(List<GiftModel> data) {
        super(R.layout.item_room_gift, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, GiftModel item) {
        helper.setText(R.id.tvGiftName, item.getName());
        TextView tvGiftPrice = helper.getView(R.id.tvGiftPrice);
        tvGiftPrice.setText(ResourceUtils.getFormattedString(R.string.x_notes, item.getPrice()));
        ImageView ivGift = helper.getView(R.id.ivGift);
        LottieAnimationView lotCombo = helper.getView(R.id.lotCombo);
        ImageLoader.displayDefault(ivGift, item.getStaticUrl());
        // Reference comparison: only the same instance matches, not an equal copy.
        if (item == GiftManager.getInstance().getCurrentGift()) {
            ivGift.setVisibility(View.INVISIBLE);
            lotCombo.setVisibility(View.VISIBLE);
            // Listeners are removed before the cancel, so a listener from an earlier bind of this
            // recycled view cannot run its cancel callback and hide the animation just made
            // visible.
            lotCombo.removeAllAnimatorListeners();
            lotCombo.cancelAnimation();
            lotCombo.playAnimation();
            lotCombo.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lotCombo.setVisibility(View.GONE);
                    ivGift.setVisibility(View.VISIBLE);
                    GiftManager.getInstance().clearCurrentGift();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancelling leaves the current gift set, unlike the end callback.
                    lotCombo.setVisibility(View.GONE);
                    ivGift.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            if (lotCombo.getVisibility() == View.VISIBLE) {
                lotCombo.setVisibility(View.GONE);
                LogUtils.info("onAnimation cancel");
                lotCombo.cancelAnimation();
            }
            ivGift.setVisibility(View.VISIBLE);
        }

    }

}
