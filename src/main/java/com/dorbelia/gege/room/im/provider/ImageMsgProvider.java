/*
 * Row binder for image messages: it inflates item_room_image_msg and fills it from a
 * CRoomTextMessage, treating msgContent as the image source rather than as text. The header views
 * are filled only when the message carries user info.
 */
package com.dorbelia.gege.room.im.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.delegate.ItemViewDelegate;
import com.bx.uiframework.widget.recycleview.ItemViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;
import com.dorbelia.gege.view.UserLevelGroupView;
import com.tencent.qcloud.uikit.business.chat.model.MessageUserInfo;

public class ImageMsgProvider implements ItemViewDelegate<CRoomTextMessage> {

    public static ImageMsgProvider create() {
        return new ImageMsgProvider();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_room_image_msg;
    }

    @Override
    public void convert(ItemViewHolder holder, CRoomTextMessage item, int position) {
        // Without user info, the avatar, nickname and level views are not touched and no avatar
        // click is registered.
        MessageUserInfo userInfo = item.getUserInfo();
        if (userInfo != null) {
            ImageView imgHeadImg = holder.getView(R.id.ivAvatar);
            ImageLoader.displayAvatar(imgHeadImg, userInfo.getSendAvatar());
            TextView nickname = holder.getView(R.id.tvNickname);
            nickname.setText(userInfo.getSendNickname());
            UserLevelGroupView levelGroupView = holder.getView(R.id.userLevelView);
            // The chained setters fill one level group view; starLevel feeds the singer level.
            levelGroupView.setWealthLevel(userInfo.getWealthLevel())
                    .setDjLevel(userInfo.getDjLevel())
                    .setSingerLevel(userInfo.getStarLevel());
            holder.addOnClickListener(R.id.ivAvatar);
        }
        ImageView contentImg = holder.getView(R.id.tvMsgImage);
        // msgContent is handed to the image loader as the source, so for this row type it must
        // hold an image address.
        ImageLoader.display(contentImg, item.getMsgContent());
    }
}
