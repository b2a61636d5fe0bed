/*
 * Lists the song queue in item_sort_micro: 1-based position, avatar, nickname, DJ level, song name
 * and a gender badge. Each value is read from the item or the holder position; no adapter state or
 * click wiring is involved.
 */
package com.dorbelia.gege.room.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomMicSortModel;
import com.dorbelia.gege.view.UserLevelView;

/**
 * 点歌排麦
 */

public class SortMicroAdapter extends SimpleRecyclerAdapter<RoomMicSortModel, RecyclerViewHolder> {

    public SortMicroAdapter() {
        super(R.layout.item_sort_micro);

    }

    @Override
    protected void convert(RecyclerViewHolder holder, RoomMicSortModel item) {

        // The first row shows 1, and the numbers follow the current order of the list, not any
        // model field.
        int index = holder.getAdapterPosition() + 1;
        ImageLoader.displayAvatar((ImageView) holder.getView(R.id.ivAvatar), item.getHeadImg());
        holder.setText(R.id.tvSortIndex, String.valueOf(index));
        holder.setText(R.id.tvNickName, item.getNickName());

        UserLevelView ulv = holder.getView(R.id.tvLevel);
        ulv.setDjLevel(item.getDjLevel());

        holder.setText(R.id.tvSongName, item.getMusicName());

        int bgId;
        // Gender 1 picks the men icon and its circle background; any other value picks the women
        // icon and its background.
        if (item.getGender() == 1) {
            holder.setImageResource(R.id.ivGender, R.drawable.profile_icon_men);
            bgId = R.drawable.color_3192ff_circle_bg;
        } else {
            holder.setImageResource(R.id.ivGender, R.drawable.profile_icon_women);
            bgId = R.drawable.color_ff6150_circle_bg;
        }
        holder.setBackgroundResource(R.id.flGender, bgId);

    }
}
