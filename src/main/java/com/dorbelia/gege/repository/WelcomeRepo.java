/*
 * Loads the welcome message list through WelcomeMsgApi. The successful response is published on a
 * new MutableLiveData per call, and nothing is set on failure.
 */
package com.dorbelia.gege.repository;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.api2.WelcomeMsgApi;
import com.dorbelia.gege.model.message.WelcomeListMsgModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

public class WelcomeRepo extends BaseRepo<WelcomeMsgApi> {

    public WelcomeRepo(WelcomeMsgApi api) {
        super(api);
    }

    public MutableLiveData<WelcomeListMsgModel> getWelcomeList() {
        final MutableLiveData<WelcomeListMsgModel> liveData = new MutableLiveData<>();
        remoteDataSource.getWelcomeMessages(new RequestCallback<WelcomeListMsgModel>() {
            @Override
            public void onSuccess(WelcomeListMsgModel welcomeListMsgModel) {
                // LiveData keeps this value, so observers that attach after the response still
                // receive it.
                liveData.setValue(welcomeListMsgModel);
            }
        });
        return liveData;
    }
}
