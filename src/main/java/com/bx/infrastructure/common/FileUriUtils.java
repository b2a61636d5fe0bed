package com.bx.infrastructure.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtils {

    /**
     * 打开图片的Uri适配（高版本的文件授权）
     * @param context
     * @param file 需要的打开的文件
     * @param intent 打开文件的Intent
     * @param type 打开的文件类型（image/*）
     * @return
     */
    public static Intent buildOpenFileIntent(Context context, File file, Intent intent, String type) {

        Uri uri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);//Android 7.0以前
        } else {
            // The authority is the package name plus ".fileprovider", so the manifest must declare
            // a FileProvider with that exact authority. getUriForFile also throws if the file lies
            // outside the provider's configured paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // These flags only take effect for the app that receives this Intent. The same Intent
            // object is changed in place and returned, so the caller's reference carries the flags
            // too.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * 根据文件获取FileProvider的Uri
     * @param context
     * @param file
     * @return
     */
    public static Uri getFileUri(Context context, File file) {
        Uri uri = null;
        // Builds the Uri the same way as buildOpenFileIntent but grants nothing, so any permission
        // flags are up to the caller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);//Android 7.0以前
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
        }
        return uri;
    }
}
