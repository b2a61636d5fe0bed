/*
 * Declares fetching share info by an int type and a String roomId.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.share.model.ShareModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface ShareApi {

    void getShareInfo(int type, String roomId, RequestCallback<ShareModel> callback);
}
