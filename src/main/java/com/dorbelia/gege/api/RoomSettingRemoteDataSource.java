/*
 * Edits a room and reads its sheets and name suggestions. Each method packs its arguments into one
 * request body and passes its ApiService call at AppConfig.baseUrl to the inherited execute.
 * Unlike updateRoomBasic elsewhere, openRoom here sends every field, zero ids included.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.RoomEditApi;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomSettingRemoteDataSource extends BaseRemoteDataSource implements RoomEditApi {

    public RoomSettingRemoteDataSource(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void openRoom(int roomId, String name, String bgImg, int tagId, int musicSheetId, RequestCallback<RoomBasicModel> callBack) {
        // All five values are sent unconditionally to updateRoom, so a tagId or musicSheetId of 0
        // is transmitted rather than omitted.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("name", name)
                .putParam("bgImg", bgImg)
                .putParam("tagId", tagId)
                .putParam("musicSheetId", musicSheetId)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).updateRoom(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void updateRoomTitle(int roomId, String newTitle, RequestCallback<BaseNullModel> callBack) {
        // newTitle is sent under the key "notice" to updateRoomNotice.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("notice", newTitle)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).updateRoomNotice(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void getRoomSheetList(int roomId, RequestCallback<List<RoomMusicSheetModel>> callBack) {
        // Sends only roomId to getRoomSheet.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getRoomSheet(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void getRoomNameSuggestions(RequestCallback<List<String>> callBack) {
        // An empty body goes to getRoomBgList, and the reply is delivered as a List of String.
        RequestParam requestParam = RequestParam.paramBuilder()
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getRoomBgList(requestParam.getRequestBody()), callBack);
    }
}
