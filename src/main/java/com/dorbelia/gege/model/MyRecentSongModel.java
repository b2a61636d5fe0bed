/*
 * Serializable holder for recently played songs: a SongDetailModel list and an int loveNum, both
 * stored and returned as given.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;
import com.dorbelia.gege.model.room.SongDetailModel;

import java.util.List;

/**
 * Description : 我最近常听
 */
public class MyRecentSongModel implements Serializable {

    private int loveNum;
    private List<SongDetailModel> musicList;

    public int getLoveNum() {
        return loveNum;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<SongDetailModel> getMusicList() {
        return musicList;
    }

    public void setLoveNum(int loveNum) {
        this.loveNum = loveNum;
    }

    public void setMusicList(List<SongDetailModel> musicList) {
        this.musicList = musicList;
    }
}
