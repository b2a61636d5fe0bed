/*
 * Process-wide holder for the login account, password and room, written to the private "userInfo"
 * preferences on save.
 */
package com.dorbelia.gege.im.login.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginCache {
    private static LoginCache instance;

    private String account;
    private String password;
    private int room = 4321;

    private LoginCache() {
    }

    /**
     * Created lazily on the first call, with the second null check made under the class lock.
     */
    public static LoginCache getInstance() {
        if (instance == null) {
            synchronized (LoginCache.class) {
                if (instance == null) {
                    instance = new LoginCache();
                }
            }
        }
        return instance;
    }

    /**
     * commit writes synchronously on the calling thread. room is stored with its initial 4321,
     * because the class has no setter for it.
     */
    public void save(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putString("account", account);
        editor.putString("password", password);
        editor.putInt("room", room);
        editor.commit();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
