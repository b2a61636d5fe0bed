/*
 * Sends each tag and message straight to logcat at error, info or warn priority.
 */
package com.dorbelia.commonlib.utils.log;

import android.util.Log;

/**
 * Logger writing to the Android log (logcat).
 */
public class ConsoleLogger implements Logger {

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
