/*
 * Declares waiting-mic operations for a room: the wait list, applying, inviting, mic state, lock
 * and unlock.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.DjWaitMicListModel;
import com.dorbelia.gege.model.room.MicStateModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface WaitMicApi {

    void getWaitMicList(int roomId, RequestCallback<DjWaitMicListModel> callback);

    /**
     * The mic index is an int.
     */
    void applyForMic(int roomId, int micIndex, RequestCallback<BaseNullModel> callback);

    void inviteToMic(int roomId, String userId, RequestCallback<BaseNullModel> callback);

    void getMicState(int roomId, RequestCallback<MicStateModel> callback);

    /**
     * Takes only roomId, while applyForMic also takes a mic index.
     */
    void lockMic(int roomId, RequestCallback<BaseNullModel> callback);

    void unlockMic(int roomId, RequestCallback<BaseNullModel> callback);
}
