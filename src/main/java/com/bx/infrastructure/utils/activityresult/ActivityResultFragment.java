/*
 * Headless fragment that starts activities for result and routes each result back by request code.
 * Callers register a callback or a subject under the request code before the result arrives.
 * onActivityResult then delivers the result and removes the entry, so each registration fires at
 * most once. The fragment instance is retained, so pending entries survive configuration changes.
 */
package com.bx.infrastructure.utils.activityresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * ActivityResultFragment.java
 * <p>
 * Function: 获取activity result 的beFragment
 */
public class ActivityResultFragment extends Fragment {

    private Map<Integer, io.reactivex.subjects.PublishSubject<ActivityResult>> observers = new HashMap<>();
    /**
     * Keyed by request code. A second registration with the same code replaces the first, and only
     * the latest is called.
     */
    private Map<Integer, ActivityResultHelper.ResultCallback> callbacks = new HashMap<>();

    /**
     * 回调形式
     *
     * @param intent
     * @param requestCode
     * @param callback
     */
    public void startForResult(Intent intent, int requestCode, ActivityResultHelper.ResultCallback callback) {
        callbacks.put(requestCode, callback);
        // The callback is stored before the launch, so it is already in place when the result
        // comes back.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps both maps alive across rotation. Without it, a result
        // arriving after recreation would find no registered callback.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // remove() rather than get() makes delivery one-shot and frees the entry. The subject
        // emits a single ActivityResult and then completes.
        io.reactivex.subjects.PublishSubject<ActivityResult> publisher = observers.remove(requestCode);
        if (publisher != null) {
            publisher.onNext(new ActivityResult(requestCode, resultCode, data));
            publisher.onComplete();
        }

        // The entry is removed before the callback runs. A callback that re-registers the same
        // request code therefore keeps its new entry.
        ActivityResultHelper.ResultCallback callback = callbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
