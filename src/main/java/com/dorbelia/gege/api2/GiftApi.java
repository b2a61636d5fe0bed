/*
 * Declares gift operations: sending a gift, listing gifts and a count query per room and gift,
 * each answered through a typed RequestCallback.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.MusicNoteCountModel;
import com.dorbelia.gege.model.room.GiftModel;
import com.dorbelia.gege.model.room.GiftSendResultModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface GiftApi {

    /**
     * toUserId and sendId are both Strings, so passing them in swapped order still compiles.
     */
    void sendGift(int roomId, int giftId, String toUserId, int quantity, String sendId, RequestCallback<GiftSendResultModel> callback);

    void getGiftList(RequestCallback<List<GiftModel>> callback);

    void getMusicNoteCount(int roomId, int giftId, RequestCallback<MusicNoteCountModel> callback);
}
