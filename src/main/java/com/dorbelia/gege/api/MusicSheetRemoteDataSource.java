/*
 * Issues room playlist requests to ApiService at AppConfig.baseUrl: queuing a song for a room,
 * listing a room's sheets, and a song query keyed by id, sheet, name or author. Each method
 * assembles a RequestParam body and hands the call, with the caller's callback, to the inherited
 * execute. Only the query builds its body conditionally.
 */
package com.dorbelia.gege.api;

import android.text.TextUtils;

import com.dorbelia.gege.api2.SongSheetApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.SongDetailModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * 房间歌单 API 远程实现类
 */
public class MusicSheetRemoteDataSource extends BaseRemoteDataSource implements SongSheetApi {

    public MusicSheetRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Copies name, URL, lyrics, time and sheet id out of songDetailModel into the setPlayMusic
     * body, so songDetailModel must not be null.
     */
    @Override
    public void addSongToSheet(int roomId, SongDetailModel songDetailModel, RequestCallback<BaseNullModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).setPlayMusic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("name", songDetailModel.getName())
                .putParam("musicUrl", songDetailModel.getMusicUrl())
                .putParam("musicLrc", songDetailModel.getMusicLrc())
                .putParam("musicTime", songDetailModel.getMusicTime())
                .putParam("musicSheetId", Integer.valueOf(songDetailModel.getMusicSheetId()))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends only roomId to getSheetList; the reply is a list of RoomMusicSheetModel.
     */
    @Override
    public void getRoomMusicSheets(int roomId, RequestCallback<List<RoomMusicSheetModel>> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getSheetList(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Builds the deleteMusic body from whichever filters are present. For example, an empty
     * musicId, musicSheetId -100, name "A" and a null author send only name. The callback receives
     * a Boolean.
     */
    @Override
    public void isSongInSheet(String musicId, int musicSheetId, String name, String author, RequestCallback<Boolean> requestCallback) {
        RequestParam.Builder paramBuilder = RequestParam.paramBuilder();
        if (!TextUtils.isEmpty(musicId)) {
            paramBuilder.putParam("musicId", musicId);
        }
        // -100 表示未指定歌单
        if (musicSheetId != -100) {
            // Any other value, including 0 or a negative number, is sent as given.
            paramBuilder.putParam("musicSheetId", musicSheetId);
        }
        if (!TextUtils.isEmpty(name)) {
            paramBuilder.putParam("name", name);
        }
        // As with musicId and name, a null or empty author is left out.
        if (!TextUtils.isEmpty(author)) {
            paramBuilder.putParam("author", author);
        }
        // When every filter is absent, the body sent is empty.
        execute(getService(ApiService.class, AppConfig.baseUrl).deleteMusic(paramBuilder.build().getRequestBody()), requestCallback);
    }

}
