/*
 * Renders room users' avatars, each with a mic-state badge. The last row is always drawn as an
 * invite entry using room_invite_user, and its item's data is ignored. The badge depends on gender
 * and status: status -1 hides it, 1 shows an open mic, and any other value shows a closed mic. On
 * every other row the item is stored as the badge view's tag, so code handling that view can get
 * the model back.
 */
package com.dorbelia.gege.room.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;

/**
 * 房间内在线用户列表
 */
public class RoomOnlineMicAdapter extends SimpleRecyclerAdapter<RoomUserOnLineModel, RecyclerViewHolder> {

    public RoomOnlineMicAdapter() {
        super(R.layout.item_dj_room_online_user);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, RoomUserOnLineModel item) {
        FrameLayout flMicState = helper.getView(R.id.flMicState);
        ImageView ivMicState = helper.getView(R.id.ivMicState);
        // The last adapter position becomes the invite row whatever item it holds; an empty URL is
        // passed, so only the placeholder drawable is shown.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.viewLine, true);
            helper.setVisible(R.id.viewDivider, false);
            flMicState.setVisibility(View.GONE);
            ImageLoader.displayWithPlaceholder(((ImageView) helper.getView(R.id.ivAvatar)), "", R.drawable.room_invite_user);
        } else {
            ImageLoader.displayAvatar((ImageView) helper.getView(R.id.ivAvatar), item.headImg);

            // Status -1 hides the badge. As an example, gender 1 with status 0 gets
            // room_man_mike_close, and any gender other than 1 uses the women drawables.
            if (item.status == -1) {
                flMicState.setVisibility(View.GONE);
            } else {
                flMicState.setVisibility(View.VISIBLE);
                int drawableId;
                if (item.gender == 1) {
                    //男生
                    drawableId = (item.status == 1) ? R.drawable.room_man_mike_open : R.drawable.room_man_mike_close;
                } else {
                    //女生
                    drawableId = (item.status == 1) ? R.drawable.room_women_mike_open : R.drawable.room_women_mike_close;
                }
                // Applied as the background, not as the image, of ivMicState.
                ivMicState.setBackgroundResource(drawableId);
            }

            // isDivider swaps the thin line for the divider view; each branch sets both views, so
            // a recycled row never shows both.
            if (item.isDivider) {
                helper.setVisible(R.id.viewLine, false);
                helper.setVisible(R.id.viewDivider, true);
            } else {
                helper.setVisible(R.id.viewLine, true);
                helper.setVisible(R.id.viewDivider, false);
            }
            // The tag is set only on rows that are not the invite row.
            ivMicState.setTag(item);
        }
    }
}
