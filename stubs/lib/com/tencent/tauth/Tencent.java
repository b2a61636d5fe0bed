// Stand-in for the QQ open SDK (com.tencent.tauth; a sign-in and share service, not served by any registry): QQ can't be reached here, so sign-in and sharing answer with an error and a cancelled result with onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private static final String NOT_INSTALLED = "QQ is not installed";

    private final String appId;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(notInstalled());
        return ERROR_QQ_NOT_INSTALLED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** Hands a QQ request's activity result to its listener; false for other request codes. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            } else {
                listener.onError(notInstalled());
            }
        }
        return true;
    }

    private static UiError notInstalled() {
        return new UiError(ERROR_QQ_NOT_INSTALLED, NOT_INSTALLED, NOT_INSTALLED);
    }
}
