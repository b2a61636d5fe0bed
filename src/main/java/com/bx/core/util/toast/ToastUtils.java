/*
 * Shows a short toast from text or from a string resource, both through the infrastructure toast
 * helper.
 */
package com.bx.core.util.toast;

import com.dorbelia.commonlib.utils.AppContext;

/**
 * Shows a short toast, through com.bx.infrastructure.utils.ToastUtils.
 */
public class ToastUtils {

    public static void showToast(String message) {
        com.bx.infrastructure.utils.ToastUtils.showToast(message);
    }

    public static void showToast(int resId) {
        // Resolves the resource with the application context.
        showToast(AppContext.getApplication().getString(resId));
    }
}
