package com.bx.core.user;

import android.text.TextUtils;

import com.bx.core.model.UserInfoModel;

/**
 * The logged-in user's profile as last loaded, with the note balance kept up to date.
 */
public class UserInfoHolder {

    private static final UserInfoHolder INSTANCE = new UserInfoHolder();

    private UserInfoModel userInfo = new UserInfoModel();

    public static UserInfoHolder getInstance() {
        return INSTANCE;
    }

    /** A profile still lacks what the complete-profile steps ask for. */
    public static boolean isInfoIncomplete(UserInfoModel info) {
        return info == null || TextUtils.isEmpty(info.nickName) || TextUtils.isEmpty(info.headImg)
                || info.gender == 0 || TextUtils.isEmpty(info.birthday);
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo == null ? new UserInfoModel() : userInfo;
    }

    public String getHeadImg() {
        return userInfo.headImg;
    }

    public String getNickName() {
        return userInfo.nickName;
    }

    public int getUserNo() {
        return userInfo.userNo;
    }

    public int getStarLevel() {
        return userInfo.starLevel;
    }

    public int getMusicalNote() {
        return userInfo.musicalNote;
    }

    public void setMusicalNote(int musicalNote) {
        userInfo.musicalNote = musicalNote;
    }

    /** A key of this user for the given type, e.g. the chat group of the user's room of that type. */
    public String getUserScopedKey(int type) {
        return UserSession.getInstance().getUserId() + "_" + type;
    }
}
