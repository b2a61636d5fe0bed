/*
 * Handles the room's mic and song queue through ApiService at AppConfig.baseUrl: applying for the
 * mic with a chosen song, leaving it, listing the mic order, and paging a sheet's songs. Each
 * method flattens its arguments into a RequestParam body. It then hands the call, with the
 * caller's callback, to the inherited execute, so results come only through that callback.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.SongApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMicSortListModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class RoomMusicRemoteDataSource extends BaseRemoteDataSource implements SongApi {

    public RoomMusicRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Copies ten song fields from songDetailModel into the applyMicOrChooseMusic body, plus roomId
     * and type. songDetailModel is dereferenced for each field, so it must not be null.
     */
    @Override
    public void editSong(int roomId, int type, SongDetailModel songDetailModel, RequestCallback<BaseNullModel> requestCallback) {
        // type is sent as given with no range check, so its meaning is fixed by the server.
        execute(getService(ApiService.class, AppConfig.baseUrl).applyMicOrChooseMusic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("type", Integer.valueOf(type))
                .putParam("imageUrl", songDetailModel.getImageUrl())
                .putParam("name", songDetailModel.getName())
                .putParam("author", songDetailModel.getAuthor())
                .putParam("album", songDetailModel.getAlbum())
                .putParam("musicLrc", songDetailModel.getMusicLrc())
                .putParam("musicUrl", songDetailModel.getMusicUrl())
                .putParam("musicTime", songDetailModel.getMusicTime())
                .putParam("yunid", songDetailModel.getYunid())
                .putParam("source", songDetailModel.getSource())
                .putParam("burnTime", Integer.valueOf(songDetailModel.getBurnTime()))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Identifies the queue entry by applyMicId within roomId and sends both to quitMic.
     */
    @Override
    public void deleteSong(int roomId, String applyMicId, RequestCallback<BaseNullModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).quitMic(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("applyMicId", applyMicId)
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Boxes disruption as a Boolean and sends it with roomId to getOnMicList.
     */
    @Override
    public void getRoomMicSortList(int roomId, boolean disruption, RequestCallback<RoomMicSortListModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getOnMicList(RequestParam.paramBuilder()
                .putParam("roomId", Integer.valueOf(roomId))
                .putParam("disruption", Boolean.valueOf(disruption))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Sends all five arguments to getSheetMusicList unconditionally. isPage is an int rather than
     * a boolean, so callers pass the numeric value the server expects, and pageNo and pageSize are
     * sent whatever isPage holds.
     */
    @Override
    public void getSongList(String toUid, int musicSheetId, int pageNo, int pageSize, int isPage, RequestCallback<SongListModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getSheetMusicList(RequestParam.paramBuilder()
                .putParam("toUid", toUid)
                .putParam("musicSheetId", Integer.valueOf(musicSheetId))
                .putParam("pageNo", Integer.valueOf(pageNo))
                .putParam("pageSize", Integer.valueOf(pageSize))
                .putParam("isPage", Integer.valueOf(isPage))
                .build().getRequestBody()), requestCallback);
    }
}
