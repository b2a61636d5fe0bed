/*
 * Requests a room token from the getAgoraToken endpoint as an Observable. The string roomId goes
 * into the body, and DataExtractor turns unsuccessful or empty replies into a BaseException. The
 * shared RxTransformers transformer is applied before the stream is returned.
 */
package com.dorbelia.gege.net.api;

import com.bx.infrastructure.rx.RxTransformers;
import com.dorbelia.gege.model.room.RoomTokenModel;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;

import io.reactivex.Observable;

import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.RetrofitManagement;

public class RoomTokenApi {

    public static Observable<RoomTokenModel> getRoomToken(String roomId) {
        return RetrofitManagement.getInstance()
                .getService(ApiService.class, AppConfig.baseUrl)
                .getAgoraToken(RequestParam.paramBuilder()
                        .putParam("roomId", roomId).build()
                        .getRequestBody())
                .map(new DataExtractor<>())
                .compose(RxTransformers.getObservableTransformer());
    }

}
