/*
 * Single shared instance that logs a user into the IM SDK with an account and signature. With
 * autoLogin, when the SDK already reports the same account as logged in, success is reported at
 * once. Otherwise the SDK login runs and its result goes to the listener. The listener must not be
 * null, since both paths call it.
 */
package com.dorbelia.gege.im.login.cache;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * IM 登录：用户 id 与服务器签发的签名登录 IM
 */
public class LoginManager {

    /**
     * onError receives a module name, here always "TIMManager", along with the SDK's code and
     * description.
     */
    public interface Listener {
        void onSuccess(String account);

        void onError(String module, int code, String message);
    }

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * With autoLogin, an IM session already open for the same account is reused as it is.
     */
    public void login(String account, String userSig, boolean autoLogin, Listener listener) {
        // An empty account never takes this path. With autoLogin, account "a" and SDK user "a",
        // onSuccess runs at once and no login is made.
        if (autoLogin && !TextUtils.isEmpty(account) && TextUtils.equals(account, TIMManager.getInstance().getLoginUser())) {
            listener.onSuccess(account);
            return;
        }
        TIMManager.getInstance().login(account, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                listener.onError("TIMManager", code, desc);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess(account);
            }
        });
    }
}
