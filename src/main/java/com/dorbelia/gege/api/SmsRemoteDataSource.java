/*
 * Sends phone-related requests to ApiService at AppConfig.baseUrl: binding a mobile number with an
 * SMS code, and requesting a verification code. Both hand their call, with the caller's callback,
 * to the inherited execute.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.MiscApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class SmsRemoteDataSource extends BaseRemoteDataSource implements MiscApi {

    public SmsRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Posts mobile and smsCode to bindMobile; the callback receives a Boolean.
     */
    @Override
    public void checkUserRelation(String mobile, String smsCode, RequestCallback<Boolean> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).bindMobile(RequestParam.paramBuilder()
                .putParam("mobile", mobile)
                .putParam("smsCode", smsCode)
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends the mobile number to getVerifyCode. The reply is left untyped as Object, so callers
     * must cast it or ignore it.
     */
    @Override
    public void fetchRawObject(String mobile, RequestCallback<Object> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getVerifyCode(RequestParam.paramBuilder()
                .putParam("mobile", mobile)
                .build().getRequestBody()), requestCallback);
    }
}
