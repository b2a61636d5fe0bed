/*
 * Binds one-button messages: the prebuilt span plus an action button whose label comes from
 * btnTextType.
 */
package com.dorbelia.gege.room.im.provider;

import android.widget.Button;
import android.widget.TextView;

import com.bx.uiframework.widget.recycleview.delegate.ItemViewDelegate;
import com.bx.uiframework.widget.recycleview.ItemViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.im.model.CRoomMsgType;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;

public class OneBtnMsgProvider implements ItemViewDelegate<CRoomTextMessage> {

    public static OneBtnMsgProvider create() {
        return new OneBtnMsgProvider();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_room_one_btn_msg;
    }

    @Override
    public void convert(ItemViewHolder holder, CRoomTextMessage item, int position) {
        TextView tvContent = holder.getView(R.id.tvMsgContent);
        tvContent.setText(item.getSpanMsgContent());
        Button btnAction = holder.getView(R.id.btnAction);
        // 10000 gives the go-listen label and 10001 gives the invite label; any other value leaves
        // the button text unchanged. The click is registered in every case.
        if (item.getBtnTextType() == CRoomMsgType.SUB_TYPE_GLOBAL_GIFT) {
            btnAction.setText("去听听");
        } else if (item.getBtnTextType() == CRoomMsgType.SUB_TYPE_INVITE_USER) {
            btnAction.setText("邀请");
        }
        holder.addOnClickListener(R.id.btnAction);
    }
}
