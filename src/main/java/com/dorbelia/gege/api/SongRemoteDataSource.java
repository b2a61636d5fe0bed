/*
 * Searches songs and lyrics, fetches song details and hot-search suggestions, and submits a song
 * record. Each method maps caller values to request keys, builds one body, and passes its
 * ApiService call at AppConfig.baseUrl to the inherited execute. No state is kept between calls.
 * Two methods deliver a SongDetailModel: one after submitting a full record, the other after
 * sending just a music URL.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.SearchSongApi;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.model.LrcListModel;
import com.dorbelia.gege.model.room.SearchRecommendModel;
import com.dorbelia.gege.model.room.SearchSongModel;
import com.dorbelia.gege.model.room.SongDetailModel;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class SongRemoteDataSource extends BaseRemoteDataSource implements SearchSongApi {

    public SongRemoteDataSource(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void updateSongDetail(SongDetailModel songDetailModel, RequestCallback<SongDetailModel> callBack) {
        // All ten fields of the model are copied unconditionally, so null getters reach putParam
        // as they are. The assembled record is sent to addMusic.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("imageUrl", songDetailModel.getImageUrl())
                .putParam("name", songDetailModel.getName())
                .putParam("author", songDetailModel.getAuthor())
                .putParam("album", songDetailModel.getAlbum())
                .putParam("musicLrc", songDetailModel.getMusicLrc())
                .putParam("musicUrl", songDetailModel.getMusicUrl())
                .putParam("musicTime", songDetailModel.getMusicTime())
                .putParam("yunid", songDetailModel.getYunid())
                .putParam("source", songDetailModel.getSource())
                .putParam("musicSheetId", songDetailModel.getMusicSheetId())
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).addMusic(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void searchSong(String songName, int pageNo, int pageSize, int searchSource, RequestCallback<SearchSongModel> callBack) {
        // songName goes under "key". pageNo, pageSize and searchSource pass through unchanged to
        // searchMusic.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("key", songName)
                .putParam("pageNo", pageNo)
                .putParam("pageSize", pageSize)
                .putParam("searchSource", searchSource)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).searchMusic(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void getLyrics(String key, String name, int pageNo, int pageSize, RequestCallback<LrcListModel> callBack) {
        // name is sent as "author" alongside the search key, and the paging values come from the
        // caller.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("key", key)
                .putParam("author", name)
                .putParam("pageNo", pageNo)
                .putParam("pageSize", pageSize)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).searchMusicLrc(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void getSongDetail(String musicUrl, RequestCallback<SongDetailModel> callBack) {
        // Only musicUrl is sent, to getDownloadMusicUrl, and the reply is parsed as a
        // SongDetailModel.
        RequestParam requestParam = RequestParam.paramBuilder()
                .putParam("musicUrl", musicUrl)
                .build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getDownloadMusicUrl(requestParam.getRequestBody()), callBack);
    }

    @Override
    public void getSearchRecommendations(RequestCallback<SearchRecommendModel> callBack) {
        // No parameters are added, so getHotSearch receives an empty body.
        RequestParam requestParam = RequestParam.paramBuilder().build();
        execute(getService(ApiService.class, AppConfig.baseUrl).getHotSearch(requestParam.getRequestBody()), callBack);
    }
}
