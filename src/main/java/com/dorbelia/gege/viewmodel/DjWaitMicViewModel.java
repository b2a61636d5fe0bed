/*
 * Wraps mic-queue requests for a room. Each action method calls one MicRepository method, observes
 * the LiveData it returns with the inherited lifecycleOwner, and copies every emitted value into a
 * matching MutableLiveData field that the UI reads through its getter. The repository is built
 * once per view model around a MicDataSource that is given this view model. Because delivery goes
 * through lifecycleOwner, results arrive only while that owner is active and stop once it is
 * destroyed. Each call adds one more observer.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.DjWaitMicListModel;
import com.dorbelia.gege.model.room.MicStateModel;
import com.dorbelia.gege.repository.MicRepository;
import com.dorbelia.gege.api.MicDataSource;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class DjWaitMicViewModel extends BaseViewModel {
    private MutableLiveData<BaseNullModel> inviteMicResult = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> kickMicResult = new MutableLiveData<>();
    private MutableLiveData<DjWaitMicListModel> djWaitMicList = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> waitMicResult = new MutableLiveData<>();
    /**
     * Built at construction, so every request from this view model goes through one repository and
     * one data source.
     */
    private MicRepository repository = new MicRepository(new MicDataSource(this));
    private MutableLiveData<BaseNullModel> muteMicResult = new MutableLiveData<>();
    private MutableLiveData<MicStateModel> micState = new MutableLiveData<>();

    public MutableLiveData<DjWaitMicListModel> getDjWaitMicList() {
        return this.djWaitMicList;
    }

    public void loadDjWaitMicList(int roomId) {
        // The result is forwarded instead of returning the repository LiveData, so djWaitMicList
        // stays the same object. The UI can observe it once and still see the results of later
        // reloads.
        this.repository.getWaitMicList(roomId).observe(this.lifecycleOwner, new Observer<DjWaitMicListModel>() {
            @Override
            public void onChanged(DjWaitMicListModel djWaitMicListModel) {
                DjWaitMicViewModel.this.djWaitMicList.setValue(djWaitMicListModel);
            }

        });
    }

    public void muteMic(int roomId, int micId) {
        // Calls updateMicOrder with the room and mic ids; its result is what getMuteMicResult
        // exposes.
        this.repository.updateMicOrder(roomId, micId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                DjWaitMicViewModel.this.muteMicResult.setValue(baseNullModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getMuteMicResult() {
        return this.muteMicResult;
    }

    public MutableLiveData<MicStateModel> getMicState() {
        return this.micState;
    }

    public void applyWaitMic(int roomId, String userId) {
        // The userId is sent to inviteToMic, and the outcome lands in waitMicResult, not in
        // inviteMicResult.
        this.repository.inviteToMic(roomId, userId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                DjWaitMicViewModel.this.waitMicResult.setValue(baseNullModel);
            }

        });
    }

    public void loadMicState(int roomId) {
        this.repository.getMicState(roomId).observe(this.lifecycleOwner, new Observer<MicStateModel>() {
            @Override
            public void onChanged(MicStateModel micStateModel) {
                DjWaitMicViewModel.this.micState.setValue(micStateModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getKickMicResult() {
        return this.kickMicResult;
    }

    public void kickMic(int roomId) {
        // releaseMic takes only the room id, so kickMic takes no user or mic argument; the outcome
        // goes to kickMicResult.
        this.repository.releaseMic(roomId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                DjWaitMicViewModel.this.kickMicResult.setValue(baseNullModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getWaitMicResult() {
        return this.waitMicResult;
    }

    public void inviteMic(int roomId) {
        // Goes through leaveMic with only the room id; observers of getInviteMicResult receive its
        // result.
        this.repository.leaveMic(roomId).observe(this.lifecycleOwner, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                DjWaitMicViewModel.this.inviteMicResult.setValue(baseNullModel);
            }

        });
    }

    public MutableLiveData<BaseNullModel> getInviteMicResult() {
        return this.inviteMicResult;
    }
}
