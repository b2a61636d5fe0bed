/*
 * Small stateless helpers: random ids, an installed-package check, string and phone-number checks,
 * and PNG encoding of a bitmap. ImageUrlUtils and PhotoUtils call isNotBlank to reject null or
 * whitespace-only strings.
 */
package com.dorbelia.gege.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App工具类
 */
public class AppUtils {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static boolean isAppInstalled(Context context, String AppPkgName) {

        // Scans the full installed-application list and compares package names ignoring case, so
        // "Com.Example" matches "com.example".
        List<ApplicationInfo> appInfoList = context.getPackageManager().
                getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo info : appInfoList) {
            if (info.packageName.equalsIgnoreCase(AppPkgName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotBlank(final String str){
        // Trims before comparing, so "   " counts as blank.
        return str != null && !"".equals(str.trim());
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality value 100 has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The bitmap is recycled only after encoding, so the bytes are complete. With recycle set
        // to true, the caller must not draw or read the bitmap afterwards.
        if (recycle) bitmap.recycle();
        byte[] bitmapBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {

        }
        return bitmapBytes;
    }

    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        // Only 11-character strings reach the regex. It accepts a leading 1 followed by ten
        // digits, for example "12345678901". A "+" prefix, spaces or ten digits fail.
        if (phone.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile("^1\\d{10}$");
            Matcher m = p.matcher(phone);
            return m.matches();
        }
    }

    public static boolean isHttpUrl(String url){
        if(isNotBlank(url) && (url.startsWith("http://") || url.startsWith("https://"))){
            return true;
        }
        return false;
    }

}
