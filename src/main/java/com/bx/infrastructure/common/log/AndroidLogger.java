/*
 * Writes error messages to Logcat. Messages too long for one Logcat entry are cut into byte slices
 * of at most 1024, each slice is split on the line separator, and each piece is written as its own
 * entry. The only public entry, error, always logs at ERROR priority.
 */
package com.bx.infrastructure.common.log;

import android.util.Log;

public class AndroidLogger implements Logger {

    /**
     * Logcat truncates long entries, so the message is cut into slices of at most 1024 bytes that
     * end on character boundaries, and each slice
     * into lines.
     */
    private void logChunked(int priority, String tag, String msg) {
        byte[] bytes;
        int i;
        int length;
        int count;
        bytes = msg.getBytes();
        length = bytes.length;

        for (i = 0; i < length; i += count) {
            count = Math.min(length - i, 1024);
            // A byte of the form 10xxxxxx is a UTF-8 continuation byte. The slice end moves back
            // until the next slice would start on a lead byte, so no multi-byte character is
            // split. For example, if byte 1024 continues a character that began at 1022, count
            // drops to 1022.
            while (i + count < length && (bytes[i + count] & 0xC0) == 0x80) {
                count--;
            }

            // A 2500-byte ASCII message yields slices of 1024, 1024 and 452 bytes. The separator
            // is used as a regex, and a line break that falls exactly on a slice edge splits
            // nothing.
            String[] array = new String(bytes, i, count).split(System.getProperty("line.separator"));

            for (String lineOfLongString : array) {

                // INFO and ERROR both go to Log.e. Priorities not listed here, such as ASSERT,
                // produce no output.
                switch (priority) {
                    case Log.INFO:
                    case Log.ERROR:
                        Log.e(tag, lineOfLongString);
                        break;

                    case Log.DEBUG:
                        Log.d(tag, lineOfLongString);
                        break;

                    case Log.VERBOSE:
                        Log.v(tag, lineOfLongString);
                        break;

                    case Log.WARN:
                        Log.w(tag, lineOfLongString);
                        break;
                }
            }
        }
    }

    @Override
    public void error(String TAG, String msg) {
        logChunked(Log.ERROR, TAG, msg);
    }
}
