/*
 * Event object holding one RoomMusicSheetModel in a public, mutable field, sent by
 * EventPoster.postMusicSheetHolder.
 */
package com.dorbelia.gege.payload.holder;

import com.dorbelia.gege.model.room.RoomMusicSheetModel;

/**
 * 歌单持有者
 */
public class MusicSheetHolder {
    public RoomMusicSheetModel musicSheet;

    public MusicSheetHolder(RoomMusicSheetModel musicSheet) {
        this.musicSheet = musicSheet;
    }
}
