/*
 * Publishes each activity lifecycle event into a BehaviorSubject so that getLifecycleProvider can
 * build a transformer that ends Rx streams at the opposite event. CREATE, START and RESUME are
 * emitted after the super call, and PAUSE, STOP and DESTROY before it, so subscribers see each
 * teardown event before the platform performs it. The shared disposables are cleared in onDestroy.
 */
package com.bx.uiframework.base;

import android.os.Bundle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 父类 Activity, 发送生命周期事件
 */
public abstract class BaseRxAppCompatActivity extends SupportActivity {
    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a transformer bound midway
     * through the lifecycle still knows the current state.
     */
    private final io.reactivex.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
    //reactivex-disposable管理者

    protected io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);

    }


    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }


    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();

    }

    public final <T> com.trello.rxlifecycle2.LifecycleTransformer<T> getLifecycleProvider() {
        // For example, a stream bound after RESUME completes at PAUSE, and one bound after CREATE
        // completes at DESTROY.
        return com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }


}
