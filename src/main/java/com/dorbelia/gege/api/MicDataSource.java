/*
 * Wraps six microphone-related server calls for a view model. Each method builds a request body
 * from roomId and at most one more value, and looks up the ApiService proxy for AppConfig.baseUrl
 * at call time. It then passes the call with the caller's callback to the inherited execute.
 * Results and errors therefore reach the callback rather than being returned. The class keeps no
 * fields of its own between calls.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.DjWaitMicListModel;
import com.dorbelia.gege.model.room.MicStateModel;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.api2.WaitMicApi;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class MicDataSource extends BaseRemoteDataSource implements WaitMicApi {

    public MicDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Sends micType under the key micStatus to the updateDjMicStatus endpoint; the value passes
     * through unchanged.
     */
    @Override
    public void applyForMic(int roomId, int micType, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).updateDjMicStatus(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("micStatus", Integer.valueOf(micType))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Posts to the leaveDjMic endpoint with sequenceId under the key toUid, so the server receives
     * a target user id along with the room.
     */
    @Override
    public void inviteToMic(int roomId, String sequenceId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).leaveDjMic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("toUid", sequenceId)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Requests the queue list for roomId from getDjWaitMicList; the reply is parsed into
     * DjWaitMicListModel.
     */
    @Override
    public void getWaitMicList(int roomId, RequestCallback<DjWaitMicListModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getDjWaitMicList(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Queries getDjOnMic with only the room id and delivers a MicStateModel.
     */
    @Override
    public void getMicState(int roomId, RequestCallback<MicStateModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getDjOnMic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Calls cancelDjMic with the room id. The callback receives BaseNullModel, so callers act on
     * success or failure rather than on returned data.
     */
    @Override
    public void lockMic(int roomId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).cancelDjMic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Calls confirmDjOnMic with the room id alone. Like the other numeric params, it is boxed with
     * Integer.valueOf before entering the builder.
     */
    @Override
    public void unlockMic(int roomId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).confirmDjOnMic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .build()
                .getRequestBody()), callback);
    }
}
