/*
 * Loads the system configuration as an Observable with an empty request body. DataExtractor turns
 * an unsuccessful reply, or one without data, into a BaseException error. The shared
 * RxTransformers transformer is applied before the stream is returned.
 */
package com.dorbelia.gege.net.api;

import com.bx.infrastructure.rx.RxTransformers;
import com.dorbelia.gege.model.SystemConfigModel;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;

import io.reactivex.Observable;

import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.RetrofitManagement;

public class SystemConfigApi {

    public static Observable<SystemConfigModel> getSystemConfig() {
        return RetrofitManagement.getInstance()
                .getService(ApiService.class, AppConfig.baseUrl)
                .getSystemConfig(RequestParam.paramBuilder()
                        .build()
                        .getRequestBody())
                .map(new DataExtractor<>())
                .compose(RxTransformers.getObservableTransformer());
    }
}
