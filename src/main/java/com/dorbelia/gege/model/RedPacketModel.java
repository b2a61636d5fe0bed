/*
 * Describes one red packet entry tied to a piece of music: an id and timings, an amount, and text
 * fields for the title, name, lyrics and image and music addresses. All fields are plain stored
 * values with unchecked accessors.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

public class RedPacketModel implements Serializable {
    /**
     * burnTime is an int while musicTime is a String, so only burnTime can be used in arithmetic
     * without parsing.
     */
    private int id, burnTime;
    private String musicTime;
    private double redpacketAmount;
    /**
     * Seven String fields share one declaration, and all of them start as null.
     */
    private String title, musicUrl, imageUrl, musicLrc, imageThumb, musicImage, name;

    public int getBurnTime() {
        return burnTime;
    }

    public int getId() {
        return id;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMusicImage() {
        return musicImage;
    }

    public String getMusicLrc() {
        return musicLrc;
    }

    public String getMusicTime() {
        return musicTime;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getName() {
        return name;
    }

    public double getRedpacketAmount() {
        return redpacketAmount;
    }


    public String getTitle() {
        return title;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMusicImage(String musicImage) {
        this.musicImage = musicImage;
    }

    public void setMusicLrc(String musicLrc) {
        this.musicLrc = musicLrc;
    }

    public void setMusicTime(String musicTime) {
        this.musicTime = musicTime;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The float argument widens to the double field, so the float's rounding is kept: passing 0.1f
     * stores 0.10000000149011612 rather than 0.1.
     */
    public void setRedpacketAmount(float redpacketAmount) {
        this.redpacketAmount = redpacketAmount;
    }


    public void setTitle(String title) {
        this.title = title;
    }
}
