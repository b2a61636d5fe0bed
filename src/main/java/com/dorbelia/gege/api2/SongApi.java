/*
 * Declares song operations for a room: listing, deleting, mic sort order and editing.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMicSortListModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface SongApi {

    /**
     * After the String roomId come five adjacent ints, so their order must match this signature
     * exactly.
     */
    void getSongList(String roomId, int hasLrc, int songType, int type, int sort, RequestCallback<SongListModel> callback);

    void deleteSong(int roomId, String id, RequestCallback<BaseNullModel> callback);

    void getRoomMicSortList(int roomId, boolean isPlayed, RequestCallback<RoomMicSortListModel> callback);

    /**
     * Identifies the song by int ids and sends a SongDetailModel body.
     */
    void editSong(int roomId, int songId, SongDetailModel body, RequestCallback<BaseNullModel> callback);
}
