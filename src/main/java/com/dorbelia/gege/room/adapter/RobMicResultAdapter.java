/*
 * Ranks results in item_rob_mic_result by adapter position. The first three rows get medal images,
 * plus a formatted reward note when their reward is positive; later rows get a numeric rank and no
 * note. Every row shows an avatar, a nickname, and a flower count with its icon when that count is
 * above zero. Every row also registers clicks on its avatar with the adapter.
 */
package com.dorbelia.gege.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.robmic.RobMicResult;

/**
 * 抢麦排行
 */

public class RobMicResultAdapter extends SimpleRecyclerAdapter<RobMicResult, RecyclerViewHolder> {

    public RobMicResultAdapter() {
        super(R.layout.item_rob_mic_result);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, RobMicResult item) {

        int pos = helper.getAdapterPosition();
        TextView tvRankNo = helper.getView(R.id.tvRankNo);
        ImageView ivRankNo = helper.getView(R.id.ivRankNo);
        TextView tvNoteCount = helper.getView(R.id.tvNoteCount);
        // From position 3 on, the rank text is pos + 1, so position 3 reads "4". The note is made
        // INVISIBLE rather than GONE, so it still takes up its space in the layout.
        if (pos > 2) {
            tvRankNo.setVisibility(View.VISIBLE);
            ivRankNo.setVisibility(View.GONE);
            tvRankNo.setText(String.valueOf(pos + 1));
            tvNoteCount.setVisibility(View.INVISIBLE);
        } else {
            // resId starts at 0, but each of positions 0, 1 and 2 sets its own medal drawable
            // before use.
            int resId = 0;
            if (pos == 0) {
                resId = R.drawable.room_ranking_frist;
                ivRankNo.setImageResource(resId);
            } else if (pos == 1) {
                resId = R.drawable.room_ranking_second;
                ivRankNo.setImageResource(resId);
            } else if (pos == 2) {
                resId = R.drawable.room_ranking_third;
                ivRankNo.setImageResource(resId);
            }

            tvRankNo.setVisibility(View.GONE);
            ivRankNo.setVisibility(View.VISIBLE);
            // A reward of zero or below also leaves the note INVISIBLE, so top rows keep the same
            // spacing whether or not a reward exists.
            if(item.reward > 0) {
                tvNoteCount.setVisibility(View.VISIBLE);
                tvNoteCount.setText(ResourceUtils.getFormattedString(R.string.reward_note, item.reward));
            } else {
                tvNoteCount.setVisibility(View.INVISIBLE);
            }
        }

        ImageLoader.displayAvatar((ImageView) helper.getView(R.id.ivAvatar), item.headImg);
        helper.setText(R.id.tvNickname, item.nickname);

        TextView tvLoveCount = helper.getView(R.id.tvLoveCount);
        ImageView ivLoveIcon = helper.getView(R.id.ivLoveIcon);

        // A flower total of zero or below hides both the count and its icon.
        if (item.totalFlower > 0) {
            tvLoveCount.setVisibility(View.VISIBLE);
            tvLoveCount.setText(String.valueOf(item.totalFlower));
            ivLoveIcon.setVisibility(View.VISIBLE);
        } else {
            tvLoveCount.setVisibility(View.GONE);
            ivLoveIcon.setVisibility(View.GONE);
        }

        // Registered on every row, so listeners on the adapter receive taps on any row's avatar.
        helper.addOnClickListener(R.id.ivAvatar);
    }
}
