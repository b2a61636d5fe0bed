/*
 * Routes log calls to a ConsoleLogger created at class load; info and warn print only when
 * AppContext is debuggable, while error always prints.
 */
package com.dorbelia.commonlib.utils.log;

import com.dorbelia.commonlib.utils.AppContext;

/**
 * Log Utility Class
 */

public class LogUtils {

    private static String TAG = "APP";
    private static Logger logger;

    static {
        logger = new ConsoleLogger();
    }

    public static void info(String msg) {
        // The single-argument overloads use the fixed tag "APP".
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        // The flag is read on each call, so logging before AppContext.init stays silent.
        if (AppContext.isDebuggable()) {
            logger.info(tag, msg);
        }
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        if (AppContext.isDebuggable()) {
            logger.warn(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        logger.error(tag, msg);
    }

}
