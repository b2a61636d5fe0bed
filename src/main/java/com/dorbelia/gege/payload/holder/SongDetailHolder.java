/*
 * Read-only event wrapping one SongDetailModel, which may be null;
 * EventPoster.postSongDetailHolder sends it and subscribers read it through getSongDetail().
 */
package com.dorbelia.gege.payload.holder;

import com.dorbelia.gege.model.room.SongDetailModel;

/**
 * 歌曲详情持有者
 */
public class SongDetailHolder {
    private SongDetailModel songDetail;

    public SongDetailHolder(SongDetailModel songDetail) {
        this.songDetail = songDetail;
    }

    public SongDetailModel getSongDetail() {
        return this.songDetail;
    }
}
