/*
 * Binds each queued-mic entry to one row of item_dj_on_mic: avatar, nickname with a gender icon at
 * its end, a 1-based position number, and wealth and singer levels. convert passes each row
 * straight to bindMicItem, which reads only the item and the holder's adapter position and keeps
 * no adapter state.
 */
package com.dorbelia.gege.room.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomMicSortModel;
import com.dorbelia.gege.view.UserLevelGroupView;

/**
 * Lists users on the mic, one MyBaseViewHolder per RoomMicSortModel.
 */
public class DjOnMicAdapter extends BaseQuickAdapter<RoomMicSortModel, MyBaseViewHolder> {

    public DjOnMicAdapter() {
        super(R.layout.item_dj_on_mic);

    }

    /**
     * The row number comes from the holder's adapter position, not from any model field, so the
     * first row shows "1" and the numbers follow the list's current order.
     */
    protected void bindMicItem(MyBaseViewHolder holder, RoomMicSortModel item) {
        ImageView ivUserAvatar = holder.getView(R.id.ivUserAvatar);
        ImageLoader.displayAvatar(ivUserAvatar, item.getHeadImg());

        TextView tvOperator = holder.getView(R.id.tvOperator);
        tvOperator.setText(item.getNickName());
        // Gender 1 selects the men icon; any other value, including an unset one, gets the women
        // icon.
        int icon = item.getGender() == 1 ? R.drawable.room_men_icon : R.drawable.room_women_icon;
        tvOperator.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);

        TextView tvSortIndex = holder.getView(R.id.tvSortIndex);
        tvSortIndex.setText(String.valueOf(holder.getAdapterPosition() + 1));

        UserLevelGroupView userLevel = holder.getView(R.id.userLevel);
        userLevel.setWealthLevel(item.getWealthLevel()).setSingerLevel(item.getStarLevel());
    }

    @Override
    protected void convert(MyBaseViewHolder helper, RoomMicSortModel item) {
        bindMicItem(helper, item);
    }
}
