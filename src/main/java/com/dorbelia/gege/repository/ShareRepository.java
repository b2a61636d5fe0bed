/*
 * Fetches share information for a uid and file key as LiveData. The remote call's success value is
 * posted to a new MutableLiveData, which is returned to the caller.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.ShareApi;
import com.dorbelia.gege.share.model.ShareModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class ShareRepository extends BaseRepo<ShareApi> {


    public ShareRepository(ShareApi remote) {
        super(remote);
    }

    public MutableLiveData<ShareModel> getShareInfo(int uid, String fileKey) {
        MutableLiveData<ShareModel> liveData = new MutableLiveData<>();
        // There is no onError override, so a failure leaves the value unset.
        remoteDataSource.getShareInfo(uid, fileKey, new RequestCallback<ShareModel>() {
            @Override
            public void onSuccess(ShareModel audio) {
                liveData.setValue(audio);
            }
        });
        return liveData;
    }


}
