/*
 * Shows short toasts through the application context from any thread. A call made off the main
 * thread is posted to the main looper first.
 */
package com.bx.infrastructure.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bx.infrastructure.InfraInitializer;

/**
 * ToastUtils.java
 * <p>
 * Function: 吐司工具类
 */

public class ToastUtils {

    /*显示toast*/
    public static void show(Context pContext, String pMessage) {
        // Delegates to showToast, which handles the thread switch.
        showToast(pMessage);
    }

    public static void showToast(final String msg) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Re-posts the same call to the main looper, so the second run passes the looper
            // check. Toast must be created on a looper thread.
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
            return;
        }

        Toast.makeText(InfraInitializer.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
