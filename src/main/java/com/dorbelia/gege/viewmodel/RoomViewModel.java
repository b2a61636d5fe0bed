package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.n;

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

/**
 * One repository serves all room calls. Most replies go into a dedicated holder, but
 * sendRoomMessage reports through message.
 */
public class RoomViewModel extends BaseViewModel {
    private n<BaseNullModel> giftSendResult = new n();
    private n<BaseNullModel> kickResult = new n();
    private n<BaseNullModel> lockResult = new n();
    private n<LoveResultModel> loveResult = new n();
    private n<BaseNullModel> micActionResult = new n();
    /**
     * Has no loader of its own. Only showMessage writes it.
     */
    private n<String> message = new n();
    private n<BaseNullModel> muteResult = new n();
    private n<OnlineListModel> onlineList = new n();
    private n<OnlineListModel> onlineMembers = new n();
    private n<List<RoomRedpacketConfigModel>> redpacketConfigs = new n();
    private RoomRepository repository = new RoomRepository(new RoomDataSource(this));
    private n<RoomDetailModel> roomDetail = new n();
    private n<RoomDetailModel> roomDetailById = new n();
    private n<BaseNullModel> roomActionResult = new n();
    private n<BaseResponseBody> roomResponse = new n();
    private n<List<RoomTaskModel>> roomTasks = new n();
    private n<TaskRewardModel> taskReward = new n();
    private n<BaseNullModel> taskActionResult = new n();
    /**
     * Filled only by checkSuccess.
     */
    private n<Boolean> successResult = new n();

    /**
     * Single write point for message. sendRoomMessage uses it as its observer.
     */
    private void showMessage(String message) {
        this.message.b(message);
    }

    public n<RoomDetailModel> getRoomDetail() {
        return this.roomDetail;
    }

    /**
     * Writes roomDetailById, while loadRoomDetailByKey writes roomDetail. Pair each loader with
     * its matching getter, not by name.
     */
    public void loadRoomDetail(int roomId) {
        this.repository.getRoomDetail(roomId).a(this.lifecycleOwner, new Observer<RoomDetailModel>() {
            @Override
            public void onChanged(RoomDetailModel roomDetailModel) {
                RoomViewModel.this.roomDetailById.b(roomDetailModel);
            }

        });
    }

    public n<RoomDetailModel> getRoomDetailById() {
        return this.roomDetailById;
    }

    /**
     * Joining is operateMic with an empty action type. Its outcome therefore appears in
     * micActionResult rather than in a holder of its own.
     */
    public void joinRoom(int roomId) {

        operateMic(roomId, "");
    }

    /**
     * The reply goes to roomDetail, exposed by getRoomDetail, not roomDetailById.
     */
    public void loadRoomDetailByKey(int roomId, String exitNotice) {
        this.repository.getRoomDetailByKey(roomId, exitNotice).a(this.lifecycleOwner, new Observer<RoomDetailModel>() {
            @Override
            public void onChanged(RoomDetailModel roomDetailModel) {
                RoomViewModel.this.roomDetail.b(roomDetailModel);
            }

        });
    }

    public n<BaseNullModel> getMicActionResult() {
        return this.micActionResult;
    }

