/*
 * Builds one room online list from an OnlineListModel. The on-mic users come first and then the
 * other online users, repeats are dropped by userId, and the list is cut to a limit. The single
 * shared instance holds no state, and addAbsent and contains do the de-duplication.
 */
package com.dorbelia.gege.room.im.online;

import android.text.TextUtils;

import com.dorbelia.gege.model.room.OnlineListModel;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间在线用户：把麦上用户和其余在线用户合成一个列表
 */
public class OnlineUserManager {

    private static final OnlineUserManager INSTANCE = new OnlineUserManager();

    private OnlineUserManager() {
    }

    public static OnlineUserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Users on the mic come first, then the other online users; a user in both lists appears once.
     * The list holds at most onlineCount users.
     */
    public List<RoomUserOnLineModel> mergeOnlineUsers(OnlineListModel model, int onlineCount) {
        List<RoomUserOnLineModel> merged = new ArrayList<>();
        addAbsent(merged, model.getOnMicList());
        addAbsent(merged, model.getUserList());
        // A negative onlineCount means no cap. For example, 12 merged users with onlineCount 10
        // return the first 10 in a new list.
        if (onlineCount >= 0 && merged.size() > onlineCount) {
            return new ArrayList<>(merged.subList(0, onlineCount));
        }
        return merged;
    }

    private static void addAbsent(List<RoomUserOnLineModel> merged, List<RoomUserOnLineModel> users) {
        if (users == null) {
            return;
        }
        for (RoomUserOnLineModel user : users) {
            // Null entries are skipped and the first occurrence wins, so an on-mic user keeps its
            // earlier place.
            if (user != null && !contains(merged, user.userId)) {
                merged.add(user);
            }
        }
    }

    private static boolean contains(List<RoomUserOnLineModel> users, String userId) {
        for (RoomUserOnLineModel user : users) {
            // TextUtils.equals makes two null userIds equal, so only one user without an id is
            // kept.
            if (TextUtils.equals(user.userId, userId)) {
                return true;
            }
        }
        return false;
    }
}
