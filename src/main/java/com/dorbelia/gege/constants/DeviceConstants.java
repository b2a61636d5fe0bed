package com.dorbelia.gege.constants;

import android.os.Build;

import com.dorbelia.commonlib.utils.device.DeviceInfo;
import com.dorbelia.commonlib.utils.encode.Base64;

/**
 * Device Information Container
 */

public class DeviceConstants {
    /***
     * Android SDK version
     */
    public static final String SDK_VERSION = String.valueOf(Build.VERSION.SDK_INT);
    /***
     * Mobile phone brand
     */
    public static final String BRAND = Build.BRAND;
    /***
     * Software version name
     */
    public static final String APP_VERSION_NAME = DeviceInfo.getVersionName();
    /***
     * Software Version number
     */
    public static final int APP_VERSION_CODE = DeviceInfo.getVersionCode();
    /***
     * Base64-encoded phone model
     */
    public static final String MODEL_HASH;

    static {
        // Static initialisers run in textual order and read AppContext at class load, so this
        // class must not load before AppContext.init.
        String model = Build.MODEL;
        // getBytes uses the platform default charset.
        MODEL_HASH = Base64.encode(model.getBytes());
    }

    /***
     * Mobile hardware identification
     */
    public static final String DEVICE_ID = DeviceInfo.getDeviceId();
    /***
     * App Packaging name
     */
    public static final String PACKAGE_NAME = DeviceInfo.getPackageName();

}
