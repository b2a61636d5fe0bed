package com.dorbelia.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's push channel through the JPush client: sets the client's debug mode, then starts it.
 */
public class JPushInitializer implements PushInitializer {

    @Override
    public void init(Context context, boolean debug) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
    }
}
