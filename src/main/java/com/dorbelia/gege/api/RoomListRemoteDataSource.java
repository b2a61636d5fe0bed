/*
 * Fetches pages of rooms in two ways, and both deliver a RoomListModel. getRoomList sends a
 * caller-chosen page size to getMatchMusicRoom. getRecommendRoomList filters by room type with a
 * fixed page size and calls getMusicRoomList. Both pass their call to the inherited execute.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.RoomListApi;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.model.room.RoomListModel;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomListRemoteDataSource extends BaseRemoteDataSource implements RoomListApi {

    public RoomListRemoteDataSource(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void getRoomList(int pageNo, int pageSize, RequestCallback<RoomListModel> callBack) {
        // The caller supplies both pageNo and pageSize, and neither is checked, so zero or
        // negative values reach the server unchanged.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("pageNo", pageNo)
                .putParam("pageSize", pageSize)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getMatchMusicRoom(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void getRecommendRoomList(int roomType, int pageNo, RequestCallback<RoomListModel> callBack) {
        // The page size is fixed at 10 here. That is half the size used for resident lists, so the
        // caller controls only roomType and pageNo.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomType", roomType)
                .putParam("pageNo", pageNo)
                .putParam("pageSize", 10)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getMusicRoomList(requestParam.getRequestBody()), callBack);
    }
}
