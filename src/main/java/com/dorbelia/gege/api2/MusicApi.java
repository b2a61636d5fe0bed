/*
 * Declares music sheet operations, covering listing a user's sheets and adding a song, plus a
 * match list and match cancellation.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.MusicMatchListModel;
import com.dorbelia.gege.model.MyMusicSheetModel;
import com.dorbelia.gege.model.base.BaseNullModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface MusicApi {

    void getMyMusicSheets(String userId, RequestCallback<List<MyMusicSheetModel>> callback);

    /**
     * sheetId is a String here, while SongSheetApi.addSongToSheet takes an int sheetId.
     */
    void addMusicToSheet(String sheetId, int songId, RequestCallback<BaseNullModel> callback);

    void getMusicMatchList(String type, RequestCallback<MusicMatchListModel> callback);

    /**
     * A match is cancelled by an int id.
     */
    void cancelMusicMatch(int id, RequestCallback<BaseNullModel> callback);
}
