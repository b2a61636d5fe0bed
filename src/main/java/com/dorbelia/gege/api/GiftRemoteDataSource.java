/*
 * Sends gift, music-note and gift-list requests to the ApiService endpoints under
 * AppConfig.baseUrl. Each method packs its arguments into a RequestParam body and hands that call,
 * with the caller's RequestCallback, to the inherited execute. Nothing is returned directly, so
 * results reach the caller only through the callback. The BaseViewModel given to the constructor
 * goes straight to the base class.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.GiftApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.MusicNoteCountModel;
import com.dorbelia.gege.model.room.GiftModel;
import com.dorbelia.gege.model.room.GiftSendResultModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 礼物 API 远程实现类
 */
public class GiftRemoteDataSource extends BaseRemoteDataSource implements GiftApi {

    public GiftRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Posts giftId, giftNum, toUserId, roomId and microSequence to sendGift, with the int values
     * boxed as Integer; no argument is checked here before sending.
     */
    @Override
    public void sendGift(int giftId, int giftNum, String toUserId, int roomId, String microSequence, RequestCallback<GiftSendResultModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).sendGift(RequestParam.paramBuilder()
                .putParam("giftId", Integer.valueOf(giftId))
                .putParam("giftNum", Integer.valueOf(giftNum))
                .putParam("toUserId", toUserId)
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("microSequence", microSequence)
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends changeType and musicNote to the reduceMusicNote endpoint, with the reply typed as a
     * MusicNoteCountModel.
     */
    @Override
    public void getMusicNoteCount(int changeType, int musicNote, RequestCallback<MusicNoteCountModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).reduceMusicNote(RequestParam.paramBuilder()
                .putParam("changeType", Integer.valueOf(changeType))
                .putParam("musicNote", Integer.valueOf(musicNote))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends an empty parameter body to getGiftConfig; the callback expects a list of GiftModel.
     */
    @Override
    public void getGiftList(RequestCallback<List<GiftModel>> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getGiftConfig(RequestParam.paramBuilder()
                .build().getRequestBody()), requestCallback);
    }
}
