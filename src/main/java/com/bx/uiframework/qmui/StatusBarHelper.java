package com.bx.uiframework.qmui;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Status bar of an activity: drawn under (translucent), with dark icons (light mode) or light
 * icons (dark mode). QMUI's status bar helper does the work.
 */
public class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void translucent(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
    }

    public static void setLightMode(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    public static void setDarkMode(Activity activity) {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }
}
