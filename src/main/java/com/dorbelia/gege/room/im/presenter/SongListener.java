/*
 * Receives room detail and song changes. Match info reaches MatchListener only while this listener
 * is set.
 */
package com.dorbelia.gege.room.im.presenter;

import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.SongDetailModel;

/**
 * 歌曲
 */
public interface SongListener {
    void onRoomDetail(RoomDetailModel data);

    void onSongChanged(SongDetailModel data);
}
