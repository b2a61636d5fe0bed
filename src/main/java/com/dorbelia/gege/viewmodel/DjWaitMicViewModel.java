package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.n;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.DjWaitMicListModel;
import com.dorbelia.gege.model.room.MicStateModel;
import com.dorbelia.gege.repository.MicRepository;
import com.dorbelia.gege.api.MicDataSource;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * Mic-queue calls for a room. Each action has its own holder, so observers of one result do not
 * see another action's reply.
 */
public class DjWaitMicViewModel extends BaseViewModel {
    private n<BaseNullModel> inviteMicResult = new n();
    private n<BaseNullModel> kickMicResult = new n();
    private n<DjWaitMicListModel> djWaitMicList = new n();
    private n<BaseNullModel> waitMicResult = new n();
    private MicRepository repository = new MicRepository(new MicDataSource(this));
    private n<BaseNullModel> muteMicResult = new n();
    private n<MicStateModel> micState = new n();

    public n<DjWaitMicListModel> getDjWaitMicList() {
        return this.djWaitMicList;
    }

    /**
     * The waiting list for roomId goes to djWaitMicList.
     */
    public void loadDjWaitMicList(int roomId) {
        this.repository.getWaitMicList(roomId).a(this.lifecycleOwner, new Observer<DjWaitMicListModel>() {
            @Override
            public void onChanged(DjWaitMicListModel djWaitMicListModel) {
                DjWaitMicViewModel.this.djWaitMicList.b(djWaitMicListModel);
            }

        });
    }

    /**
     * Both ids are forwarded unchanged. The outcome goes to muteMicResult.
     */
    public void muteMic(int roomId, int micId) {
        this.repository.updateMicOrder(roomId, micId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                DjWaitMicViewModel.this.muteMicResult.b(baseNullModel);
            }

        });
    }

    public n<BaseNullModel> getMuteMicResult() {
        return this.muteMicResult;
    }

    public n<MicStateModel> getMicState() {
        return this.micState;
    }

    /**
     * The outcome lands in waitMicResult, not inviteMicResult.
     */
    public void applyWaitMic(int roomId, String userId) {
        this.repository.inviteToMic(roomId, userId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                DjWaitMicViewModel.this.waitMicResult.b(baseNullModel);
            }

        });
    }

    /**
     * The mic state for roomId goes to micState, exposed by getMicState.
     */
    public void loadMicState(int roomId) {
        this.repository.getMicState(roomId).a(this.lifecycleOwner, new Observer<MicStateModel>() {
            @Override
            public void onChanged(MicStateModel micStateModel) {
                DjWaitMicViewModel.this.micState.b(micStateModel);
            }

        });
    }

    public n<BaseNullModel> getKickMicResult() {
        return this.kickMicResult;
    }

    /**
     * Takes only roomId. The outcome goes to kickMicResult.
     */
    public void kickMic(int roomId) {
        this.repository.releaseMic(roomId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                DjWaitMicViewModel.this.kickMicResult.b(baseNullModel);
            }

        });
    }

    public n<BaseNullModel> getWaitMicResult() {
        return this.waitMicResult;
    }

    /**
     * Takes only roomId. The outcome goes to inviteMicResult.
     */
    public void inviteMic(int roomId) {
        this.repository.leaveMic(roomId).a(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                DjWaitMicViewModel.this.inviteMicResult.b(baseNullModel);
            }

        });
    }

    public n<BaseNullModel> getInviteMicResult() {
        return this.inviteMicResult;
    }
}
