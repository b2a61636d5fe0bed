/*
 * Holds one selected song's detail through a plain getter and setter, with no checks.
 */
package com.dorbelia.gege.room.im.attachment;

import com.dorbelia.gege.model.room.SongDetailModel;

/**
 * 选歌
 */
public class ImSongSelectAttachment {

    private SongDetailModel music;

    public SongDetailModel getMusic() {
        return music;
    }

    public void setMusic(SongDetailModel music) {
        this.music = music;
    }

}
