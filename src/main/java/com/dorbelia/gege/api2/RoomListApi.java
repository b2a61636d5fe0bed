/*
 * Declares paged room listing and recommended room listing, both taking page and pageSize.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.room.RoomListModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface RoomListApi {

    void getRoomList(int page, int pageSize, RequestCallback<RoomListModel> callback);

    void getRecommendRoomList(int page, int pageSize, RequestCallback<RoomListModel> callback);
}
