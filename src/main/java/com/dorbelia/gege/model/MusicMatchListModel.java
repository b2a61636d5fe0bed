/*
 * Serializable result of matching songs against a music sheet. It holds the sheet's name and song
 * count, a match-success count and a SongDetailModel list, each set and read independently.
 */
package com.dorbelia.gege.model;

import com.dorbelia.gege.model.room.SongDetailModel;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 音乐匹配列表Model
 */

public class MusicMatchListModel implements Serializable {

    private String musicSheetName;
    private int musicSheetCount;
    /**
     * Stored apart from the list, so it need not equal list.size(); nothing here keeps the two in
     * step.
     */
    private int matchSuccCount;
    private List<SongDetailModel> list;

    public List<SongDetailModel> getList() {
        return list;
    }

    public int getMatchSuccCount() {
        return matchSuccCount;
    }

    public int getMusicSheetCount() {
        return musicSheetCount;
    }

    public String getMusicSheetName() {
        return musicSheetName;
    }

    public void setList(List<SongDetailModel> list) {
        this.list = list;
    }

    public void setMatchSuccCount(int matchSuccCount) {
        this.matchSuccCount = matchSuccCount;
    }

    public void setMusicSheetCount(int musicSheetCount) {
        this.musicSheetCount = musicSheetCount;
    }

    public void setMusicSheetName(String musicSheetName) {
        this.musicSheetName = musicSheetName;
    }
}
