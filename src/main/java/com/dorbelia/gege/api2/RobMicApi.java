/*
 * Declares rob-mic operations: changing room mode, several ways to take a mic slot and fetching a
 * music library.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.base.BaseModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RobMusicLibraryModel;
import com.dorbelia.gege.model.room.robmic.RoomModeChangeModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface RobMicApi {

    void changeRoomMode(int roomId, int type, RequestCallback<RoomModeChangeModel> callback);

    /**
     * micIndex is a String here, while robMicSlot and robMicWithPassword take it as an int.
     */
    void robMic(int roomId, String micIndex, RequestCallback<BaseNullModel> callback);

    void robMicSlot(int roomId, int micIndex, RequestCallback<BaseNullModel> callback);

    void robMicWithPassword(int roomId, String password, int micIndex, RequestCallback<BaseNullModel> callback);

    void getRobMusicLibrary(RequestCallback<List<RobMusicLibraryModel>> callback);

    /**
     * Answers with BaseModel, not the BaseNullModel used by the other rob calls.
     */
    void robMicWithReason(int roomId, String micIndex, String reason, RequestCallback<BaseModel> callback);
}
