/*
 * Handles the two DownloadManager broadcasts that DownloadController registers it for. A finished
 * download leads to an install through AppUpdater, but only when its id equals the persisted id. A
 * click on the download notification opens the system downloads list.
 */
package com.dorbelia.gege.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorbelia.commonlib.utils.log.LogUtils;

/**
 * 安装apk广播接收器
 */
public class ApkInstallReceiver extends BroadcastReceiver {
    /**
     * Bare file name inside the public Downloads directory, passed unchanged to installApk.
     */
    private String apkFileName;

    public ApkInstallReceiver(String apkFileName) {
        this.apkFileName = apkFileName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts arrive for any download, so only the id that enqueueDownload
            // saved leads to an install.
            if (downloadApkId == AppUpdater.getInstance().getSavedDownloadId()) {
                LogUtils.info("download complete. downloadId is " + downloadApkId);
                AppUpdater.getInstance().installApk(context, apkFileName);
            }
        } else if (TextUtils.equals(intent.getAction(), DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            //点击通知时，跳转到下载页面
            Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // this call works whatever context the broadcast delivers.
            viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewDownloadIntent);
        }
    }
}
