package com.dorbelia.gege.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 我最近常听
 */
public class MyRecentSongModel implements Serializable {

    private int loveNum;
    private List<SongModel> musicList;

    public int getLoveNum() {
        return loveNum;
    }

    public List<SongModel> getMusicList() {
        return musicList;
    }

    public void setLoveNum(int loveNum) {
        this.loveNum = loveNum;
    }

    public void setMusicList(List<SongModel> musicList) {
        this.musicList = musicList;
    }
}
