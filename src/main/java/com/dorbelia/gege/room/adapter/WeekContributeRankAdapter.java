/*
 * Draws one ranking row per contributor with a rank marker, avatar, nickname, wealth level and
 * note count. The rank comes from the row's adapter position, so the list order is taken as the
 * ranking order. The first three rows use medal images and later rows a number. Rows whose note
 * count is exactly "0" show a placeholder view instead of any rank.
 */
package com.dorbelia.gege.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseRecyclerViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.view.UserLevelView;

public class WeekContributeRankAdapter extends BaseRecyclerAdapter<CRoomRankModel, BaseRecyclerViewHolder> {
    public WeekContributeRankAdapter() {
        super(R.layout.item_week_contribute_rank);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, CRoomRankModel item) {
        int position = helper.getAdapterPosition();

        TextView tvMyRankNo = helper.getView(R.id.tvMyRankNo);
        ImageView ivRankNo = helper.getView(R.id.ivRankNo);

        // Only the literal string "0" counts as zero here. An empty or null count, or a string
        // such as "00", falls through to the ranked branch.
        if (!TextUtils.isEmpty(item.getMusicNoteCount()) && TextUtils.equals(item.getMusicNoteCount(), "0")) {
            tvMyRankNo.setVisibility(View.GONE);
            ivRankNo.setVisibility(View.GONE);
            helper.setVisible(R.id.viewHolder, true);
        } else {
            helper.setVisible(R.id.viewHolder, false);

            // Positions 0 to 2 show an image and hide the number text. Both views are set in every
            // branch, so a recycled row never shows both at once.
            if (position == 0) {
                tvMyRankNo.setVisibility(View.GONE);
                ivRankNo.setVisibility(View.VISIBLE);
                ivRankNo.setImageResource(R.drawable.room_ranking_frist);
            } else if (position == 1) {
                tvMyRankNo.setVisibility(View.GONE);
                ivRankNo.setVisibility(View.VISIBLE);
                ivRankNo.setImageResource(R.drawable.room_ranking_second);
            } else if (position == 2) {
                tvMyRankNo.setVisibility(View.GONE);
                ivRankNo.setVisibility(View.VISIBLE);
                ivRankNo.setImageResource(R.drawable.room_ranking_third);
            } else {
                tvMyRankNo.setVisibility(View.VISIBLE);
                ivRankNo.setVisibility(View.GONE);
                // Rank numbers are one-based, so position 3 shows 4.
                tvMyRankNo.setText(String.valueOf(position + 1));
            }
        }

        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader.displayAvatar(ivAvatar, item.headImg);

        helper.setText(R.id.tvNickName, item.nickName);

        UserLevelView wealthLevel = helper.getView(R.id.wealthLevel);
        wealthLevel.setWealthLevel(item.wealthLevel);

        // The unit text is appended to the raw count string, so "12" shows as 12音符.
        helper.setText(R.id.tvNoteCount, item.getMusicNoteCount()+"音符");
    }
}
