/*
 * Keeps the Application and a debug flag in static fields for library code; init must run before
 * the getters are used, or they return null and false.
 */
package com.dorbelia.commonlib.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Application Context hold class
 */

public class AppContext {

    @SuppressLint("StaticFieldLeak")
    private static Application application;
    private static boolean debuggable;

    public static Application getApplication() {
        return application;
    }

    public static void init(Application application, boolean debuggable) {
        AppContext.application = application;
        AppContext.debuggable = debuggable;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }
}
