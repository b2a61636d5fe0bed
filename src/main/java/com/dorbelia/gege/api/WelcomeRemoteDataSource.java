/*
 * Fetches welcome messages by posting an empty RequestParam body to the getChatMessage endpoint of
 * ApiService at AppConfig.baseUrl, with the result delivered only through the caller's callback
 * via the inherited execute.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.WelcomeMsgApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.message.WelcomeListMsgModel;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 欢迎消息 API 远程实现类
 */
public class WelcomeRemoteDataSource extends BaseRemoteDataSource implements WelcomeMsgApi {

    public WelcomeRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Sends no parameters, with the reply typed as a WelcomeListMsgModel.
     */
    @Override
    public void getWelcomeMessages(RequestCallback<WelcomeListMsgModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getChatMessage(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }
}
