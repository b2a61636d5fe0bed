/*
 * Describes one entry in the mic queue: the song fields inherited from SongDetailModel, plus the
 * requesting user's id, name, avatar, gender and levels, plus local download state for the song.
 * Fields are plain values, and download state is changed only through its setters.
 */
package com.dorbelia.gege.model.room;

public class RoomMicSortModel extends SongDetailModel {
    /**
     * A String id that is kept apart from the numeric id field; the two are never tied together
     * here.
     */
    private String applyMicId;
    private String nickName;
    private String headImg;
    private String userId;
    private long id;
    /**
     * Starts at 99 rather than Java's default 0. Code that tests this field must treat 99 as the
     * value of an entry whose download state was never set.
     */
    private int state = 99;//下载状态
    /**
     * Starts at 0.0. Nothing here limits the range or ties it to state.
     */
    private float progress;//下载进度
    /**
     * Null until a download path is set, so readers must check before using it as a file path.
     */
    private String savePath;//歌曲保存路径
    private int gender;
    /**
     * Plain int that is 0 until set; nothing keeps it matched to the entry's actual place in any
     * list.
     */
    private int index;
    private int djLevel; // DJ等级
    private int wealthLevel; // 财富等级
    private int starLevel; // 明星等级

    public String getApplyMicId() {
        return applyMicId;
    }

    public void setApplyMicId(String applyMicId) {
        this.applyMicId = applyMicId;
    }

    public int getDjLevel() {
        return djLevel;
    }

    public void setDjLevel(int djLevel) {
        this.djLevel = djLevel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }
}
