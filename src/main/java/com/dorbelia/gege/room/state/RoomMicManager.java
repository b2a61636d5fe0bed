/*
 * Lazily created singleton that keeps a reference to the mic-order list passed to setMicSortList.
 * It answers two queries over that list: whether a music URL is queued, and how many entries
 * belong to the logged-in session user. Both queries treat a null or empty list as empty, and
 * clear drops the reference.
 */
package com.dorbelia.gege.room.state;

import android.text.TextUtils;

import com.bx.core.user.UserSession;
import com.bx.infrastructure.utils.CollectionUtils;
import com.dorbelia.gege.model.room.RoomMicSortModel;

import java.util.List;

/**
 * 麦序管理器
 * 
 * 负责管理：
 * 1. 麦序列表
 * 2. 用户在麦序中的点歌数量
 */
public class RoomMicManager {
    
    // 单例
    private static volatile RoomMicManager instance;
    
    // 麦序列表
    private List<RoomMicSortModel> micSortList;
    
    private RoomMicManager() {
    }
    
    /**
     * Double-checked locking on the volatile field ensures that only one instance is created
     * across threads.
     */
    public static RoomMicManager getInstance() {
        if (instance == null) {
            synchronized (RoomMicManager.class) {
                if (instance == null) {
                    instance = new RoomMicManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 设置麦序列表
     */
    public void setMicSortList(List<RoomMicSortModel> micSortList) {
        this.micSortList = micSortList;
    }
    
    /**
     * 判断歌曲是否在麦序列表中
     * @param musicUrl 歌曲的musicUrl
     * @return 是否在麦序中
     */
    public boolean containsMusicUrl(String musicUrl) {
        // Linear scan with exact string equality. A null musicUrl matches items whose URL is also
        // null.
        if (CollectionUtils.isNullOrEmpty(micSortList)) {
            return false;
        }
        for (RoomMicSortModel item : micSortList) {
            if (TextUtils.equals(item.getMusicUrl(), musicUrl)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 计算当前用户在麦序中的点歌数量
     * @return 当前用户在麦序中的歌曲数量
     */
    public int countCurrentUserMics() {
        int count = 0;
        if (CollectionUtils.isNullOrEmpty(micSortList)) {
            return count;
        }
        // Counts entries, not distinct songs, so a user with three queued songs gives 3. The id
        // comes from UserSession, not from RoomState.
        String userId = UserSession.getInstance().getUserId();
        for (RoomMicSortModel item : micSortList) {
            if (TextUtils.equals(item.getUserId(), userId)) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * 清理麦序
     */
    public void clear() {
        micSortList = null;
    }
}
