/*
 * Shows each on-mic user's avatar, with an owner marker when RoomHelper.isUserInfoId accepts the
 * user's id. The item is stored as the tag of the ripple animation view. This adapter never starts
 * or stops that animation; the tag is how outside code finds the model behind a given ripple view.
 */
package com.dorbelia.gege.room.adapter;

import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.room.state.RoomHelper;

/**
 * 麦上用户adapter
 */

public class RoomOnlineUserAdapter extends SimpleRecyclerAdapter<RoomUserOnLineModel, RecyclerViewHolder> {

    public RoomOnlineUserAdapter() {
        super(R.layout.item_room_online_user);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, RoomUserOnLineModel item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader.displayAvatar(ivAvatar, item.headImg);
        helper.setVisible(R.id.stvOwner, RoomHelper.isUserInfoId(item.userId));
        LottieAnimationView lotRipple = helper.getView(R.id.lotRipple);
        lotRipple.setTag(item);
    }
}
