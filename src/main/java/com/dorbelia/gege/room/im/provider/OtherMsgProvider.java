/*
 * Binds generic lines into item_room_other_msg with a single text view.
 */
package com.dorbelia.gege.room.im.provider;

import android.text.TextUtils;
import android.widget.TextView;

import com.bx.uiframework.widget.recycleview.delegate.ItemViewDelegate;
import com.bx.uiframework.widget.recycleview.ItemViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;

public class OtherMsgProvider implements ItemViewDelegate<CRoomTextMessage> {

    public static OtherMsgProvider create() {
        return new OtherMsgProvider();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_room_other_msg;
    }

    @Override
    public void convert(ItemViewHolder holder, CRoomTextMessage item, int position) {
        TextView tvMsgContent = holder.getView(R.id.tvMsgContent);
        // Prefers the span. If the span is null or empty, it falls back to the plain msgContent,
        // so a message that only had setMsgContent called still shows that string.
        tvMsgContent.setText(!TextUtils.isEmpty(item.getSpanMsgContent()) ? item.getSpanMsgContent() : item.getMsgContent());
    }
}
