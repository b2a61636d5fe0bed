/*
 * Reads install-time facts about the running app through the shared application Context: its
 * package name, and the channel tag stored in the manifest's application meta-data.
 */
package com.bx.infrastructure.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bx.infrastructure.common.AppContext;

public class AppInfo {

    public static String getChannel() {
        try{
            // GET_META_DATA is needed, or appInfo.metaData is not filled in. If the package cannot
            // be found, the result is an empty string.
            ApplicationInfo appInfo= AppContext.getContext().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String msg=appInfo.metaData.getString("UMENG_CHANNEL");
            return msg;
        }catch (PackageManager.NameNotFoundException e){
            return "";
        }
    }

    public static String getPackageName() {
        try {
            Context  context=AppContext.getContext();
            PackageManager manager = context.getPackageManager();
            // Looks up the PackageInfo of the Context's own package and returns its name. Any
            // exception along the way yields "".
            PackageInfo info = manager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
            return info.packageName;
        }catch (Exception e){
            return "";
        }
    }
}
