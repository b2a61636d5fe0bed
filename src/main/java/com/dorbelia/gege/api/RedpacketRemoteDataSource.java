/*
 * Requests red-packet information for a room. The single method packs a sequence id, a room id and
 * an open flag into one request body. It passes the getMathRedpacketInfo call at
 * AppConfig.baseUrl, with the caller's callback, to the inherited execute, and the result arrives
 * typed as RoomRedpacketModel.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.RoomRedpacketApi;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.model.room.RoomRedpacketModel;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class RedpacketRemoteDataSource extends BaseRemoteDataSource implements RoomRedpacketApi {

    public RedpacketRemoteDataSource(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void getRoomRedPacket(String sequenceId, int roomId, boolean isOpen, RequestCallback<RoomRedpacketModel> callBack) {
        // The key "sequnceId" is sent exactly as written, so editing the string changes what the
        // server receives. isOpen goes in as a boolean and is not converted to a number here.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("sequnceId", sequenceId)
                .putParam("roomId", roomId)
                .putParam("isOpen", isOpen)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getMathRedpacketInfo(requestParam.getRequestBody()), callBack);

    }
}
