/*
 * Error-output contract that AppLog calls, so the Logcat-backed implementation can be replaced.
 */
package com.bx.infrastructure.common.log;

public interface Logger {

    void error(String TAG, String msg);

}
