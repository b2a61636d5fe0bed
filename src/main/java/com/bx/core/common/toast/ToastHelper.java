package com.bx.core.common.toast;

/**
 * Shows a short toast, through com.bx.infrastructure.utils.ToastUtils.
 */
public class ToastHelper {

    public static void showToast(String message) {
        com.bx.infrastructure.utils.ToastUtils.showToast(message);
    }
}
