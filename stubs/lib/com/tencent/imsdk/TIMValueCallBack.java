// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): the answer of a request with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
