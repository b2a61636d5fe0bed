/*
 * Gathers a user's profile view: a UserInfoModel, counts of follows, fans, music, music sheets and
 * packets, note totals, a video url and three relationship flags. Accessors store and return
 * values unchanged, and the UserInfoModel is kept by reference.
 */
package com.dorbelia.gege.model;

import com.bx.core.model.UserInfoModel;

import java.io.Serializable;

public class UserAllInfoModel implements Serializable {

    /**
     * Initialising to false matches Java's default, so an object built without these setters still
     * reports false for both flags.
     */
    private boolean isShield=false;//是否被屏蔽
    private boolean isShielded=false;//是否屏蔽过

    /**
     * Kept separate from musicalNote; nothing here links or sums the two.
     */
    private int guardMusicNote;

    private UserInfoModel userInfo;
    private int musicalNote;
    private int followCount;
    private int packetNum;
    private int fansCount;
    private int musicCount;
    private int musicSheetCount;
    private boolean isfollow;
    private String videoUrl;

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getGuardMusicNote() {
        return guardMusicNote;
    }

    public int getMusicCount() {
        return musicCount;
    }

    public int getMusicSheetCount() {
        return musicSheetCount;
    }

    public int getMusicalNote() {
        return musicalNote;
    }

    public int getPacketNum() {
        return packetNum;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The getters keep the is prefix while the setters drop it: isShield() reads the field and
     * setShield writes it, and isShielded and setShielded follow the same pattern.
     */
    public boolean isShield() {
        return isShield;
    }

    public boolean isShielded() {
        return isShielded;
    }

    /**
     * The follow flag uses isfollow() and setIsfollow, a different casing from the two shield
     * flags, so code that looks up accessors by name must use these exact spellings.
     */
    public boolean isfollow() {
        return isfollow;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setGuardMusicNote(int guardMusicNote) {
        this.guardMusicNote = guardMusicNote;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    public void setMusicSheetCount(int musicSheetCount) {
        this.musicSheetCount = musicSheetCount;
    }

    public void setMusicalNote(int musicalNote) {
        this.musicalNote = musicalNote;
    }

    public void setPacketNum(int packetNum) {
        this.packetNum = packetNum;
    }

    public void setShield(boolean shield) {
        isShield = shield;
    }

    public void setShielded(boolean shielded) {
        isShielded = shielded;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
