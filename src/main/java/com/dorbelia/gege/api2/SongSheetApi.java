/*
 * Declares room music sheet listing and a membership check, plus adding a song to a sheet.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.SongDetailModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface SongSheetApi {

    void getRoomMusicSheets(int roomId, RequestCallback<List<RoomMusicSheetModel>> callback);

    /**
     * sheetId is a String here but an int in addSongToSheet.
     */
    void isSongInSheet(String sheetId, int songId, String songName, String singerName, RequestCallback<Boolean> callback);

    void addSongToSheet(int sheetId, SongDetailModel body, RequestCallback<BaseNullModel> callback);
}
