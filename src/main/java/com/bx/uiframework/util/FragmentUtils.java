package com.bx.uiframework.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f;
import androidx.fragment.app.i;

import com.google.gson.internal.$Gson$Preconditions;

/**
 * @desc 支持动态定义container id
 */
public class FragmentUtils {
    public static void addFragment(f manager, Fragment fragment, int frameId) {
        // Fails fast on a null manager or fragment. frameId is not checked.
        $Gson$Preconditions.checkNotNull(manager);
        $Gson$Preconditions.checkNotNull(fragment);
        i transaction = manager.beginTransaction();
        transaction.a(frameId, fragment);
        transaction.d();
    }

    /**
     * fromFragment is optional and skipped when null. Only toFragment is required.
     */
    public static void switchFragment(f manager, Fragment fromFragment, Fragment toFragment, int frameId) {
        $Gson$Preconditions.checkNotNull(manager);
        $Gson$Preconditions.checkNotNull(toFragment);
        i transaction = manager.beginTransaction();
        if (fromFragment != null) {
            transaction.a(fromFragment);
        }
        transaction.b(frameId, toFragment);
        transaction.d();
    }
}
