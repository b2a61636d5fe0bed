package com.bx.infrastructure.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for streams: the work runs on the io scheduler, the results arrive on the
 * main thread.
 */
public class RxTransformers {

    private RxTransformers() {
    }

    public static <T> ObservableTransformer<T, T> getObservableTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** For a stream that emits one value (a download): the same io-to-main switch. */
    public static <T> ObservableTransformer<T, T> getSingleTransformer() {
        return getObservableTransformer();
    }
}
