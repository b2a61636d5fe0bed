// Stand-in for leavesc.hello.library (not served by any registry): an Observer and Disposable that hands each value to a RequestCallback and every failure to its onError.
package leavesc.hello.library.http;

import io.reactivex.observers.DisposableObserver;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

public class BaseSubscriber<T> extends DisposableObserver<T> {

    /** The code of a failure that no server sent (no connection, unreadable answer ...). */
    public static final int CODE_REQUEST_FAILED = -1;

    private final RequestCallback<T> callback;

    public BaseSubscriber(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(toBaseException(e));
    }

    @Override
    public void onComplete() {
    }

    static BaseException toBaseException(Throwable e) {
        if (e instanceof BaseException) {
            return (BaseException) e;
        }
        return new BaseException(CODE_REQUEST_FAILED, e.getMessage());
    }
}
