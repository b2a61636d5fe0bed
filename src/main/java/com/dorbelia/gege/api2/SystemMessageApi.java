/*
 * Declares system message queries by type, read marking, a notice string and the latest message.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.message.SystemMessageModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface SystemMessageApi {

    void getSystemMessages(int type, RequestCallback<List<SystemMessageModel>> callback);

    /**
     * Answers with a Boolean, not a model.
     */
    void markMessageRead(String messageId, RequestCallback<Boolean> callback);

    void getMessageNotice(RequestCallback<String> callback);

    void getLatestSystemMessage(RequestCallback<SystemMessageModel> callback);
}
