// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): the SDK's log.
package com.tencent.imsdk.log;

import android.util.Log;

public final class QLog {
    private QLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
