/*
 * Process-wide singleton holding the current room's mutable state: basic model, user info, on-mic
 * user, template, picked-song key, seat count, and queue and auto-play flags. It exposes plain
 * getters and setters, and only instance creation is synchronized. RoomHelper wraps each accessor,
 * and its resetRoom calls reset when the room is cleared.
 */
package com.dorbelia.gege.room.state;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.model.room.OnMicUserModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.model.RoomTemplate;

/**
 * 房间状态管理器
 *
 * 负责管理：
 * 1. 房间基本信息
 * 2. 房主信息
 * 3. 点歌数量
 */
public class RoomState {

    // 单例
    private static volatile RoomState instance;

    // ========== 基础信息 ==========
    // 房间基本信息
    private RoomBasicModel roomBasic;
    // 用户信息
    private UserInfoModel userInfo;

    // 麦主信息
    private OnMicUserModel onMicUser;

    // 房间模版
    private RoomTemplate roomTemplate = RoomTemplate.KTV;

    // 已点过的歌KEY
    private String songKey;

    // ========== 房间状态 ==========
    private int seatCount = 1;
    /**
     * autoPlay and queueLocked default to false, and reset returns them to false.
     */
    private boolean autoPlay;
    private boolean queueLocked;
    private String sessionKey;

    private RoomState() {
    }

    /**
     * Double-checked locking on the volatile field creates the single instance once.
     */
    public static RoomState getInstance() {
        if (instance == null) {
            synchronized (RoomState.class) {
                if (instance == null) {
                    instance = new RoomState();
                }
            }
        }
        return instance;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public void setOnMicUser(OnMicUserModel onMicUser) {
        this.onMicUser = onMicUser;
    }

    public void setRoomBasic(RoomBasicModel roomBasic) {
        this.roomBasic = roomBasic;
    }

    public void setRoomTemplate(RoomTemplate roomTemplate) {
        this.roomTemplate = roomTemplate;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setQueueLocked(boolean queueLocked) {
        this.queueLocked = queueLocked;
    }

    public RoomTemplate getRoomTemplate() {
        return roomTemplate;
    }

    public void setSongKey(String songKey) {
        this.songKey = songKey;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public RoomBasicModel getRoomBasic() {
        return roomBasic;
    }

    public OnMicUserModel getOnMicUser() {
        return onMicUser;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public boolean isQueueLocked() {
        return queueLocked;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSongKey() {
        return songKey;
    }

    /**
     * 重置房间状态
     */
    public void reset() {
        // Restores defaults: sessionKey and songKey become "" rather than null, and seatCount
        // returns to 1. roomTemplate is kept, so it holds the last room's value until it is set
        // again.
        sessionKey = "";
        roomBasic = null;
        userInfo = null;
        onMicUser = null;
        seatCount = 1;
        queueLocked = false;
        autoPlay = false;
        songKey = "";
    }
}
