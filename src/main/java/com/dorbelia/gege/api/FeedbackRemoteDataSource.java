/*
 * Sends one piece of user-written text to the server. The single method packs it under the key
 * "content", builds the request body, and passes the submitSuggest call from ApiService at
 * AppConfig.baseUrl, together with the caller's callback, to the inherited execute.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.BlacklistApi;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class FeedbackRemoteDataSource extends BaseRemoteDataSource implements BlacklistApi {

    /**
     * The view model goes straight to BaseRemoteDataSource; this class declares no fields of its
     * own.
     */
    public FeedbackRemoteDataSource(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void removeUserRelation(String feedbackContent, RequestCallback<BaseNullModel> callBack) {
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("content", feedbackContent)
                .build();
        // The callback is typed for BaseNullModel, so the caller receives no payload beyond what
        // that model carries.
        execute(getService(ApiService.class, AppConfig.baseUrl).submitSuggest(requestParam.getRequestBody()), callBack);
    }

}
