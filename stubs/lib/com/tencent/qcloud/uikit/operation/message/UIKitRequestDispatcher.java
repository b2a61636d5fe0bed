// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): hands requests to the kit's modules; the session module deletes a session.
package com.tencent.qcloud.uikit.operation.message;

import com.tencent.qcloud.uikit.business.session.model.SessionManager;

public class UIKitRequestDispatcher {
    public static final String MODEL_SESSION = "model_session";
    public static final String SESSION_ACTION_DELETE = "delete";

    private static final UIKitRequestDispatcher INSTANCE = new UIKitRequestDispatcher();

    public static UIKitRequestDispatcher getInstance() {
        return INSTANCE;
    }

    /** Returns null; unknown models and actions are ignored. */
    public Object dispatchRequest(UIKitRequest request) {
        if (MODEL_SESSION.equals(request.getModel()) && SESSION_ACTION_DELETE.equals(request.getAction())
                && request.getRequest() != null) {
            SessionManager.getInstance().deleteSession(String.valueOf(request.getRequest()));
        }
        return null;
    }
}
