/*
 * Requests the latest version information by calling ApiService bound to the configured base URL
 * with a request body built from an empty parameter builder, unwrapping the response into a
 * VersionModel with DataExtractor and applying a shared Rx transformer before
 * AppUpdater.checkUpdate subscribes.
 */
package com.dorbelia.gege.update;

import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.net.api.DataExtractor;
import com.dorbelia.gege.model.VersionModel;
import com.bx.infrastructure.rx.RxTransformers;

import io.reactivex.Observable;

import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.RetrofitManagement;

public class VersionApi {

    public static Observable<VersionModel> fetchVersion() {
        ApiService apiService = RetrofitManagement.getInstance().getService(ApiService.class, AppConfig.baseUrl);
        return apiService.checkVersion(
                RequestParam.paramBuilder()
                        .build().getRequestBody()
        ).map(new DataExtractor<>())
                .compose(RxTransformers.getObservableTransformer());
    }
}
