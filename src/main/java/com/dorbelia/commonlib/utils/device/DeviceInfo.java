/*
 * Reads package, version and device identifiers through the Application stored in AppContext, so
 * AppContext.init must come first. Each getter catches any failure and returns a fallback value
 * instead of throwing.
 */
package com.dorbelia.commonlib.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorbelia.commonlib.utils.AppContext;

/**
 * Device information utility class
 */

public class DeviceInfo {

    /**
     * Get App Package Name
     */
    public static String getPackageName() {
        try {
            // Asks the PackageManager about this app's own package; on any exception, including a
            // null Application, the caller gets "unknown".
            PackageInfo info = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Get Version Name
     */
    public static String getVersionName() {
        try {
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Get Version Code
     */
    public static int getVersionCode() {
        try {
            // Same lookup as getVersionName but through AppContext directly; a failure yields 0.
            PackageInfo pi = AppContext.getApplication().getPackageManager().getPackageInfo(AppContext.getApplication()
                    .getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Get Device ID
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        StringBuilder deviceId = new StringBuilder();
        /**
         * Android ID
         */
        String androidId = null;
        /**
         * Telephone Device Id
         */
        String telephonyId = null;

        /**
         * IMEI
         */
        try {
            TelephonyManager tm = (TelephonyManager) getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Without a telephony service the method returns an empty string at once, skipping the
            // Android ID as well.
            if (tm == null) {
                return "";
            }
            telephonyId = tm.getDeviceId();
        } catch (Exception ignored) {

        }
        try {
            // Failures here are swallowed too, so either part may stay null and is then left out.
            androidId = Settings.System.getString(getContext()
                    .getContentResolver(), Settings.Secure
                    .ANDROID_ID);
        } catch (Exception ignored) {

        }
        // The result is the telephony ID followed by the Android ID, with no separator; if both
        // are empty the result is an empty string.
        if (!TextUtils.isEmpty(telephonyId)) {
            deviceId.append(telephonyId);
        }
        if (!TextUtils.isEmpty(androidId)) {
            deviceId.append(androidId);
        }
        return deviceId.toString();
    }

    private static Context getContext() {
        return AppContext.getApplication();
    }

}
