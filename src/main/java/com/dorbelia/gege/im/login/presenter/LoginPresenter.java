/*
 * Forwards login requests to the LoginManager singleton and relays its result to the LoginCallback
 * given at construction.
 */
package com.dorbelia.gege.im.login.presenter;

import com.dorbelia.gege.im.login.cache.LoginManager;
import com.dorbelia.gege.im.login.callback.LoginCallback;

public class LoginPresenter {
    LoginCallback callback;

    LoginManager cache = LoginManager.getInstance();

    public LoginPresenter(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * After this, results of logins already in flight are dropped, since both handlers check
     * callback for null.
     */
    public void clearCallback() {
        callback = null;
    }

    public void login(String account, String password, boolean autoLogin) {
        // On success the manager's string is passed through as the callback's Object data; errors
        // are forwarded unchanged.
        cache.login(account, password, autoLogin, new LoginManager.Listener() {
            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void onError(String s, int i, String s1) {
                if (callback != null) {
                    callback.onError(s, i, s1);
                }
            }
        });
    }
}
