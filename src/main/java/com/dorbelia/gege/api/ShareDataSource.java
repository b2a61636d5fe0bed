/*
 * Fetches share content for a view model through one call. It sends shareType and roomNo, resolves
 * ApiService against the current AppConfig.baseUrl, and lets the inherited execute deliver a
 * ShareModel to the callback.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.api2.ShareApi;
import com.dorbelia.gege.share.model.ShareModel;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class ShareDataSource extends BaseRemoteDataSource implements ShareApi {

    public ShareDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * roomNo travels as a string, while shareType is boxed as an Integer.
     */
    @Override
    public void getShareInfo(int shareType, String roomNo, RequestCallback<ShareModel> callback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getShareInfo(RequestParam.paramBuilder()
                .putParam("shareType", Integer.valueOf(shareType))
                .putParam("roomNo", roomNo)
                .build().getRequestBody()), callback);
    }
}
