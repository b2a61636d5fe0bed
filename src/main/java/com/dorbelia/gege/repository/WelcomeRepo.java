package com.dorbelia.gege.repository;

import androidx.lifecycle.n;

import com.dorbelia.gege.api2.WelcomeMsgApi;
import com.dorbelia.gege.model.message.WelcomeListMsgModel;

import leavesc.hello.library.http.BaseRepo;
import leavesc.hello.library.http.callback.RequestCallback;

/**
 * A single call with no onError override, so observers of getWelcomeList receive nothing when the
 * request fails.
 */
public class WelcomeRepo extends BaseRepo<WelcomeMsgApi> {

    public WelcomeRepo(WelcomeMsgApi api) {
        super(api);
    }

    public n<WelcomeListMsgModel> getWelcomeList() {
        final n<WelcomeListMsgModel> liveData = new n<>();
        remoteDataSource.getWelcomeMessages(new RequestCallback<WelcomeListMsgModel>() {
            @Override
            public void onSuccess(WelcomeListMsgModel welcomeListMsgModel) {
                liveData.b(welcomeListMsgModel);
            }
        });
        return liveData;
    }
}