    public void operateMic(int roomId, String actionType) {
        this.repository.updateRoomName(roomId, actionType).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.micActionResult.b(baseNullModel);
            }

        });
    }

    public void kickUser(int userId) {
        this.repository.exitRoom(userId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.kickResult.b(baseNullModel);
            }

        });
    }

    public n<BaseNullModel> getRoomActionResult() {
        return this.roomActionResult;
    }

    /**
     * chatState and actionType are forwarded unchanged alongside roomId. The reply goes to
     * roomActionResult.
     */
    public void performRoomAction(int roomId, int chatState, String actionType) {
        this.repository.completeRoomTask(roomId, chatState, actionType).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.roomActionResult.b(baseNullModel);
            }

        });
    }

    /**
     * privacyState and score are forwarded unchanged. The outcome goes to taskActionResult, not
     * roomActionResult.
     */
    public void performTaskAction(int roomId, String privacyState, int score) {
        this.repository.updateRoomSetting(roomId, privacyState, score).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.taskActionResult.b(baseNullModel);
            }

        });
    }

    public n<BaseNullModel> getKickResult() {
        return this.kickResult;
    }

    /**
     * Uses a fixed chatState of 1 and an empty actionType. The result arrives in roomActionResult
     * like any other performRoomAction call.
     */
    public void performDefaultRoomAction(int roomId) {
        performRoomAction(roomId, 1, "");
    }

    public void lockRoom(int roomId) {
        this.repository.closeRoom(roomId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.lockResult.b(baseNullModel);
            }

        });
    }

    public n<BaseNullModel> getLockResult() {
        return this.lockResult;
    }

    /**
     * Fills onlineList. loadOnlineMembers returns the same model type but writes onlineMembers
     * instead.
     */
    public void loadOnlineList(int roomId) {
        this.repository.getOnlineList(roomId).a(this.lifecycleOwner, new Observer<OnlineListModel>() {
            @Override
            public void onChanged(OnlineListModel onlineListModel) {
                RoomViewModel.this.onlineList.b(onlineListModel);
            }

        });
    }

    public void muteUser(int roomId, String userId) {
        this.repository.updateRoomNotice(roomId, userId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.muteResult.b(baseNullModel);
            }

        });
    }

    public n<OnlineListModel> getOnlineList() {
        return this.onlineList;
    }

    public void sendGift(int roomId, String userId) {
        this.repository.kickUser(roomId, userId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                RoomViewModel.this.giftSendResult.b(baseNullModel);
            }

        });
    }

    /**
     * Fills onlineMembers, kept apart from onlineList even though both hold OnlineListModel.
     */
    public void loadOnlineMembers(int roomId) {
        this.repository.getRoomMembers(roomId).a(this.lifecycleOwner, new Observer<OnlineListModel>() {
            @Override
            public void onChanged(OnlineListModel onlineListModel) {
                RoomViewModel.this.onlineMembers.b(onlineListModel);
            }

        });
    }

    public n<BaseNullModel> getGiftSendResult() {
        return this.giftSendResult;
    }

    /**
     * code is forwarded unchanged. The task list goes to roomTasks.
     */
    public void loadRoomTasks(int roomId, String code) {
        this.repository.getRoomTasks(roomId, code).a(this.lifecycleOwner, new Observer<List<RoomTaskModel>>() {
            @Override
            public void onChanged(List<RoomTaskModel> roomTaskModels) {
                RoomViewModel.this.roomTasks.b(roomTaskModels);
            }
        });
    }

    public n<BaseNullModel> getMuteResult() {
        return this.muteResult;
    }

    /**
     * The reply is a String passed to showMessage, so callers observe it through getMessage.
     */
    public void sendRoomMessage(String usageScenario, String scene) {
        this.repository.getRoomIdByCode(usageScenario, scene).a(this.lifecycleOwner, msg -> showMessage(msg));
    }

    public n<BaseResponseBody> getRoomResponse() {
        return this.roomResponse;
    }

    public void loadRoomResponse(int roomId) {
        this.repository.getRoomResponse(roomId).a(this.lifecycleOwner, new Observer<BaseResponseBody>() {
            @Override
            public void onChanged(BaseResponseBody baseResponseBody) {
                RoomViewModel.this.roomResponse.b(baseResponseBody);
            }

        });
    }

    public n<OnlineListModel> getOnlineMembers() {
        return this.onlineMembers;
    }

    /**
     * The reward for the given room and task goes to taskReward.
     */
    public void loadTaskReward(int roomId, int taskId) {
        this.repository.getTaskReward(roomId, taskId).a(this.lifecycleOwner, new Observer<TaskRewardModel>() {
            @Override
            public void onChanged(TaskRewardModel taskRewardModel) {
                RoomViewModel.this.taskReward.b(taskRewardModel);
            }

        });
    }

    public n<List<RoomTaskModel>> getRoomTasks() {
        return this.roomTasks;
    }

    public n<BaseNullModel> getTaskActionResult() {
        return this.taskActionResult;
    }

    public n<TaskRewardModel> getTaskReward() {
        return this.taskReward;
    }

    public n<String> getMessage() {
        return this.message;
    }

    /**
     * The Boolean reply is passed on to successResult as a Boolean object, never unboxed.
     */
    public void checkSuccess(String usageScenario, String scene) {
        this.repository.checkRoomPassword(usageScenario, scene).a(this.lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                RoomViewModel.this.successResult.b(b);
            }
        });
    }

    public n<Boolean> getSuccessResult() {
        return this.successResult;
    }
}
