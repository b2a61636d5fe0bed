/*
 * Declares fetching a room red packet by String roomId, a red type and an interact flag.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.room.RoomRedpacketModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface RoomRedpacketApi {

    void getRoomRedPacket(String roomId, int redType, boolean interact, RequestCallback<RoomRedpacketModel> callback);
}
