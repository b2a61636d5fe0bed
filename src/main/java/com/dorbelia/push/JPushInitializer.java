package com.dorbelia.push;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush client (a remote push service; its Android SDK is not served here). Starting it only
 * records in the log that registration was asked for; nothing is received.
 */
public class JPushInitializer implements PushInitializer {

    private static final String TAG = "Push";

    @Override
    public void init(Context context, boolean debug) {
        Log.i(TAG, "push registration requested (debug=" + debug + "), no push service present");
    }
}
