/*
 * Exposes room and song server calls as static RxJava Observables rather than callbacks. Each
 * method gets ApiService from the RetrofitManagement singleton for AppConfig.baseUrl and builds a
 * request body. DataExtractor then unwraps the reply, turning an unsuccessful or data-less
 * response into a BaseException error. Finally the shared RxTransformers observable transformer is
 * applied.
 */
package com.dorbelia.gege.net.api;

import com.bx.infrastructure.rx.RxTransformers;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomOpenModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;

import io.reactivex.Observable;

import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.RetrofitManagement;

public class RoomSongApi {

    /**
     * Sends an empty body; the RoomOpenModel is emitted only when the server marks success and
     * includes data.
     */
    public static Observable<RoomOpenModel> getRoomOpenInfo() {
        return RetrofitManagement.getInstance()
                .getService(ApiService.class, AppConfig.baseUrl)
                .checkRoomIsOpened(RequestParam.paramBuilder()
                        .build()
                        .getRequestBody())
                .map(new DataExtractor<>())
                .compose(RxTransformers.getObservableTransformer());
    }

    /**
     * Reaches the same endpoint as RoomDataSource.leaveRoom, but errors surface through onError
     * rather than a callback. A BaseNullModel is emitted only when the response data is present.
     */
    public static Observable<BaseNullModel> closeRoom(final int roomId) {
        return RetrofitManagement.getInstance()
                .getService(ApiService.class, AppConfig.baseUrl)
                .closeRoom(RequestParam.paramBuilder().putParam("roomId", roomId)
                        .build()
                        .getRequestBody())
                .map(new DataExtractor<>())
                .compose(RxTransformers.getObservableTransformer());
    }

    /**
     * Sends twelve keys: roomId, type and ten fields copied from songDetail, each getter's value
     * as it stands. songDetail must not be null, or building the body throws.
     */
    public static Observable<BaseNullModel> addSongToRoom(final int roomId, final int type, SongDetailModel songDetail) {
        return RetrofitManagement.getInstance()
                .getService(ApiService.class, AppConfig.baseUrl)
                .applyMicOrChooseMusic(RequestParam.paramBuilder().putParam("roomId", roomId)
                        .putParam("type", type)
                        .putParam("imageUrl", songDetail.getImageUrl())
                        .putParam("name", songDetail.getName())
                        .putParam("author", songDetail.getAuthor())
                        .putParam("album", songDetail.getAlbum())
                        .putParam("musicLrc", songDetail.getMusicLrc())
                        .putParam("musicUrl", songDetail.getMusicUrl())
                        .putParam("musicTime", songDetail.getMusicTime())
                        .putParam("yunid", songDetail.getYunid())
                        .putParam("source", songDetail.getSource())
                        .putParam("burnTime", songDetail.getBurnTime())
                        .build()
                        .getRequestBody())
                .map(new DataExtractor<>())
                .compose(RxTransformers.getObservableTransformer());
    }

    /**
     * The id is sent under the key yunId; the detail arrives as a SongDetailModel.
     */
    public static Observable<SongDetailModel> getSongByYunId(String yunId) {
       return RetrofitManagement.getInstance()
                .getService(ApiService.class, AppConfig.baseUrl)
                .getMusicDetail(RequestParam.paramBuilder()
                        .putParam("yunId", yunId)
                        .build()
                        .getRequestBody())
                .map(new DataExtractor<>())
                .compose(RxTransformers.getObservableTransformer());
    }
}
