package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.WaitMicApi;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.DjWaitMicListModel;
import com.dorbelia.gege.model.room.MicStateModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

/**
 * Each method returns a new holder per call. Only leaveMic overrides onError; the others set a
 * value from onSuccess alone.
 */
public class MicRepository extends BaseRepo<WaitMicApi> {


    public MicRepository(WaitMicApi remote) {
        super(remote);
    }

    public n<DjWaitMicListModel> getWaitMicList(int uid) {
        n<DjWaitMicListModel> liveData = new n<>();
        remoteDataSource.getWaitMicList(uid, new RequestCallback<DjWaitMicListModel>() {
            @Override
            public void onSuccess(DjWaitMicListModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * orderVal goes to applyForMic unchanged, with no range check here.
     */
    public n<BaseNullModel> updateMicOrder(int uid, int orderVal) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.applyForMic(uid, orderVal, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends inviteToMic with uid and audioId. A failure sets nothing.
     */
    public n<BaseNullModel> inviteToMic(int uid, String audioId) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.inviteToMic(uid, audioId, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    public n<MicStateModel> getMicState(int uid) {
        n<MicStateModel> liveData = new n<>();
        remoteDataSource.getMicState(uid, new RequestCallback<MicStateModel>() {
            @Override
            public void onSuccess(MicStateModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends lockMic for uid. The holder gets the result only on success.
     */
    public n<BaseNullModel> releaseMic(int uid) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.lockMic(uid, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel audio) {
                liveData.b(audio);
            }
        });
        return liveData;
    }

    /**
     * Sends unlockMic for uid. The holder gets null on failure, so observers must null-check.
     */
    public n<BaseNullModel> leaveMic(int uid) {
        n<BaseNullModel> liveData = new n<>();
        remoteDataSource.unlockMic(uid, new RequestCallback<BaseNullModel>() {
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
}
