/*
 * Declares room operations: detail and join, leave and close, attributes, seats, passwords,
 * invites, online users, feedback, managers, tasks, permissions, share info and task rewards. Most
 * methods take an int roomId, but submitRoomFeedback and checkRoomPermission take a String one.
 * Each result arrives through a RequestCallback typed with its model.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.OnlineListModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.task.RoomTaskModel;
import com.dorbelia.gege.model.task.TaskRewardModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.model.BaseResponseBody;

public interface RoomApi {

    void getRoomDetail(int roomId, RequestCallback<RoomDetailModel> callback);

    /**
     * Yields the same RoomDetailModel as getRoomDetail, adding a password argument.
     */
    void joinRoomWithPassword(int roomId, String password, RequestCallback<RoomDetailModel> callback);

    void leaveRoom(int roomId, RequestCallback<BaseNullModel> callback);

    void updateRoomAttribute(int roomId, int type, String value, RequestCallback<BaseNullModel> callback);

    void closeRoom(int roomId, RequestCallback<BaseNullModel> callback);

    /**
     * The seat number is a String and type is an int.
     */
    void updateRoomSeat(int roomId, String seatNo, int type, RequestCallback<BaseNullModel> callback);

    void setRoomPassword(int roomId, String password, RequestCallback<BaseNullModel> callback);

    void inviteToRoom(int roomId, String targetUserId, RequestCallback<BaseNullModel> callback);

    /**
     * Has the same parameters and result type as getOnlineUsers below.
     */
    void getOnlineUsersPage(int roomId, RequestCallback<OnlineListModel> callback);

    void getOnlineUsers(int roomId, RequestCallback<OnlineListModel> callback);

    /**
     * roomId is a String here, unlike most methods in this interface.
     */
    void submitRoomFeedback(String roomId, String content, RequestCallback<BaseNullModel> callback);

    void setRoomManager(int roomId, String userId, RequestCallback<BaseNullModel> callback);

    void getRoomTasks(int roomId, String techUserType, RequestCallback<List<RoomTaskModel>> callback);

    /**
     * Takes roomId as a String and answers with a Boolean.
     */
    void checkRoomPermission(String roomId, String userId, RequestCallback<Boolean> callback);

    /**
     * The result is the library's BaseResponseBody, not an app model.
     */
    void getRoomShareInfo(int roomId, RequestCallback<BaseResponseBody> callback);

    /**
     * Selects the reward by roomId and taskId, both ints.
     */
    void getTaskReward(int roomId, int taskId, RequestCallback<TaskRewardModel> callback);
}
