/*
 * Process-wide activity registry fed by Application lifecycle callbacks. Created activities are
 * added to a list and destroyed ones removed, and finishAllExcept walks that list. A
 * started-activity counter and a resumed flag follow whether any activity is visible. The
 * singleton has to be registered as the application's lifecycle callback for any of this to be
 * populated.
 */
package com.bx.uiframework.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * ActivityStack.java
 * <p>
 * Function: activity栈管理
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityStack instance;
    /**
     * Holds every activity between its onCreated and onDestroyed callbacks. Additions, removals
     * and iteration all lock the singleton instance.
     */
    private static ArrayList<Activity> activities = new ArrayList<>();
    private int startedCount = 0;
    private boolean resumed = false;

    private ActivityStack() {
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create only one
     * instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void finishAllExcept(Class clazz) {
        synchronized (this) {
            for (Activity activity : activities) {
                if (activity == null) {
                    continue;
                }
                // Matches on simple class name, so same-named activities from different packages
                // are all spared. A null clazz finishes every activity.
                if (clazz != null && TextUtils.equals(clazz.getSimpleName(), activity.getClass().getSimpleName())) {
                    continue;
                }
                if (!activity.isFinishing()) {
                    // finish() only requests finishing. Removal from the list happens later in
                    // onActivityDestroyed, so the loop does not modify the list it iterates.
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts started activities. Moving between two activities starts the new one before the
        // old one stops, so the count stays above zero.
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Clamps the count at zero, for the case where a stop is reported without a matching start
        // having been counted.
        if (startedCount < 0) {
            startedCount = 0;
        }
        if (startedCount == 0) {
            // resumed is cleared only once no activity remains started, that is, once the app is
            // fully in the background.
            resumed = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            activities.remove(activity);
        }
    }
}
