/*
 * Binds resident arrivals: the span from parseMemberInMessage, the arriving member's avatar, and a
 * welcome button hidden for the current user.
 */
package com.dorbelia.gege.room.im.provider;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.core.user.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.delegate.ItemViewDelegate;
import com.bx.uiframework.widget.recycleview.ItemViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;

public class ResidentMemberInProvider implements ItemViewDelegate<CRoomTextMessage> {

    public static ResidentMemberInProvider create() {
        return new ResidentMemberInProvider();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_room_resident_member_in_msg;
    }

    @Override
    public void convert(ItemViewHolder holder, CRoomTextMessage item, int position) {
        TextView tvMsgContent = holder.getView(R.id.tvMsgContent);
        tvMsgContent.setText(item.getSpanMsgContent());
        Button btnWelcome = holder.getView(R.id.btnWelcome);
        // Without user info, neither the avatar nor the button visibility is set here. With user
        // info, both branches set visibility explicitly.
        if (item != null && item.getUserInfo() != null) {
            ImageView imgHeadImg = holder.getView(R.id.ivAvatar);
            ImageLoader.displayAvatar(imgHeadImg, item.getUserInfo().getSendAvatar());
            // A current-user arrival hides the button. Any other user shows it and registers its
            // click.
            if (UserSession.isCurrentUser(item.getUserInfo().getSendUserId())) {
                btnWelcome.setVisibility(View.GONE);
            } else {
                btnWelcome.setVisibility(View.VISIBLE);
                holder.addOnClickListener(R.id.btnWelcome);
            }
        }
    }
}
