/*
 * Reports whether the device currently has a connected default network, as seen by
 * ConnectivityManager.
 */
package com.bx.infrastructure.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // getActiveNetworkInfo returns null when there is no default network, so that case and
            // a network that is present but not connected both give false.
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }
}
