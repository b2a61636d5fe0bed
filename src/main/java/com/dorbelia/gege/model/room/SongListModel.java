/*
 * Holds one named song sheet, made up of its name, a song count and a list of SongDetailModel
 * entries, all filled through setters.
 */
package com.dorbelia.gege.model.room;

import java.util.ArrayList;

public class SongListModel {
    private String musicSheetName;
    private int musicCount;
    /**
     * Stays null until setList runs, and musicCount is stored on its own rather than derived from
     * the list size.
     */
    private ArrayList<SongDetailModel> list;

    public ArrayList<SongDetailModel> getList() {
        return list;
    }

    public int getMusicCount() {
        return musicCount;
    }

    public String getMusicSheetName() {
        return musicSheetName;
    }

    public void setList(ArrayList<SongDetailModel> list) {
        this.list = list;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    public void setMusicSheetName(String musicSheetName) {
        this.musicSheetName = musicSheetName;
    }

}
