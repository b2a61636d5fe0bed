/*
 * Receives the result of a QQ login from the Tencent SDK listener. A non-empty JSON response is
 * forwarded to LoginActivity. An empty or null result shows a failure toast, and an error shows
 * the SDK's error detail.
 */
package com.dorbelia.gege.listener;

import com.bx.infrastructure.utils.ToastUtils;
import com.dorbelia.gege.ui.activity.account.LoginActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class LoginUiListener implements IUiListener {

    /**
     * The activity is held weakly so a pending callback does not keep a finished activity alive.
     * Every use must allow for get() returning null.
     */
    private WeakReference<LoginActivity> activityRef;


    public LoginUiListener(LoginActivity context) {
        this.activityRef = new WeakReference<>(context);
    }

    @Override
    public void onComplete(Object o) {
        if (o != null) {
            JSONObject resp = (JSONObject) o;
            if (resp.length() != 0) {
                doComplete(resp);
                return;
            }
        }
        // Reached when the response is null or a JSON object with no keys.
        ToastUtils.show(activityRef.get(), "登录失败");
    }

    private void doComplete(JSONObject o) {
        // Skips delivery once the activity has been collected.
        if (activityRef.get() != null) {
            activityRef.get().onQqLoginSuccess(o);
        }
    }

    @Override
    public void onError(UiError uiError) {
        String text = uiError.errorDetail;
        ToastUtils.show(activityRef.get(), text);
    }

    @Override
    public void onCancel() {
    }
}
