/*
 * Fetches home data, room lists, room details, sign-in data and room types from ApiService at
 * AppConfig.baseUrl. Every method builds a RequestParam body and passes the call, with the
 * caller's callback, to the inherited execute, so results arrive only through that callback. The
 * room-info lookup is the only method that builds its body conditionally, leaving out arguments
 * that carry no value.
 */
package com.dorbelia.gege.api;

import android.text.TextUtils;

import com.dorbelia.gege.api2.HomeApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.HomeModel;
import com.dorbelia.gege.model.HomeRoomModel;
import com.dorbelia.gege.model.SignModel;
import com.dorbelia.gege.model.room.RoomInfoModel;
import com.dorbelia.gege.model.room.RoomTypeModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 首页 API 远程实现类
 */
public class HomeRemoteDataSource extends BaseRemoteDataSource implements HomeApi {

    public HomeRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Sends pageNo, pageSize and roomType to getNewRoomList unconditionally, so callers must
     * supply all three.
     */
    @Override
    public void getHomeRoomList(int pageNo, int pageSize, int roomType, RequestCallback<HomeRoomModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getNewRoomList(RequestParam.paramBuilder().putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(pageSize))
                .putParam("roomType", Integer.valueOf(roomType))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Any mix of the three keys may be sent. For example, roomType 0, roomId 12 and roomNo null
     * yield a body holding only roomId. If all three are unset, the body is empty.
     */
    @Override
    public void getRoomInfoByNumber(int roomType, int roomId, String roomNo, RequestCallback<RoomInfoModel> requestCallback) {
        RequestParam.Builder paramBuilder = RequestParam.paramBuilder();
        // Zero and negative values count as unset and are left out.
        if (roomType > 0) {
            paramBuilder.putParam("roomType", roomType);
        }
        if (roomId > 0) {
            paramBuilder.putParam("roomId", roomId);
        }
        // TextUtils.isEmpty treats both null and an empty string as absent.
        if (!TextUtils.isEmpty(roomNo)) {
            paramBuilder.putParam("roomNo", roomNo);
        }
        execute(getService(ApiService.class, AppConfig.baseUrl).getRoomBaseInfo(paramBuilder.build().getRequestBody()), requestCallback);
    }

    @Override
    public void getHomeData(RequestCallback<HomeModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getHomeIndex(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }

    /**
     * Posts an empty body to the doSign endpoint, with the reply typed as a SignModel.
     */
    @Override
    public void getSignInfo(RequestCallback<SignModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).doSign(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }

    @Override
    public void getRoomTypes(RequestCallback<List<RoomTypeModel>> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getRoomTypeList(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }
}
