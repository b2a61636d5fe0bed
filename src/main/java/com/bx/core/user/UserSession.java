/*
 * Keeps the token and uid in a lazily created singleton. The first call to getInstance loads both
 * values from SpUtils. saveSession updates memory and preferences together, and a user counts as
 * logged in only when both values are non-empty.
 */
package com.bx.core.user;

import android.text.TextUtils;

import com.bx.core.prefs.SpUtils;

/**
 * The logged-in user's token and uid, saved so that they survive a restart of the app.
 */
public class UserSession {

    private static final String KEY_TOKEN = "key_session_token";
    private static final String KEY_UID = "key_session_uid";

    private static UserSession instance;

    private String token;
    private String userId;

    /**
     * Missing keys read as "", which isLoggedIn treats as logged out.
     */
    UserSession() {
        token = SpUtils.getString(KEY_TOKEN, "");
        userId = SpUtils.getString(KEY_UID, "");
    }

    /**
     * Synchronized so two threads calling at the same moment can't each build an instance.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public static UserSession getSession() {
        return getInstance();
    }

    public static boolean isLoggedIn() {
        UserSession session = getInstance();
        return !TextUtils.isEmpty(session.token) && !TextUtils.isEmpty(session.userId);
    }

    public static boolean isCurrentUser(String userId) {
        // A null or empty id is never the current user, even when the stored uid is "" after a
        // logout.
        return !TextUtils.isEmpty(userId) && userId.equals(getInstance().userId);
    }

    public void saveSession(String token, String userId) {
        // Null becomes "", so saveSession(null, null) clears the session and isLoggedIn then
        // returns false.
        this.token = token == null ? "" : token;
        this.userId = userId == null ? "" : userId;
        SpUtils.putValue(KEY_TOKEN, this.token);
        SpUtils.putValue(KEY_UID, this.userId);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
