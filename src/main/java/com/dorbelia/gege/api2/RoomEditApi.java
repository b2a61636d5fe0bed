/*
 * Declares room editing support covering name suggestions, opening a room, changing its title and
 * listing its sheets.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface RoomEditApi {

    void getRoomNameSuggestions(RequestCallback<List<String>> callback);

    /**
     * category, roomTag and type are ints split by the cover and name Strings, so argument order
     * must match this signature.
     */
    void openRoom(int category, String cover, String name, int roomTag, int type, RequestCallback<RoomBasicModel> callback);

    void updateRoomTitle(int roomId, String title, RequestCallback<BaseNullModel> callback);

    void getRoomSheetList(int roomId, RequestCallback<List<RoomMusicSheetModel>> callback);
}
