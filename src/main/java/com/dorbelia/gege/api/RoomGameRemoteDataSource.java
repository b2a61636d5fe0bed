/*
 * Wraps six server calls for a room's mic-grabbing game and its song library. Each method renames
 * some caller arguments to the keys the server expects, builds one request body, and passes its
 * ApiService call at AppConfig.baseUrl to the inherited execute. No state is shared between calls.
 * Five calls take a room id, and getRobMusicLibrary sends an empty body.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.RobMicApi;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.model.base.BaseModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RobMusicLibraryModel;
import com.dorbelia.gege.model.room.robmic.RoomModeChangeModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomGameRemoteDataSource extends BaseRemoteDataSource implements RobMicApi {

    public RoomGameRemoteDataSource(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void robMicSlot(int roomId, int gameType, RequestCallback<BaseNullModel> callBack) {
        // gameType is sent under the key "libraryId" to startGrasp. It is a different name on the
        // wire, so any caller must pass the library id here.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("libraryId", gameType)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).startGrasp(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void robMicWithPassword(int roomId, String sequenceId, int password, RequestCallback<BaseNullModel> callBack) {
        // sequenceId is sent as "gameId" and password as "round" to graspMicInRound. For example,
        // robMicWithPassword(3, "g1", 2, cb) sends roomId 3, gameId "g1" and round 2.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("gameId", sequenceId)
                .putParam("round", password)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).graspMicInRound(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void robMicWithReason(int roomId, String sequenceId, String reason, RequestCallback<BaseModel> callBack) {
        // The reason string is sent under "toUid" to leaveGraspMic. This is the only call here
        // whose callback expects BaseModel rather than BaseNullModel.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("sequenceId", sequenceId)
                .putParam("toUid", reason)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).leaveGraspMic(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void robMic(int roomId, String mId, RequestCallback<BaseNullModel> callBack) {
        // mId is sent as "sequenceId" to sendGraspFlower.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("sequenceId", mId)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).sendGraspFlower(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void getRobMusicLibrary(RequestCallback<List<RobMusicLibraryModel>> callBack) {
        // No parameters are added, so the body is built from an empty builder, and the list
        // arrives as RobMusicLibraryModel items.
        RequestParam requestParam = RequestParam.paramBuilder()
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getSongLibrary(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void changeRoomMode(int roomId, int type, RequestCallback<RoomModeChangeModel> callBack) {
        // type is sent as "mode" to getGraspMicRule, and the reply is parsed as a
        // RoomModeChangeModel.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("mode", type)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getGraspMicRule(requestParam.getRequestBody()), callBack);
    }
}
