// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): the answer of a kit request.
package com.tencent.qcloud.uikit.common;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
