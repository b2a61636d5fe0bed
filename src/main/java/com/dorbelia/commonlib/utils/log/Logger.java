/*
 * Output contract for LogUtils, with one method per level, each taking a tag and a message.
 */
package com.dorbelia.commonlib.utils.log;

/**
 * log
 */

public interface Logger {

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

}
