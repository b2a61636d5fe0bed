// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): the logged-in user's profile, kept in this process.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, Object> selfProfile = new HashMap<>();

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
}
