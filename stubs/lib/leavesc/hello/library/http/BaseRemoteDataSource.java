// Stand-in for leavesc.hello.library (not served by any registry): runs a request off the main thread and hands the envelope's data or the server's code and message to the callback on the main thread.
package leavesc.hello.library.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;
import leavesc.hello.library.http.model.BaseResponseBody;
import leavesc.hello.library.viewmodel.BaseViewModel;

public abstract class BaseRemoteDataSource {

    private final BaseViewModel baseViewModel;

    public BaseRemoteDataSource(BaseViewModel baseViewModel) {
        this.baseViewModel = baseViewModel;
    }

    protected <T> T getService(Class<T> service, String baseUrl) {
        return RetrofitManagement.getInstance().getService(service, baseUrl);
    }

    @SuppressWarnings("unchecked")
    protected <T> void execute(Observable observable, final RequestCallback<T> callback) {
        Observable<BaseResponseBody<T>> call = observable;
        if (baseViewModel != null) {
            baseViewModel.startLoading();
        }
        DisposableObserver<BaseResponseBody<T>> observer = new DisposableObserver<BaseResponseBody<T>>() {
            @Override
            public void onNext(BaseResponseBody<T> body) {
                if (body.isSuccess()) {
                    callback.onSuccess(body.getData());
                } else {
                    fail(new BaseException(body.getCode(), body.getMessage()));
                }
            }

            @Override
            public void onError(Throwable e) {
                finish();
                fail(BaseSubscriber.toBaseException(e));
            }

            @Override
            public void onComplete() {
                finish();
            }

            private void fail(BaseException e) {
                if (baseViewModel != null) {
                    baseViewModel.showToast(e.getMessage());
                }
                callback.onError(e);
            }

            private void finish() {
                if (baseViewModel != null) {
                    baseViewModel.dismissLoading();
                }
            }
        };
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        if (baseViewModel != null) {
            baseViewModel.addDisposable(observer);
        }
    }
}
