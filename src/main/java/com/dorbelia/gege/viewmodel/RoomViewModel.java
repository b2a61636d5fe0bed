/*
 * Groups many room requests behind one RoomRepository: room details, mic and room settings, online
 * lists, moderation, tasks and rewards, and code lookups. Each public action calls a repository
 * method, observes the returned LiveData with the inherited lifecycleOwner, and copies what it
 * emits into a dedicated MutableLiveData that the UI reads through a getter. Actions and fields
 * are not always paired by name, so check which field a method fills. Some actions are shortcuts:
 * joinRoom reuses operateMic, and performDefaultRoomAction reuses performRoomAction with fixed
 * arguments. Results are delivered only while the owner is active.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.LoveResultModel;
import com.dorbelia.gege.model.room.OnlineListModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.RoomRedpacketConfigModel;
import com.dorbelia.gege.model.task.RoomTaskModel;
import com.dorbelia.gege.model.task.TaskRewardModel;
import com.dorbelia.gege.repository.RoomRepository;
import com.dorbelia.gege.api.RoomDataSource;

import java.util.List;

import leavesc.hello.library.http.model.BaseResponseBody;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomViewModel extends BaseViewModel {
    private MutableLiveData<BaseNullModel> giftSendResult = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> kickResult = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> lockResult = new MutableLiveData<>();
    private MutableLiveData<LoveResultModel> loveResult = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> micActionResult = new MutableLiveData<>();
    /**
     * Written only by showMessage, which sendRoomMessage feeds with the strings the repository
     * returns.
     */
    private MutableLiveData<String> message = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> muteResult = new MutableLiveData<>();
    private MutableLiveData<OnlineListModel> onlineList = new MutableLiveData<>();
    private MutableLiveData<OnlineListModel> onlineMembers = new MutableLiveData<>();
    private MutableLiveData<List<RoomRedpacketConfigModel>> redpacketConfigs = new MutableLiveData<>();
    private RoomRepository repository = new RoomRepository(new RoomDataSource(this));
    private MutableLiveData<RoomDetailModel> roomDetail = new MutableLiveData<>();
    private MutableLiveData<RoomDetailModel> roomDetailById = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> roomActionResult = new MutableLiveData<>();
    private MutableLiveData<BaseResponseBody> roomResponse = new MutableLiveData<>();
    private MutableLiveData<List<RoomTaskModel>> roomTasks = new MutableLiveData<>();
    private MutableLiveData<TaskRewardModel> taskReward = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> taskActionResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> successResult = new MutableLiveData<>();

    /**
     * Private, so the message stream is filled only from inside this class. setValue needs the
     * main thread; that holds here because LiveData calls its observers on the main thread.
     */
    private void showMessage(String message) {
        this.message.setValue(message);
    }

    public MutableLiveData<RoomDetailModel> getRoomDetail() {
        return this.roomDetail;
    }

    public void loadRoomDetail(int roomId) {
        // Results go to roomDetailById, not roomDetail. getRoomDetail is filled by
        // loadRoomDetailByKey instead, so read the getter that is paired with the loader you call.
        this.repository.getRoomDetail(roomId).observe(this.lifecycleOwner, new Observer<RoomDetailModel>() {
            @Override
            public void onChanged(RoomDetailModel roomDetailModel) {
                RoomViewModel.this.roomDetailById.setValue(roomDetailModel);
            }

        });
    }

    public MutableLiveData<RoomDetailModel> getRoomDetailById() {
        return this.roomDetailById;
    }

    public void joinRoom(int roomId) {

        // Sends an empty action type through operateMic. A join's outcome therefore appears in
        // micActionResult next to other mic operations, and it cannot be told apart from them
        // there.
        operateMic(roomId, "");
    }

    public void loadRoomDetailByKey(int roomId, String exitNotice) {
        // exitNotice is passed as the second argument of getRoomDetailByKey; the detail it returns
        // is what getRoomDetail exposes.
        this.repository.getRoomDetailByKey(roomId, exitNotice).observe(this.lifecycleOwner, new Observer<RoomDetailModel>() {
            @Override
            public void onChanged(RoomDetailModel roomDetailModel) {
                RoomViewModel.this.roomDetail.setValue(roomDetailModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getMicActionResult() {
        return this.micActionResult;
    }

    public void operateMic(int roomId, String actionType) {
        // actionType goes to updateRoomName as its second argument. joinRoom relies on this method
        // and supplies an empty string.
        this.repository.updateRoomName(roomId, actionType).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.micActionResult.setValue(baseNullModel);
            }

        });
    }

    public void kickUser(int userId) {
        // Only the user id is sent, through exitRoom; the result is what getKickResult returns.
        this.repository.exitRoom(userId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.kickResult.setValue(baseNullModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getRoomActionResult() {
        return this.roomActionResult;
    }

    public void performRoomAction(int roomId, int chatState, String actionType) {
        // chatState and actionType go to completeRoomTask unchanged. performDefaultRoomAction
        // calls this method with chatState 1 and an empty action type.
        this.repository.completeRoomTask(roomId, chatState, actionType).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.roomActionResult.setValue(baseNullModel);
            }

        });
    }

    public void performTaskAction(int roomId, String privacyState, int score) {
        // Calls updateRoomSetting with privacyState and score; the outcome fills taskActionResult,
        // which is read through getTaskActionResult.
        this.repository.updateRoomSetting(roomId, privacyState, score).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.taskActionResult.setValue(baseNullModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getKickResult() {
        return this.kickResult;
    }

    public void performDefaultRoomAction(int roomId) {
        // Shortcut for performRoomAction(roomId, 1, ""), so its result also lands in
        // roomActionResult.
        performRoomAction(roomId, 1, "");
    }

    public void lockRoom(int roomId) {
        // The outcome of closeRoom is published as lockResult.
        this.repository.closeRoom(roomId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.lockResult.setValue(baseNullModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getLockResult() {
        return this.lockResult;
    }

    public void loadOnlineList(int roomId) {
        this.repository.getOnlineList(roomId).observe(this.lifecycleOwner, new Observer<OnlineListModel>() {
            @Override
            public void onChanged(OnlineListModel onlineListModel) {
                RoomViewModel.this.onlineList.setValue(onlineListModel);
            }

        });
    }

    public void muteUser(int roomId, String userId) {
        // userId is the second argument of updateRoomNotice; the result fills muteResult.
        this.repository.updateRoomNotice(roomId, userId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.muteResult.setValue(baseNullModel);
            }

        });
    }

    public MutableLiveData<OnlineListModel> getOnlineList() {
        return this.onlineList;
    }

    public void sendGift(int roomId, String userId) {
        // Calls the repository's kickUser with the room and user ids and publishes the outcome as
        // giftSendResult. That field is separate from kickResult, which this class's own kickUser
        // method fills.
        this.repository.kickUser(roomId, userId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.giftSendResult.setValue(baseNullModel);
            }

        });
    }

    public void loadOnlineMembers(int roomId) {
        // Uses getRoomMembers and writes onlineMembers. That stream is distinct from onlineList,
        // which loadOnlineList fills, although both carry OnlineListModel.
        this.repository.getRoomMembers(roomId).observe(this.lifecycleOwner, new Observer<OnlineListModel>() {
            @Override
            public void onChanged(OnlineListModel onlineListModel) {
                RoomViewModel.this.onlineMembers.setValue(onlineListModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getGiftSendResult() {
        return this.giftSendResult;
    }

    public void loadRoomTasks(int roomId, String code) {
        // code is passed through to getRoomTasks, and the task list replaces any earlier value of
        // roomTasks.
        this.repository.getRoomTasks(roomId, code).observe(this.lifecycleOwner, new Observer<List<RoomTaskModel>>() {
            @Override
            public void onChanged(List<RoomTaskModel> roomTaskModels) {
                RoomViewModel.this.roomTasks.setValue(roomTaskModels);
            }
        });
    }

    public MutableLiveData<BaseNullModel> getMuteResult() {
        return this.muteResult;
    }

    public void sendRoomMessage(String usageScenario, String scene) {
        // The lambda routes each string from getRoomIdByCode through showMessage. It reaches
        // observers of getMessage rather than a dedicated field.
        this.repository.getRoomIdByCode(usageScenario, scene).observe(this.lifecycleOwner, msg -> showMessage(msg));
    }

    public MutableLiveData<BaseResponseBody> getRoomResponse() {
        return this.roomResponse;
    }

    public void loadRoomResponse(int roomId) {
        // The whole BaseResponseBody is passed on as it is, so observers of getRoomResponse
        // receive the full response object.
        this.repository.getRoomResponse(roomId).observe(this.lifecycleOwner, new Observer<BaseResponseBody>() {
            @Override
            public void onChanged(BaseResponseBody baseResponseBody) {
                RoomViewModel.this.roomResponse.setValue(baseResponseBody);
            }

        });
    }

    public MutableLiveData<OnlineListModel> getOnlineMembers() {
        return this.onlineMembers;
    }

    public void loadTaskReward(int roomId, int taskId) {
        // roomId and taskId are passed to getTaskReward, and the model it emits goes into
        // taskReward.
        this.repository.getTaskReward(roomId, taskId).observe(this.lifecycleOwner, new Observer<TaskRewardModel>() {
            @Override
            public void onChanged(TaskRewardModel taskRewardModel) {
                RoomViewModel.this.taskReward.setValue(taskRewardModel);
            }

        });
    }

    public MutableLiveData<List<RoomTaskModel>> getRoomTasks() {
        return this.roomTasks;
    }

    public MutableLiveData<BaseNullModel> getTaskActionResult() {
        return this.taskActionResult;
    }

    public MutableLiveData<TaskRewardModel> getTaskReward() {
        return this.taskReward;
    }

    public MutableLiveData<String> getMessage() {
        return this.message;
    }

    public void checkSuccess(String usageScenario, String scene) {
        // The Boolean from checkRoomPassword for the two strings is forwarded to successResult
        // unchanged.
        this.repository.checkRoomPassword(usageScenario, scene).observe(this.lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                RoomViewModel.this.successResult.setValue(b);
            }
        });
    }

    public MutableLiveData<Boolean> getSuccessResult() {
        return this.successResult;
    }
}
