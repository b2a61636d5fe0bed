// Stand-in for the QQ open SDK (com.tencent.tauth; a sign-in and share service, not served by any registry): the answer of a QQ request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
