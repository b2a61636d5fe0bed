/*
 * Wraps MiscApi: each method sends one request through the inherited remoteDataSource and
 * publishes the successful response on a new MutableLiveData, setting nothing on failure.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.MiscApi;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class CommonRepo extends BaseRepo<MiscApi> {

    public CommonRepo(MiscApi api) {
        super(api);
    }

    /**
     * The response stays untyped as Object, so observers must cast it to whatever shape they
     * expect.
     */
    public MutableLiveData<Object> queryData(String loginName) {
        final MutableLiveData<Object> liveData = new MutableLiveData<>();
        remoteDataSource.fetchRawObject(loginName, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object detailModel) {
                liveData.setValue(detailModel);
            }
        });
        return liveData;
    }

    /**
     * The Boolean is published exactly as returned, so a null answer reaches observers as null
     * rather than false.
     */
    public MutableLiveData<Boolean> verifyCode(String userId, String content) {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        remoteDataSource.checkUserRelation(userId, content, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean checkModel) {
                liveData.setValue(checkModel);
            }
        });
        return liveData;
    }
}
