/*
 * Plain holder for one room member's profile, role flags (top-one, temporary mute, super manager,
 * self, creator, operator), robot marker and entry time. All fields are private and reached only
 * through getters and setters named after the m-prefixed fields. Nothing validates or links the
 * flags, so callers must keep them consistent with each other. toString prints the fields under
 * the label CRoomMember.
 */
package com.dorbelia.gege.room.im.model;

public class RoomMemberModel {
    /**
     * 昵称
     */
    private String mName;
    /**
     * 用户头像
     */
    private String mAvatar;
    /**
     * 用户id
     */
    private String mUserId;
    /**
     * 生日
     */
    private String mBirthday;
    /**
     * 性别
     */
    private String mGender = "0";
    /**
     * 是否顶一
     */
    private boolean mIsTopOne;
    /**
     * 是否暂时禁言
     */
    private boolean mIsTempMute = false;
    /**
     * 是否是超级管理员
     */
    private boolean mIsSuperManager;
    /**
     * 是否是自己
     */
    private boolean mIsMySelf;
    /**
     * 是否是创建者
     */
    private boolean mIsCreator;
    /**
     * 是否是操作员
     */
    private boolean mIsOperator;
    /**
     * 账号 ID
     */
    private String mAccId;
    /***
     * 进入房间时间
     */
    private long mEnterTime;

    /**
     * Defaults to false and changes only through setRobot; apart from toString, nothing in this
     * class reads it.
     */
    private boolean isRobot = false;


    public boolean isRobot() {
        return isRobot;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    /**
     * The account id is stored separately from mUserId, and nothing here maps one to the other.
     */
    public String getmAccId() {
        return mAccId;
    }

    public void setmAccId(String mAccId) {
        this.mAccId = mAccId;
    }

    public String getmName() {
        return mName;
    }

    public String getmAvatar() {
        return mAvatar;
    }

    public String getmUserId() {
        return mUserId;
    }

    public String getmBirthday() {
        return mBirthday;
    }

    public String getmGender() {
        return mGender;
    }

    public boolean ismIsTopOne() {
        return mIsTopOne;
    }

    /**
     * mIsTempMute starts false, so a member counts as unmuted until setmIsTempMute(true) is
     * called.
     */
    public boolean ismIsTempMute() {
        return mIsTempMute;
    }

    public boolean ismIsSuperManager() {
        return mIsSuperManager;
    }

    public void setmIsTempMute(boolean mIsTempMute) {
        this.mIsTempMute = mIsTempMute;
    }

    public boolean ismIsMySelf() {
        return mIsMySelf;
    }

    public boolean ismIsCreator() {
        return mIsCreator;
    }

    public boolean ismIsOperator() {
        return mIsOperator;
    }

    public void setmIsSuperManager(boolean mIsSuperManager) {
        this.mIsSuperManager = mIsSuperManager;
    }

    /**
     * Gender is kept as a string that starts as "0"; the setter accepts any value as given.
     */
    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setmBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    public void setmIsTopOne(boolean mIsTopOne) {
        this.mIsTopOne = mIsTopOne;
    }

    public void setmIsMySelf(boolean mIsMySelf) {
        this.mIsMySelf = mIsMySelf;
    }

    public void setmIsCreator(boolean mIsCreator) {
        this.mIsCreator = mIsCreator;
    }

    public void setmIsOperator(boolean mIsOperator) {
        this.mIsOperator = mIsOperator;
    }

    /**
     * Entry time is a raw long with no unit conversion here, and it is 0 until set.
     */
    public long getmEnterTime() {
        return mEnterTime;
    }

    public void setmEnterTime(long mEnterTime) {
        this.mEnterTime = mEnterTime;
    }

    /**
     * Lists every field except mAccId. String fields are single-quoted, so a null name prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "CRoomMember{" +
                "mName='" + mName + '\'' +
                ", mAvatar='" + mAvatar + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mBirthday='" + mBirthday + '\'' +
                ", mGender='" + mGender + '\'' +
                ", mIsTopOne=" + mIsTopOne +
                ", mIsTempMute=" + mIsTempMute +
                ", mIsSuperManager=" + mIsSuperManager +
                ", mIsMySelf=" + mIsMySelf +
                ", mIsCreator=" + mIsCreator +
                ", mIsOperator=" + mIsOperator +
                ", mEnterTime=" + mEnterTime +
                ", isRobot=" + isRobot +
                '}';
    }
}
