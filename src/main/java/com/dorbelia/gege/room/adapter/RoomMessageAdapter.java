/*
 * Shows a room's chat messages by delegating each message to a provider registered under a
 * view-type number. The providers cover text, other, member-entry, image, one-button and resident
 * member-entry messages. The given list is handed to the base adapter as its data.
 */
package com.dorbelia.gege.room.adapter;

import com.bx.uiframework.widget.recycleview.BaseRecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.MultiProviderAdapter;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;
import com.dorbelia.gege.room.im.provider.ImageMsgProvider;
import com.dorbelia.gege.room.im.provider.MemberInMsgProvider;
import com.dorbelia.gege.room.im.provider.OneBtnMsgProvider;
import com.dorbelia.gege.room.im.provider.OtherMsgProvider;
import com.dorbelia.gege.room.im.provider.ResidentMemberInProvider;
import com.dorbelia.gege.room.im.provider.TextMsgProvider;

import java.util.List;

public class RoomMessageAdapter extends MultiProviderAdapter<CRoomTextMessage, BaseRecyclerViewHolder> {

    public RoomMessageAdapter(List<CRoomTextMessage> data) {
        super(data);

        // Register a provider for each message view type
        addItemProvider(0, TextMsgProvider.create());

        // No provider is registered for type 1. The registered types are 0 and 2 through 6.
        addItemProvider(2, OtherMsgProvider.create());

        addItemProvider(3, MemberInMsgProvider.create());

        addItemProvider(4, ImageMsgProvider.create());

        addItemProvider(5, OneBtnMsgProvider.create());

        addItemProvider(6, ResidentMemberInProvider.create());
    }
}
