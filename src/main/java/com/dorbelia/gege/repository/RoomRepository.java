package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.RoomApi;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.OnlineListModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.task.RoomTaskModel;
import com.dorbelia.gege.model.task.TaskRewardModel;

import java.util.List;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;
import leavesc.hello.library.http.model.BaseResponseBody;

/**
 * Error handling differs per method. Some set null, getRoomDetailByKey and getRoomResponse wrap
 * the error in a model, and the rest leave failures to the callback's default onError. Observers
 * must match the method they call.
 */
public class RoomRepository extends BaseRepo<RoomApi> {


    public RoomRepository(RoomApi remote) {
        super(remote);
    }

    /**
     * null on failure, so observers must null-check before reading room fields.
     */
    public n<RoomDetailModel> getRoomDetail(int uid) {
        n<RoomDetailModel> liveData = new n<>();
        remoteDataSource.getRoomDetail(uid, new RequestCallback<RoomDetailModel>() {
            @Override
            public void onSuccess(RoomDetailModel audio) {
                liveData.b(audio);
            }

            @Override
            public void onError(BaseException baseException) {
                liveData.b(null);
            }
        });
        return liveData;
    }

    public n<TaskRewardModel> getTaskReward(int roomId, int rewardId) {
        n<TaskRewardModel> liveData = new n<>();
        remoteDataSource.getTaskReward(roomId, rewardId, new RequestCallback<TaskRewardModel>() {
            @Override
            public void onSuccess(TaskRewardModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends updateRoomAttribute with roomId, taskId and uid in that order. The holder gets null on
     * failure.
     */
    public n<BaseNullModel> completeRoomTask(int roomId, int taskId, String uid) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.updateRoomAttribute(roomId, taskId, uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }

            @Override
            public void onError(BaseException baseException) {
                liveData.b(null);
            }
        });
        return liveData;
    }

    /**
     * A failure still yields a RoomDetailModel, built from the error code and message. Observers
     * must check those fields to tell a rejected key from a real room.
     */
    public n<RoomDetailModel> getRoomDetailByKey(int roomId, String content) {
        n<RoomDetailModel> liveData = new n<>();
        remoteDataSource.joinRoomWithPassword(roomId, content, new RequestCallback<RoomDetailModel>() {
            @Override
            public void onSuccess(RoomDetailModel audio) {
                liveData.b(audio);
            }

            @Override
            public void onError(BaseException baseException) {
                liveData.b(new RoomDetailModel(baseException.getErrorCode(), baseException.getMessage()));
            }
        });
        return liveData;
    }

    /**
     * type and open are sent as-is. No check is made that open is within any range.
     */
    public n<BaseNullModel> updateRoomSetting(int roomId, String type, int open) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.updateRoomSeat(roomId, type, open, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * On success the holder receives the input code, not the response body. A failure leaves it
     * unset.
     */
    public n<String> getRoomIdByCode(String code, String type) {
        n<String> liveData = new n<>();
        remoteDataSource.submitRoomFeedback(code, type, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(code);
            }
        });
        return liveData;
    }

    /**
     * The holder gets null on failure, so observers hear back whether or not leaveRoom succeeded.
     */
    public n<BaseNullModel> exitRoom(int roomId) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.leaveRoom(roomId, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }

            @Override
            public void onError(BaseException baseException) {
                liveData.b(null);
            }
        });
        return liveData;
    }

    /**
     * Sends setRoomPassword with uid and name. The holder gets the result only on success.
     */
    public n<BaseNullModel> updateRoomName(int uid, String name) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.setRoomPassword(uid, name, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    public n<Boolean> checkRoomPassword(String content, String type) {
        n<Boolean> liveData = new n<>();
        remoteDataSource.checkRoomPermission(content, type, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    public n<OnlineListModel> getOnlineList(int uid) {
        n<OnlineListModel> liveData = new n<>();
        remoteDataSource.getOnlineUsers(uid, new RequestCallback<OnlineListModel>() {
            @Override
            public void onSuccess(OnlineListModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends setRoomManager with uid and audioId. The holder gets the result only on success.
     */
    public n<BaseNullModel> kickUser(int uid, String audioId) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.setRoomManager(uid, audioId, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * On failure a blank BaseResponseBody carries only the error code, and its other fields keep
     * their defaults. Observers should read the code rather than null-check.
     */
    public n<BaseResponseBody> getRoomResponse(int uid) {
        n<BaseResponseBody> liveData = new n<>();
        remoteDataSource.getRoomShareInfo(uid, new RequestCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody audio) {
                liveData.b(audio);
            }

            @Override
            public void onError(BaseException baseException) {
                BaseResponseBody responseBody = new BaseResponseBody();
                responseBody.setCode(baseException.getErrorCode());
                liveData.b(responseBody);
            }
        });
        return liveData;
    }

    /**
     * Sends inviteToRoom with roomId and content. The holder gets the result only on success.
     */
    public n<BaseNullModel> updateRoomNotice(int roomId, String content) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.inviteToRoom(roomId, content, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    public n<OnlineListModel> getRoomMembers(int roomId) {
        n<OnlineListModel> liveData = new n<>();
        remoteDataSource.getOnlineUsersPage(roomId, new RequestCallback<OnlineListModel>() {
            @Override
            public void onSuccess(OnlineListModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * content is passed to getRoomTasks unchanged. The list reaches the holder only on success.
     */
    public n<List<RoomTaskModel>> getRoomTasks(int roomId, String content) {
        n<List<RoomTaskModel>> liveData = new n<>();
        remoteDataSource.getRoomTasks(roomId, content, new RequestCallback<List<RoomTaskModel>>() {
            @Override
            public void onSuccess(List<RoomTaskModel> audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    public n<BaseNullModel> closeRoom(int uid) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.closeRoom(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }
}
