// Stand-in for the JPush client SDK (cn.jpush.android.api; a remote push service, its Android SDK is not served here):
// it keeps the state of the app's calls (debug mode, how often each app started it); it registers with no push
// server and receives nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class JPushInterface {

    private static final Map<Context, Integer> STARTS = new WeakHashMap<>();
    private static boolean debugMode;

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Starts the client in the app (its application context): it would register the device with the push server. */
    public static synchronized void init(Context context) {
        STARTS.merge(context.getApplicationContext(), 1, Integer::sum);
    }

    /** How often the client was started in the app of this context. */
    public static synchronized int getStartCount(Context context) {
        return STARTS.getOrDefault(context.getApplicationContext(), 0);
    }
}
