/*
 * Routes music-sheet calls to ApiService at AppConfig.baseUrl: deleting a sheet by id, exporting a
 * sheet from a URL, matching sheets for a URL, and listing a user's sheets. Each method builds a
 * RequestParam body from its arguments and hands the call, with the caller's callback, to the
 * inherited execute. Nothing is returned directly.
 */
package com.dorbelia.gege.api;

import com.dorbelia.gege.api2.MusicApi;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.api3.ApiService;
import com.dorbelia.gege.model.MusicMatchListModel;
import com.dorbelia.gege.model.MyMusicSheetModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import java.util.List;

import leavesc.hello.library.http.BaseRemoteDataSource;
import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.viewmodel.BaseViewModel;

public class MusicMatchRemoteDataSource extends BaseRemoteDataSource implements MusicApi {

    public MusicMatchRemoteDataSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    /**
     * Sends only musicSheetId to the deleteSheet endpoint.
     */
    @Override
    public void cancelMusicMatch(int musicSheetId, RequestCallback<BaseNullModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).deleteSheet(RequestParam.paramBuilder().putParam("musicSheetId", Integer.valueOf(musicSheetId)).build().getRequestBody()), requestCallback);
    }

    /**
     * Posts musicSheetUrl together with sheetType to exportMusicSheet, passing the URL string
     * exactly as given.
     */
    @Override
    public void addMusicToSheet(String musicSheetUrl, int sheetType, RequestCallback<BaseNullModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).exportMusicSheet(RequestParam.paramBuilder()
                .putParam("musicSheetUrl", musicSheetUrl)
                .putParam("sheetType", Integer.valueOf(sheetType))
                .build().getRequestBody()), requestCallback);
    }

    /**
     * Uses the same musicSheetUrl key as the export call but targets getMatchMusicSheets, with the
     * reply typed as a MusicMatchListModel.
     */
    @Override
    public void getMusicMatchList(String musicSheetUrl, RequestCallback<MusicMatchListModel> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getMatchMusicSheets(RequestParam.paramBuilder().putParam("musicSheetUrl", musicSheetUrl).build().getRequestBody()), requestCallback);
    }

    /**
     * toUid selects whose sheets getMyMusicSheets lists; the reply is a list of MyMusicSheetModel.
     */
    @Override
    public void getMyMusicSheets(String toUid, RequestCallback<List<MyMusicSheetModel>> requestCallback) {
        execute(getService(ApiService.class, AppConfig.baseUrl).getMyMusicSheets(RequestParam.paramBuilder().putParam("toUid", toUid).build().getRequestBody()), requestCallback);
    }
}
