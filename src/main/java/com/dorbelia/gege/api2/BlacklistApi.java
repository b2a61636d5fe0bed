/*
 * Declares one operation that removes a user relation chosen only by a type string.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.base.BaseNullModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface BlacklistApi {

    void removeUserRelation(String type, RequestCallback<BaseNullModel> callback);
}
