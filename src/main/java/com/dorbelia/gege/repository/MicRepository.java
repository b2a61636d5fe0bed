/*
 * Exposes the wait-mic API as LiveData for room mic actions. Each method builds a new
 * MutableLiveData, starts one remote call with a RequestCallback that writes into it, and returns
 * it. The value arrives whenever the callback runs, which must be on the main thread because
 * setValue is used. A new object per call means observers of an earlier result never see later
 * ones. A failure leaves the LiveData empty, except in leaveMic, which posts null.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.WaitMicApi;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.DjWaitMicListModel;
import com.dorbelia.gege.model.room.MicStateModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

public class MicRepository extends BaseRepo<WaitMicApi> {


    public MicRepository(WaitMicApi remote) {
        super(remote);
    }

    public MutableLiveData<DjWaitMicListModel> getWaitMicList(int uid) {
        MutableLiveData<DjWaitMicListModel> liveData = new MutableLiveData<>();
        remoteDataSource.getWaitMicList(uid, new RequestCallback<DjWaitMicListModel>() {
            @Override
            public void onSuccess(DjWaitMicListModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends uid and orderVal through the remote applyForMic call and relays its empty-body result.
     */
    public MutableLiveData<BaseNullModel> updateMicOrder(int uid, int orderVal) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.applyForMic(uid, orderVal, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    public MutableLiveData<BaseNullModel> inviteToMic(int uid, String audioId) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.inviteToMic(uid, audioId, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    public MutableLiveData<MicStateModel> getMicState(int uid) {
        MutableLiveData<MicStateModel> liveData = new MutableLiveData<>();
        remoteDataSource.getMicState(uid, new RequestCallback<MicStateModel>() {
            @Override
            public void onSuccess(MicStateModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Goes through the remote lockMic call with only uid; a failure sets no value.
     */
    public MutableLiveData<BaseNullModel> releaseMic(int uid) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.lockMic(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }

    /**
     * Goes through the remote unlockMic call with only uid.
     */
    public MutableLiveData<BaseNullModel> leaveMic(int uid) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.unlockMic(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.setValue(audio);
            }

            // Posting null on failure tells an observer the call ended, so a null value has to be
            // treated as the failure signal.
            @Override
            public void onError(BaseException baseException) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }
}
