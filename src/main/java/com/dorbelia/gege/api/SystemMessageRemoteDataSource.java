/*
 * Exchanges user-message requests with ApiService at AppConfig.baseUrl: paged messages, removing a
 * message, a signature string and the message count. Each method sends a RequestParam body through
 * the inherited execute, with the caller's callback.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.SystemMessageApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.message.SystemMessageModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 系统消息 API 远程实现类
 */
public class SystemMessageRemoteDataSource extends BaseRemoteDataSource implements SystemMessageApi {

    public SystemMessageRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Sends only pageNo to getUserMessage and leaves the page size to the server.
     */
    @Override
    public void getSystemMessages(int pageNo, RequestCallback<List<SystemMessageModel>> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getUserMessage(RequestParam.paramBuilder().putParam("pageNo", Integer.valueOf(pageNo)).build().getRequestBody()), requestCallback);
    }

    /**
     * Posts messageId to deleteMessage and reports a Boolean result.
     */
    @Override
    public void markMessageRead(String messageId, RequestCallback<Boolean> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).deleteMessage(RequestParam.paramBuilder().putParam("messageId", messageId).build().getRequestBody()), requestCallback);
    }

    /**
     * Sends an empty body to getUserSig, with the reply typed as a plain String.
     */
    @Override
    public void getMessageNotice(RequestCallback<String> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getUserSig(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }

    /**
     * Posts an empty body to getMessageCount, with the reply typed as a single SystemMessageModel.
     */
    @Override
    public void getLatestSystemMessage(RequestCallback<SystemMessageModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getMessageCount(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }
}
