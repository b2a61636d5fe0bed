/*
 * One entry of the user's playlist data: a background image, a song count, a name and two int ids,
 * id and musicSheetId. Each is a separate field with plain accessors.
 */
package com.dorbelia.gege.model;

/**
 * Description : 我的播放列表数据
 */

public class MyMusicSheetModel {
    private String bgImg;
    private int count;
    /**
     * This class sets and returns id and musicSheetId independently and never derives one from the
     * other.
     */
    private int id;
    private int musicSheetId;
    private String name;

    public String getBgImg() {
        return bgImg;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public int getMusicSheetId() {
        return musicSheetId;
    }

    public String getName() {
        return name;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMusicSheetId(int musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
