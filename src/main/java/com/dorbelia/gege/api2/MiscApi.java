/*
 * Declares a relation check answered as a Boolean and a fetch by URL whose result is typed only as
 * Object.
 */
package com.dorbelia.gege.api2;

import leavesc.hello.library.http.callback.RequestCallback;

public interface MiscApi {

    void checkUserRelation(String targetUserId, String type, RequestCallback<Boolean> callback);

    void fetchRawObject(String url, RequestCallback<Object> callback);
}
