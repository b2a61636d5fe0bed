/*
 * Fetches one page of a music sheet list from the server for a view model. The single method
 * builds a request body, resolves the ApiService proxy against AppConfig.baseUrl, and hands the
 * call with the callback to the inherited execute.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.model.room.CreateSelectSheetModel;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.api2.SelectSheetApi;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class CreateSheetDataSource extends BaseRemoteDataSource implements SelectSheetApi {

    public CreateSheetDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    @Override
    public void getCreateSelectSheet(int pageNo, RequestCallback<CreateSelectSheetModel> callback) {
        // Page size is fixed at 20, so pageNo alone selects the slice; the reply reaches the
        // callback as a CreateSelectSheetModel.
        execute(getService(ApiService.class, AppConfig.baseUrl).getDjMusicSheetList(RequestParam.paramBuilder()
                .putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(20))
                .build()
                .getRequestBody()), callback);
    }
}
