/*
 * Keeps exactly one upstream, a Disposable or a Subscription, in an atomic reference set in
 * onSubscribe. A second upstream, or one that arrives after dispose, is disposed or cancelled at
 * once. dispose sets the flag, then takes the reference out before releasing it.
 */
package com.bx.infrastructure.common.utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Consumer of an Observable or a Flowable that takes everything (requests without limit) and does
 * nothing by default: subclasses override the callbacks they need. Disposing it cancels the
 * upstream.
 */
public class SimpleSubscriber<T> implements Observer<T>, FlowableSubscriber<T>, Disposable {

    private final AtomicReference<Object> upstream = new AtomicReference<>();
    private volatile boolean disposed;

    @Override
    public void onSubscribe(Disposable d) {
        // False means this subscriber is already disposed or already has an upstream.
        if (!setUpstream(d)) {
            d.dispose();
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (setUpstream(s)) {
            // Long.MAX_VALUE asks for an unbounded number of items, so Flowable backpressure never
            // holds items back.
            s.request(Long.MAX_VALUE);
        } else {
            s.cancel();
        }
    }

    private boolean setUpstream(Object value) {
        // compareAndSet(null, …) lets only the first upstream in.
        return !disposed && upstream.compareAndSet(null, value);
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void dispose() {
        disposed = true;
        // getAndSet(null) hands the upstream to only one caller, so repeated dispose calls release
        // it once.
        Object current = upstream.getAndSet(null);
        if (current instanceof Disposable) {
            ((Disposable) current).dispose();
        } else if (current instanceof Subscription) {
            ((Subscription) current).cancel();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
