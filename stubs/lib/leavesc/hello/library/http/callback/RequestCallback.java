// Stand-in for leavesc.hello.library (not served by any registry): the result callback of a request.
package leavesc.hello.library.http.callback;

import leavesc.hello.library.http.exception.base.BaseException;

public interface RequestCallback<T> {

    void onSuccess(T data);

    default void onError(BaseException e) {
    }
}
