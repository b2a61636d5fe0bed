// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): the logged-in user's profile and each user's blacklist, kept in this process.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, Object> selfProfile = new HashMap<>();
    private final Set<String> blacklist = new HashSet<>(); // "user/blocked user", each account's own list

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(HashMap<String, Object> profile, final TIMCallBack callback) {
        synchronized (this) {
            selfProfile.putAll(profile);
        }
        TIMManager.getInstance().post(callback::onSuccess);
    }

    public synchronized Map<String, Object> getSelfProfile() {
        return new HashMap<>(selfProfile);
    }

    /** The logged-in user blocks (or unblocks) a user: the IM server stops (or resumes) passing on their C2C messages. */
    public synchronized void setBlocked(String userId, boolean blocked) {
        String key = TIMManager.getInstance().getLoginUser() + "/" + userId;
        if (blocked) blacklist.add(key);
        else blacklist.remove(key);
    }

    synchronized boolean isBlocked(String user, String sender) {
        return blacklist.contains(user + "/" + sender);
    }
}
