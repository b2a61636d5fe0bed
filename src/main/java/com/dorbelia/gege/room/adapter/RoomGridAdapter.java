/*
 * Fills one grid cell per room in a room list with a blurred cover, an optional tag badge, the
 * online count, an avatar with a gender badge, and two description lines. The cover arrives
 * asynchronously from the image loader's stream and is applied through setCoverImage. Every other
 * view is set synchronously in convert. Each optional view is explicitly shown or hidden on every
 * bind, because holders are recycled and would otherwise keep the previous room's state.
 */
package com.dorbelia.gege.room.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseRecyclerViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomListItemModel;
import com.dorbelia.gege.room.model.RoomTemplate;

public class RoomGridAdapter extends BaseRecyclerAdapter<RoomListItemModel, BaseRecyclerViewHolder> {
    public RoomGridAdapter() {
        super(R.layout.item_grid_room);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, RoomListItemModel item) {
        RoundedImageView rivCover = helper.getView(R.id.ivCover);

        // loadBlurDrawable returns a stream that is subscribed here with blur radius 10 and the
        // default room background as fallback. Each emitted drawable is handed to setCoverImage.
        ImageLoader.loadBlurDrawable(item.getBgImg(),
                10, R.drawable.room_list_bg_default).subscribe(drawable -> setCoverImage(rivCover, drawable));

        TextView tvRoomType = helper.getView(R.id.tvRoomType);
        if (!TextUtils.isEmpty(item.getTag())) {
            tvRoomType.setVisibility(View.VISIBLE);
            tvRoomType.setText(item.getTag());
            // Rooms of the listen template get the DJ tag background, and every other room type
            // gets the KTV one.
            tvRoomType.setBackgroundResource(item.getRoomType() == RoomTemplate.LISTEN.getType() ? R.drawable.room_tag_dj_bg : R.drawable.room_tag_ktv_bg);
        } else {
            tvRoomType.setVisibility(View.GONE);
        }

        TextView tvOnlineCount = helper.getView(R.id.tvOnlineCount);
        // A zero or negative count hides the view. A trailing space is appended to the number, so
        // 12 shows as "12 ".
        if (item.getOnLineNum() > 0) {
            tvOnlineCount.setVisibility(View.VISIBLE);
            tvOnlineCount.setText(item.getOnLineNum() + " ");
        } else {
            tvOnlineCount.setVisibility(View.GONE);
        }

        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader.displayAvatar(ivAvatar, item.getHeadImg());

        int flGenderBg;
        // Gender 1 selects the men icon and its circle background. Any other value, including an
        // unset one, selects the women icon and its circle.
        if (item.getGender() == 1) {
            helper.setImageResource(R.id.ivGender, R.drawable.profile_icon_men);
            flGenderBg = R.drawable.color_3192ff_circle_bg;
        } else {
            helper.setImageResource(R.id.ivGender, R.drawable.profile_icon_women);
            flGenderBg = R.drawable.color_ff6150_circle_bg;
        }
        helper.setBackgroundRes(R.id.flGender, flGenderBg);

        TextView tvDesc1 = helper.getView(R.id.tvDesc1);
        TextView tvDesc2 = helper.getView(R.id.tvDesc2);

        // The room name fills the second line and is hidden when empty.
        if (!TextUtils.isEmpty(item.getName())) {
            tvDesc2.setVisibility(View.VISIBLE);
            tvDesc2.setText(item.getName());
        } else {
            tvDesc2.setVisibility(View.GONE);
        }

        // Only one first-line description is shown, chosen by priority: a room the user is
        // resident in, then a room whose owner the user follows, then a room with a followed user
        // inside, then the playing song name. If none of these applies, the line is hidden.
        if (item.isResident()) {
            tvDesc1.setVisibility(View.VISIBLE);
            tvDesc1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_settled_icon, 0, 0, 0);
            tvDesc1.setText("你入驻的房间");
        } else if (item.isFollow()) {
            tvDesc1.setVisibility(View.VISIBLE);
            tvDesc1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_follow_icon, 0, 0, 0);
            tvDesc1.setText("房主是你关注的人");
        } else if (item.isHasFollowUser()) {
            tvDesc1.setVisibility(View.VISIBLE);
            tvDesc1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_follow_icon, 0, 0, 0);
            tvDesc1.setText("你关注的人在里面玩哦");
        } else {
            if (TextUtils.isEmpty(item.getMusicName())) {
                tvDesc1.setVisibility(View.GONE);
            } else {
                tvDesc1.setText(item.getMusicName());
                tvDesc1.setVisibility(View.VISIBLE);
                tvDesc1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_playing_icon, 0, 0, 0);
            }

        }
    }

    /**
     * Applies the cover only when both the view and the emitted drawable are non-null.
     */
    private static void setCoverImage(RoundedImageView imageView, Drawable resource) throws Exception {
        if (imageView != null && resource != null) {
            imageView.setImageDrawable(resource);
        }
    }
}
