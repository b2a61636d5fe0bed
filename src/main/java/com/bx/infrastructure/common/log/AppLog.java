/*
 * Static logging front end. Error messages are handed to one shared Logger, an AndroidLogger,
 * which writes them to Logcat in chunks.
 */
package com.bx.infrastructure.common.log;

public class AppLog {

    private static String tag = "APP";

    private static Logger  logger = new AndroidLogger();

    public static void log(String thing) {
        warn(tag, thing);
    }

    public static void info(String TAG, String msg) {
    }

    public static void warn(String TAG, String msg) {
    }

    public static void error(String TAG, String msg) {
        logger.error(TAG, msg);
    }

}
