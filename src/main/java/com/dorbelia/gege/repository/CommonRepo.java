package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.MiscApi;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

/**
 * Both calls forward their arguments untouched, and failures give liveData no value.
 */
public class CommonRepo extends BaseRepo<MiscApi> {

    public CommonRepo(MiscApi api) {
        super(api);
    }

    public n<Object> queryData(String loginName) {
        // The result type is Object, so observers must cast it themselves; this method does no
        // conversion.
        final n<Object> liveData = new n<>();
        remoteDataSource.fetchRawObject(loginName, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object detailModel) {
                liveData.b(detailModel);
            }
        });
        return liveData;
    }

    public n<Boolean> verifyCode(String userId, String content) {
        final n<Boolean> liveData = new n<>();
        // Arguments are forwarded unchanged to checkUserRelation, and the Boolean result is passed
        // on as is.
        remoteDataSource.checkUserRelation(userId, content, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean checkModel) {
                liveData.b(checkModel);
            }
        });
        return liveData;
    }
}
