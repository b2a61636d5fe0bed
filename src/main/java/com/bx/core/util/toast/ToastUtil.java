package com.bx.core.util.toast;

/**
 * Shows a short toast, through com.bx.infrastructure.utils.ToastUtils.
 */
public class ToastUtil {

    public static void show(int resId) {
        ToastUtils.showToast(resId);
    }
}
