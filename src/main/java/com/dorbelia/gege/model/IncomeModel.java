/*
 * One serializable music-income row: the amount earned, the user's avatar and id, and the song's
 * name and URL. Each value is stored and returned unchanged.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

/**
 * Description : 音乐收益表Model
 */

public class IncomeModel implements Serializable {
    /**
     * 音乐收益
     */
    private double amount;

    /**
     * 用户头像
     */
    private String headImg;

    /**
     * 歌曲名称
     */
    private String musicName;

    /**
     * Kept as a string; nothing here checks that it is a well-formed URL.
     */
    private String songUrl;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * The amount is a double, returned as stored with no formatting or rounding.
     */
    public double getAmount() {
        return amount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
