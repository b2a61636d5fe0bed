package com.dorbelia.push;

import android.content.Context;
import android.util.Log;

/**
 * The app's push channel. No push service is part of the app, so starting it only records that
 * it was asked for; nothing is received.
 */
public class JPushInitializer implements PushInitializer {

    private static final String TAG = "Push";

    private boolean started;

    @Override
    public void init(Context context, boolean debug) {
        if (!started) {
            started = true;
            Log.i(TAG, "push registration requested (debug=" + debug + "), no push service present");
        }
    }
}
