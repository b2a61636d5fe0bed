/*
 * Serializable holder for one music sheet as a room lists it, with its owner's id, nickname and
 * avatar and a play count. Only the name can be changed through the class; every other field is
 * read-only here.
 */
package com.dorbelia.gege.model.room;

import java.io.Serializable;

/**
 * A music sheet as a room lists it, with its owner.
 */
public class RoomMusicSheetModel implements Serializable {
    private int id;
    private int musicSheetId;
    private String name;
    private String bgImg;
    private String userId;
    private String nickName;
    private String headImg;
    private int playTimes;

    public int getId() {
        return id;
    }

    public int getMusicSheetId() {
        return musicSheetId;
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter; all other fields keep the values they were filled with.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getPlayTimes() {
        return playTimes;
    }
}
