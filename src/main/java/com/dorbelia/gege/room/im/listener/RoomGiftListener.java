/*
 * Callbacks for room gift events: a site-wide gift broadcast, a new rank list, and a bare refresh
 * signal that carries no data.
 */
package com.dorbelia.gege.room.im.listener;

import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.room.im.attachment.GlobalGiftAttachment;

import java.util.ArrayList;

public interface RoomGiftListener {
    void onGlobalGift(GlobalGiftAttachment globalGiftAttachment);
    void onRankListUpdated(ArrayList<CRoomRankModel> userCheckArrayList);
    void onRefresh();
}
