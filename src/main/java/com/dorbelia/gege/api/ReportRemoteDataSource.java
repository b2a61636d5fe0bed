/*
 * Sends a report about a user in a room. The single method packs four caller values into one
 * request body and passes the reportUser call at AppConfig.baseUrl to the inherited execute. The
 * callback is typed for BaseNullModel, so no data comes back beyond that model.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.ReportApi;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class ReportRemoteDataSource extends BaseRemoteDataSource implements ReportApi {

    public ReportRemoteDataSource(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void submitReport(int type, String accusationUserId, int roomId, String reason, RequestCallback<BaseNullModel> callBack) {
        // All four arguments go in unchanged, with no null, empty or range check here. A null
        // accusationUserId or an empty reason therefore reaches putParam as it is, and any
        // validation has to happen before this call.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("type", type)
                .putParam("accusationUserId", accusationUserId)
                .putParam("roomId", roomId)
                .putParam("reason", reason)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).reportUser(requestParam.getRequestBody()), callBack);
    }

}
