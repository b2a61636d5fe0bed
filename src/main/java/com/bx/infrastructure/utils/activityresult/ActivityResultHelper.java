/*
 * Entry point for starting an activity for result from a plain Activity. with() finds the
 * activity's ActivityResultFragment by tag, or adds one, and the helper then forwards each
 * startForResult to that fragment. Only one such fragment is kept per activity, because lookup and
 * creation share the same tag.
 */
package com.bx.infrastructure.utils.activityresult;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

/**
 * ActivityResultHelper.java
 * <p>
 * Function: 向activity 发送transaction
 */
public class ActivityResultHelper {

    /**
     * Tag used both to find and to add the fragment. Changing it would orphan fragments already
     * attached under the old tag.
     */
    private static final String FRAGMENT_TAG =  "b";

    private ActivityResultFragment fragment;

    private ActivityResultHelper(Activity activity) {
        fragment = getOrCreateFragment(activity);
    }

    public static ActivityResultHelper with(Activity activity) {
        // Creates a new helper on each call. The fragment itself is reused through the tag lookup.
        return new ActivityResultHelper(activity);
    }

    private ActivityResultFragment getOrCreateFragment(Activity activity) {
        ActivityResultFragment activityResultFragment = findFragment(activity);
        if (null == activityResultFragment) {
            activityResultFragment = new ActivityResultFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction()
                    .add(activityResultFragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
            // Runs the add immediately. The fragment is then attached before
            // startActivityForResult is called, and a second with() right after finds it by tag
            // instead of adding a duplicate.
            fragmentManager.executePendingTransactions();
        }

        return activityResultFragment;
    }

    private ActivityResultFragment findFragment(Activity activity) {
        return (ActivityResultFragment) activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    public void startForResult(Intent intent, int requestCode, ResultCallback callback) {
        // The fragment must be attached to the activity. Otherwise its startActivityForResult
        // throws.
        fragment.startForResult(intent, requestCode, callback);
    }

    public interface ResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

}
