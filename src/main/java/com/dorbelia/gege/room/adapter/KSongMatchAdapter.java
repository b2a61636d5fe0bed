/*
 * Renders room cards in item_k_song_match: a rounded cover, the room name, an online count, and,
 * when someone is singing, their avatar, nickname, song and a gender badge. Row parity decides
 * which of two spacer views is visible. Everything comes from the item and the holder position;
 * the adapter keeps no state of its own.
 */
package com.dorbelia.gege.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomListItemModel;

public class KSongMatchAdapter extends SimpleRecyclerAdapter<RoomListItemModel, RecyclerViewHolder> {

    public KSongMatchAdapter() {
        super(R.layout.item_k_song_match);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, RoomListItemModel item) {
        ImageView imageView = holder.getView(R.id.ivCover);
        // Corners are rounded by 8dp converted to pixels, and the same default background drawable
        // is passed for both drawable arguments.
        ImageLoader.displayRoundedWithPlaceholder(imageView, item.getBgImg(), com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(8), R.drawable.room_list_bg_default, R.drawable.room_list_bg_default);
        // A null or empty room name is written as an empty string, so a recycled row does not keep
        // the previous room's name.
        holder.setText(R.id.tvAlbum, !TextUtils.isEmpty(item.getName()) ? item.getName() : "");

        TextView tvOnlineCount = holder.getView(R.id.tvOnlineCount);
        // A count of zero or below hides the label rather than showing "0"; a positive count such
        // as 5 is formatted through the x_people string resource.
        if (item.getOnLineNum() > 0) {
            tvOnlineCount.setVisibility(View.VISIBLE);
            tvOnlineCount.setText(ResourceUtils.getFormattedString(R.string.x_people, item.getOnLineNum()));
        } else {
            tvOnlineCount.setVisibility(View.GONE);
        }

        holder.setText(R.id.tvUserNick, item.getNickName());
        // A non-empty nickname is what marks someone as singing: it shows the singing label, the
        // avatar and the gender badge, and an empty one hides all three, while the nickname and
        // song texts are still written either way.
        holder.setVisible(R.id.tvSinging, !TextUtils.isEmpty(item.getNickName()));
        holder.setText(R.id.tvSongName, item.getMusicName());
        ImageView ivAvatar = ((ImageView)holder.getView(R.id.ivAvatar));
        if (!TextUtils.isEmpty(item.getNickName())) {
            ivAvatar.setVisibility(View.VISIBLE);
            ImageLoader.displayAvatar(ivAvatar, item.getHeadImg());
            holder.setVisible(R.id.flGender, true);
        } else {
            ivAvatar.setVisibility(View.GONE);
            holder.setVisible(R.id.flGender, false);
        }

        int bgId;
        // Gender 1 picks the men icon and its circle background, and any other value picks the
        // women ones; both are applied even when flGender has just been hidden.
        if (item.getGender() == 1) {
            holder.setImageResource(R.id.ivGender, R.drawable.profile_icon_men);
            bgId = R.drawable.color_3192ff_circle_bg;
        } else {
            holder.setImageResource(R.id.ivGender, R.drawable.profile_icon_women);
            bgId = R.drawable.color_ff6150_circle_bg;
        }
        holder.setBackgroundResource(R.id.flGender, bgId);

        // Positions 0, 2 and 4 show only rightHolder, and positions 1, 3 and 5 show only
        // leftHolder; both views are set on every bind, so recycled rows never keep the wrong
        // side.
        int position = holder.getAdapterPosition();
        if (position % 2 == 0) {
            holder.setVisible(R.id.leftHolder, false);
            holder.setVisible(R.id.rightHolder, true);
        } else {
            holder.setVisible(R.id.leftHolder, true);
            holder.setVisible(R.id.rightHolder, false);
        }
    }
}
