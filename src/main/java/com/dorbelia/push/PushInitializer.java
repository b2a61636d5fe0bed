package com.dorbelia.push;

import android.content.Context;

/**
 * Starts the app's push channel.
 */
public interface PushInitializer {

    void init(Context context, boolean debug);
}
