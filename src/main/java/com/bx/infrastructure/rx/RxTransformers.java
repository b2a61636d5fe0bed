package com.bx.infrastructure.rx;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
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

    /** Composes an Observable or a Flowable alike. */
    public static <T> IoToMain<T> getObservableTransformer() {
        return new IoToMain<>();
    }

    /** For a stream that emits one value (a download): the same io-to-main switch. */
    public static <T> ObservableTransformer<T, T> getSingleTransformer() {
        return getObservableTransformer();
    }

    public static class IoToMain<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {
        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
