/*
 * Collects room-related server calls for a view model: entering and leaving, tasks, online lists,
 * and seat or manager changes. Every method follows one pattern. It builds a request body with
 * RequestParam, resolves ApiService for AppConfig.baseUrl at call time, and gives the call and
 * callback to the inherited execute, which reports the outcome through the callback. What each
 * call does is fixed by the endpoint and keys it sends, noted per method below. No fields are held
 * here.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.OnlineListModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.task.RoomTaskModel;
import com.dorbelia.gege.model.task.TaskRewardModel;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.api2.RoomApi;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.model.BaseResponseBody;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomDataSource extends BaseRemoteDataSource implements RoomApi {

    public RoomDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Posts to exitRoom with type under exitType and sequenceId under toUid, so one call carries
     * both the exit mode and a target user id.
     */
    @Override
    public void updateRoomAttribute(int roomId, int type, String sequenceId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).exitRoom(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("exitType", Integer.valueOf(type))
                .putParam("toUid", sequenceId)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Sends the room and task ids to getTaskReward; the reply arrives as a TaskRewardModel.
     */
    @Override
    public void getTaskReward(int roomId, int taskId, RequestCallback<TaskRewardModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getTaskReward(RequestParam.paramBuilder()
        .putParam("roomId", Integer.valueOf(roomId))
        .putParam("taskId", Integer.valueOf(taskId))
        .build()
        .getRequestBody()), callback);
    }

    /**
     * Sends state as code and rowNum as num to processTodayTask; both values pass through
     * unchanged.
     */
    @Override
    public void updateRoomSeat(int roomId, String state, int rowNum, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).processTodayTask(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("code", state)
                .putParam("num", Integer.valueOf(rowNum))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Posts to enterRoom with the password string under the key enterChannel; the result arrives
     * as a RoomDetailModel.
     */
    @Override
    public void joinRoomWithPassword(int roomId, String password, RequestCallback<RoomDetailModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).enterRoom(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("enterChannel", password)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Queries getOnMic with only the room id and parses the reply as RoomDetailModel.
     */
    @Override
    public void getRoomDetail(int roomId, RequestCallback<RoomDetailModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getOnMic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Sends messageContent as name and contactInformation as author to addWaitLearnMusic.
     */
    @Override
    public void submitRoomFeedback(String messageContent, String contactInformation, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).addWaitLearnMusic(RequestParam.paramBuilder()
                .putParam("name", messageContent)
                .putParam("author", contactInformation)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Posts to leaveMic with the room id, and with the password argument sent under the key toUid.
     */
    @Override
    public void setRoomPassword(int roomId, String password, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).leaveMic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("toUid", password)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Calls closeRoom with the room id. RoomSongApi.closeRoom reaches the same endpoint but
     * returns an Observable instead of taking a callback.
     */
    @Override
    public void leaveRoom(int roomId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).closeRoom(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Posts songName as name and singer as author to isAddWaitLearnMusic; the server's answer is
     * delivered to the callback as a Boolean.
     */
    @Override
    public void checkRoomPermission(String songName, String singer, RequestCallback<Boolean> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).isAddWaitLearnMusic(RequestParam.paramBuilder()
                .putParam("name", songName)
                .putParam("author", singer)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Posts to giveMic and passes sequenceId under its own key rather than as toUid.
     */
    @Override
    public void setRoomManager(int roomId, String sequenceId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).giveMic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("sequenceId", sequenceId)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Loads the room's online list from getRoomOnlineList into an OnlineListModel.
     */
    @Override
    public void getOnlineUsers(int roomId, RequestCallback<OnlineListModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getRoomOnlineList(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Sends the same roomId and sequenceId pair as setRoomManager, but to graspMic.
     */
    @Override
    public void inviteToRoom(int roomId, String sequenceId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).graspMic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("sequenceId", sequenceId)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Sends an empty body to reduceOpenPriKtvNote and hands the caller the raw BaseResponseBody
     * instead of an unwrapped model.
     */
    @Override
    public void getRoomShareInfo(int roomId, RequestCallback<BaseResponseBody> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).reduceOpenPriKtvNote(RequestParam.paramBuilder()
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Fetches the task list for a room filtered by code, returned as a list of RoomTaskModel.
     */
    @Override
    public void getRoomTasks(int roomId, String code, RequestCallback<List<RoomTaskModel>> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getTaskList(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("code", code)
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Sends chatRoomId under the key roomId to getDjOnlineList; the reply uses the same
     * OnlineListModel as getOnlineUsers.
     */
    @Override
    public void getOnlineUsersPage(int chatRoomId, RequestCallback<OnlineListModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getDjOnlineList(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(chatRoomId))
                .build()
                .getRequestBody()), callback);
    }

    /**
     * Posts the room id to sendInviteMsg and reports only success or failure through
     * BaseNullModel.
     */
    @Override
    public void closeRoom(int roomId, RequestCallback<BaseNullModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).sendInviteMsg(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .build()
                .getRequestBody()), callback);
    }
}
