/*
 * Result contract for login: success data, or a module, code and message.
 */
package com.dorbelia.gege.im.login.callback;

public interface LoginCallback {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
