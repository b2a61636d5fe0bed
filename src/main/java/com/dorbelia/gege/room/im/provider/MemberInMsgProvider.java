/*
 * Binds arrival lines: it shows the span built by parseMemberInMessage and a welcome button that
 * is hidden when the arrival is the current user.
 */
package com.dorbelia.gege.room.im.provider;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bx.core.user.UserSession;
import com.bx.uiframework.widget.recycleview.delegate.ItemViewDelegate;
import com.bx.uiframework.widget.recycleview.ItemViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;

public class MemberInMsgProvider implements ItemViewDelegate<CRoomTextMessage> {

    public static MemberInMsgProvider create() {
        return new MemberInMsgProvider();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_room_member_in_msg;
    }

    @Override
    public void convert(ItemViewHolder holder, CRoomTextMessage item, int position) {
        TextView tvMsgContent = holder.getView(R.id.tvMsgContent);
        tvMsgContent.setText(item.getSpanMsgContent());
        Button btnWelcome = holder.getView(R.id.btnWelcome);
        // The button is shown and its click registered when user info is missing or belongs to
        // someone else; your own arrival hides it. Both branches set visibility, so the button's
        // state always comes from the current item.
        if (item != null && item.getUserInfo() != null && UserSession.isCurrentUser(item.getUserInfo().getSendUserId())) {
            btnWelcome.setVisibility(View.GONE);
        } else {
            btnWelcome.setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.btnWelcome);
        }
    }
}
