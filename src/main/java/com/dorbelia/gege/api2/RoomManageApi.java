/*
 * Declares room setup operations covering tags by type, create, read, update and filtered music
 * sheets.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomCreateModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.RoomTagModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface RoomManageApi {

    void getRoomTags(int type, RequestCallback<List<RoomTagModel>> callback);

    /**
     * Sends a RoomBasicModel and gets back a different type, RoomCreateModel.
     */
    void createRoom(RoomBasicModel body, RequestCallback<RoomCreateModel> callback);

    void getRoomBasic(int roomId, RequestCallback<RoomBasicModel> callback);

    /**
     * Sends and receives RoomBasicModel.
     */
    void updateRoomBasic(RoomBasicModel body, RequestCallback<RoomBasicModel> callback);

    /**
     * Adds a type and a haveSong flag to the roomId. It yields the same element type as
     * RoomEditApi.getRoomSheetList.
     */
    void getRoomMusicSheetsFiltered(int roomId, int type, boolean haveSong, RequestCallback<List<RoomMusicSheetModel>> callback);
}
