/*
 * Room operations from the room API, each returned as a new MutableLiveData that one
 * RequestCallback fills. Failure handling differs by method: getRoomDetail, completeRoomTask and
 * exitRoom post null, while getRoomDetailByKey and getRoomResponse post an object carrying the
 * error code. The rest override only onSuccess, so a failure sets no value. Observers must know
 * which convention their method uses before treating null as failure. setValue is used, so the
 * callbacks must run on the main thread.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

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

public class RoomRepository extends BaseRepo<RoomApi> {


    public RoomRepository(RoomApi remote) {
        super(remote);
    }

    /**
     * A failure posts null, so observers get a value either way and must null-check before reading
     * room fields.
     */
    public MutableLiveData<RoomDetailModel> getRoomDetail(int uid) {
        MutableLiveData<RoomDetailModel> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomDetail(uid, new RequestCallback<RoomDetailModel>() {
            @Override
            public void onSuccess(RoomDetailModel audio) {
                liveData.setValue(audio);
            }

            @Override
            public void onError(BaseException baseException) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<TaskRewardModel> getTaskReward(int roomId, int rewardId) {
        MutableLiveData<TaskRewardModel> liveData = new MutableLiveData<>();
        remoteDataSource.getTaskReward(roomId, rewardId, new RequestCallback<TaskRewardModel>() {
            @Override
            public void onSuccess(TaskRewardModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Calls the remote updateRoomAttribute with roomId, taskId and a String uid; a failure posts
     * null, as getRoomDetail does.
     */
    public MutableLiveData<BaseNullModel> completeRoomTask(int roomId, int taskId, String uid) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.updateRoomAttribute(roomId, taskId, uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }

            @Override
            public void onError(BaseException baseException) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * Sends roomId and content through the remote joinRoomWithPassword call.
     */
    public MutableLiveData<RoomDetailModel> getRoomDetailByKey(int roomId, String content) {
        MutableLiveData<RoomDetailModel> liveData = new MutableLiveData<>();
        remoteDataSource.joinRoomWithPassword(roomId, content, new RequestCallback<RoomDetailModel>() {
            @Override
            public void onSuccess(RoomDetailModel audio) {
                liveData.setValue(audio);
            }

            // The error code and message are packed into a RoomDetailModel, so an observer gets a
            // non-null model on failure too. It has to tell a rejected join from a real room by
            // the fields that constructor fills.
            @Override
            public void onError(BaseException baseException) {
                liveData.setValue(new RoomDetailModel(baseException.getErrorCode(), baseException.getMessage()));
            }
        });
        return liveData;
    }

    /**
     * Forwards roomId, type and the int open to the remote updateRoomSeat call unchanged.
     */
    public MutableLiveData<BaseNullModel> updateRoomSetting(int roomId, String type, int open) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.updateRoomSeat(roomId, type, open, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Calls the remote submitRoomFeedback with code and type. On success it posts the caller's own
     * code rather than anything from the response, and the BaseNullModel body is ignored.
     */
    public MutableLiveData<String> getRoomIdByCode(String code, String type) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        remoteDataSource.submitRoomFeedback(code, type, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(code);
            }
        });
        return liveData;
    }

    /**
     * Calls the remote leaveRoom; a failure posts null, so exit flows still receive a value when
     * the request fails.
     */
    public MutableLiveData<BaseNullModel> exitRoom(int roomId) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.leaveRoom(roomId, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }

            @Override
            public void onError(BaseException baseException) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * Sends uid and name through the remote setRoomPassword call.
     */
    public MutableLiveData<BaseNullModel> updateRoomName(int uid, String name) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.setRoomPassword(uid, name, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Forwards content and type to the remote checkRoomPermission and relays its Boolean as is.
     */
    public MutableLiveData<Boolean> checkRoomPassword(String content, String type) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        remoteDataSource.checkRoomPermission(content, type, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * getOnlineList and getRoomMembers return the same model type, but they call getOnlineUsers
     * and getOnlineUsersPage respectively.
     */
    public MutableLiveData<OnlineListModel> getOnlineList(int uid) {
        MutableLiveData<OnlineListModel> liveData = new MutableLiveData<>();
        remoteDataSource.getOnlineUsers(uid, new RequestCallback<OnlineListModel>() {
            @Override
            public void onSuccess(OnlineListModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Calls the remote setRoomManager with uid and audioId.
     */
    public MutableLiveData<BaseNullModel> kickUser(int uid, String audioId) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.setRoomManager(uid, audioId, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    public MutableLiveData<BaseResponseBody> getRoomResponse(int uid) {
        MutableLiveData<BaseResponseBody> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomShareInfo(uid, new RequestCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody audio) {
                liveData.setValue(audio);
            }

            @Override
            public void onError(BaseException baseException) {
                // Only the error code is copied into a fresh BaseResponseBody and the other fields
                // keep their defaults, so observers must rely on the code to detect failure.
                BaseResponseBody responseBody = new BaseResponseBody();
                responseBody.setCode(baseException.getErrorCode());
                liveData.setValue(responseBody);
            }
        });
        return liveData;
    }

    /**
     * Sends roomId and content through the remote inviteToRoom call.
     */
    public MutableLiveData<BaseNullModel> updateRoomNotice(int roomId, String content) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.inviteToRoom(roomId, content, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Reads members through getOnlineUsersPage with only roomId; no page number is sent, so which
     * page comes back is up to the API.
     */
    public MutableLiveData<OnlineListModel> getRoomMembers(int roomId) {
        MutableLiveData<OnlineListModel> liveData = new MutableLiveData<>();
        remoteDataSource.getOnlineUsersPage(roomId, new RequestCallback<OnlineListModel>() {
            @Override
            public void onSuccess(OnlineListModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Forwards roomId and content to getRoomTasks; a failure sets no value.
     */
    public MutableLiveData<List<RoomTaskModel>> getRoomTasks(int roomId, String content) {
        MutableLiveData<List<RoomTaskModel>> liveData = new MutableLiveData<>();
        remoteDataSource.getRoomTasks(roomId, content, new RequestCallback<List<RoomTaskModel>>() {
            @Override
            public void onSuccess(List<RoomTaskModel> audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Passes uid to the remote closeRoom call; a failure sets no value.
     */
    public MutableLiveData<BaseNullModel> closeRoom(int uid) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.closeRoom(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }
}
