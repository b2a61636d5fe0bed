package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.BlacklistApi;
import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class ActionRepo extends BaseRepo<BlacklistApi> {

    public ActionRepo(BlacklistApi blacklistApi) {
        super(blacklistApi);
    }

    /**
     * Only onSuccess calls postResult, so the returned holder is written only when
     * removeUserRelation succeeds. A failed request leaves it without a value.
     */
    public n<BaseNullModel> requestAction(String token) {
        n liveData = new n<>();
        remoteDataSource.removeUserRelation(token, new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel data) {
                postResult(data);
            }

            public void postResult(BaseNullModel data) {
                liveData.b(data);
            }
        });
        return liveData;
    }
}
