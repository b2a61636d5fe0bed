/*
 * Declares queries for home data, paged room lists, sign info, room lookup by number and room
 * types, each answered through a typed RequestCallback.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.HomeModel;
import com.dorbelia.gege.model.HomeRoomModel;
import com.dorbelia.gege.model.SignModel;
import com.dorbelia.gege.model.room.RoomInfoModel;
import com.dorbelia.gege.model.room.RoomTypeModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface HomeApi {

    void getHomeData(RequestCallback<HomeModel> callback);

    /**
     * page, pageSize and type are three adjacent ints, so passing them in the wrong order still
     * compiles.
     */
    void getHomeRoomList(int page, int pageSize, int type, RequestCallback<HomeRoomModel> callback);

    void getSignInfo(RequestCallback<SignModel> callback);

    /**
     * Looks rooms up by a String number and also takes page and pageSize.
     */
    void getRoomInfoByNumber(int page, int pageSize, String number, RequestCallback<RoomInfoModel> callback);

    void getRoomTypes(RequestCallback<List<RoomTypeModel>> callback);
}
