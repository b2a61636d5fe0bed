/*
 * Wraps BlacklistApi's removeUserRelation call so that each request gets its own LiveData, which
 * is filled when the success callback fires.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.BlacklistApi;
import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class ActionRepo extends BaseRepo<BlacklistApi> {

    public ActionRepo(BlacklistApi blacklistApi) {
        super(blacklistApi);
    }

    /**
     * Returns the LiveData at once, before any reply has arrived. Only the success path here sets
     * a value, so observers get nothing if the call fails.
     */
    public MutableLiveData<BaseNullModel> requestAction(String token) {
        MutableLiveData<BaseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.removeUserRelation(token, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel data) {
                postResult(data);
            }

            public void postResult(BaseNullModel data) {
                // LiveData.setValue must run on the main thread, so this relies on the callback
                // being delivered there.
                liveData.setValue(data);
            }
        });
        return liveData;
    }
}
