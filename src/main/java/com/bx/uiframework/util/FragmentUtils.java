/*
 * Wraps single-step fragment transactions into a container id chosen by the caller. Both methods
 * fail fast on a null manager or target fragment and commit with commit(), which schedules the
 * transaction rather than running it at once.
 */
package com.bx.uiframework.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.internal.$Gson$Preconditions;

/**
 * @desc 支持动态定义container id
 */
public class FragmentUtils {
    public static void addFragment(FragmentManager manager, Fragment fragment, int frameId) {
        $Gson$Preconditions.checkNotNull(manager);
        $Gson$Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    public static void switchFragment(FragmentManager manager, Fragment fromFragment, Fragment toFragment, int frameId) {
        $Gson$Preconditions.checkNotNull(manager);
        $Gson$Preconditions.checkNotNull(toFragment);
        FragmentTransaction transaction = manager.beginTransaction();
        // fromFragment may be null, for example on the first switch; then only the replace runs.
        if (fromFragment != null) {
            transaction.hide(fromFragment);
        }
        // replace removes every fragment currently in frameId before adding toFragment.
        transaction.replace(frameId, toFragment);
        transaction.commit();
    }
}
