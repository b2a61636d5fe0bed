/*
 * Sends two account requests to ApiService at AppConfig.baseUrl: a bindUserCash call carrying a
 * bind type and a code, and a createOrder call with no parameters. Both pass their call, with the
 * caller's callback, to the inherited execute.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.OrderApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class OrderRemoteDataSource extends BaseRemoteDataSource implements OrderApi {

    public OrderRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Puts bindType and code into the bindUserCash body and reports the outcome through the
     * callback as a BaseNullModel.
     */
    @Override
    public void cancelOrder(int bindType, String code, RequestCallback<BaseNullModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).bindUserCash(RequestParam.paramBuilder()
                .putParam("bindType", Integer.valueOf(bindType))
                .putParam("code", code)
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends an empty body to createOrder, with the reply typed as an OrderModel.
     */
    @Override
    public void getOrderInfo(RequestCallback<OrderModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).createOrder(RequestParam.paramBuilder().build().getRequestBody()), requestCallback);
    }
}
