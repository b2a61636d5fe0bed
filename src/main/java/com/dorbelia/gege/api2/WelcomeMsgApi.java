/*
 * Declares fetching the welcome message list.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.message.WelcomeListMsgModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface WelcomeMsgApi {

    void getWelcomeMessages(RequestCallback<WelcomeListMsgModel> callback);
}
