package com.dorbelia.commonlib.utils.permission;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * App Permission Utility Class
 */

public class PermissionUtils {

    /**
     * Whether the permission has been obtained
     *
     * @param activity activity
     * @param permission Permissions
     * @return Is it obtained?
     */
    public static boolean hasPermission(Activity activity, String permission) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        return rxPermissions.isGranted(permission);
    }


    /**
     * Whether the permission has been obtained
     *
     * @param activity activity
     * @param permissions Permissions
     * @return Is it obtained?
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        // Stops at the first missing permission; an empty list yields true.
        boolean has = true;
        for (String permission : permissions) {
            has = hasPermission(activity, permission);
            if (!has) {
                return false;
            }
        }
        return has;
    }
}
