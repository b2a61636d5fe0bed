/*
 * Runs one APK download through the system DownloadManager on behalf of an Activity.
 * resumeOrDownload first checks that the downloads provider is enabled, then looks at the
 * persisted download id. A paused or pending task is left alone, and a running one is reattached.
 * A finished task is installed if it is newer and removed otherwise; in every case other than an
 * install, a finished, failed or missing task ends in a fresh enqueue. Once a download is under
 * way, onDownloadStarted registers the install receiver on the Activity and, for notifying
 * requests, a progress dialog fed by a content observer; release undoes both registrations.
 */
package com.dorbelia.gege.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bx.core.util.toast.ToastUtils;
import com.dorbelia.commonlib.utils.log.LogUtils;

import java.io.File;

public class DownloadController {

    /**
     * Content URI of this app's DownloadManager rows, observed together with its descendants, so
     * any change to any of its downloads calls the observer, which then filters by id.
     */
    private static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");
    /**
     * Set only once a download starts; while it is null, release skips unregistering the receiver.
     */
    private ApkInstallReceiver installReceiver;
    private DownloadProgressObserver observer;
    private ContentResolver contentResolver;

    /**
     * 回调用的Context
     */
    private Activity activity;

    public DownloadController(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示下载进度Dialog
     *
     * @param downloadId
     */
    private void showProgress(long downloadId) {
        if (activity != null) {
            // Determinate, non-cancelable dialog with a 0 to 100 range, matching the whole percent
            // that DownloadProgressObserver computes.
            MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                    .title("版本升级")
                    .content("正在下载安装包，请稍候").progress(false, 100, false)
                    .cancelable(false)
                    .show();
            // With a null Handler, ContentObserver calls onChange on the notifying thread instead
            // of posting it to a looper.
            observer = new DownloadProgressObserver(downloadId, progressDialog, null);
            contentResolver = activity.getContentResolver();
            contentResolver.registerContentObserver(DOWNLOADS_URI, true, observer);
        }
    }

    private void onDownloadStarted(DownloadRequest downloadRequest, long downloadId) {
        // Runs for both a new and a reattached running download, so either one's completion
        // reaches installApk with the requested file name.
        registerInstallReceiver(downloadRequest.getFileName());
        // The progress dialog appears only for requests built with showNotification, which
        // AppUpdater sets when isUpdate is 1.
        if (downloadRequest.isShowNotification()) {
            showProgress(downloadId);
        }
    }

    /**
     * 注册安装apk广播接收器
     *
     * @param apkFileName
     */
    private void registerInstallReceiver(String apkFileName) {
        if (activity == null) {
            LogUtils.warn("mActivity == null");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        installReceiver = new ApkInstallReceiver(apkFileName);
        // Registered on the Activity, so it receives broadcasts only until release unregisters it.
        activity.registerReceiver(installReceiver, intentFilter);
    }

    /**
     * 取消注册apk广播接收器
     */
    private void unregisterInstallReceiver() {
        if (activity != null) {
            if (installReceiver != null) {
                activity.unregisterReceiver(installReceiver);
                // Clearing the field keeps a second release from unregistering again, which would
                // throw IllegalArgumentException.
                installReceiver = null;
            }
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(DownloadRequest downloadRequest) {
        // A URL without the .apk suffix is shown to the user in a toast, and nothing is enqueued.
        if (!AppUpdater.isApkUrl(downloadRequest.getUrl())) {
            ToastUtils.showToast(downloadRequest.getUrl());
            LogUtils.warn("请检查url地址是否正确");
            return;
        }
        // enqueueDownload also persists the returned id, which the receiver and later
        // resumeOrDownload calls compare against.
        long downloadId = DownloadManagerHelper.getInstance().enqueueDownload(downloadRequest);
        LogUtils.info("apk download start, downloadId is " + downloadId);
        ToastUtils.showToast("正在下载，查看详情请看通知栏");
        onDownloadStarted(downloadRequest, downloadId);
    }

    /**
     * 退出时需要回收
     */
    public void release() {
        unregisterInstallReceiver();
        // showProgress sets both fields together, so either both exist or neither does.
        if (observer != null && contentResolver != null) {
            contentResolver.unregisterContentObserver(observer);
        }
    }

    /**
     * 根据已保存的下载任务状态继续、安装或重新下载
     *
     * @param downloadRequest
     */
    public void resumeOrDownload(DownloadRequest downloadRequest) {
        // If the downloads provider is disabled, the user is sent to its settings and nothing else
        // happens.
        if (!AppUpdater.getInstance().isDownloadManagerEnabled(downloadRequest.getContext())) {
            ToastUtils.showToast("下载服务不可用,请您启用");
            AppUpdater.getInstance().openDownloadSettings(downloadRequest.getContext());
            return;
        }
        long downloadId = AppUpdater.getInstance().getSavedDownloadId();
        LogUtils.info("local download id is " + downloadId);
        // -1 is the default for no saved id, and it goes straight to a fresh download.
        if (downloadId != -1) {
            DownloadManagerHelper downloadManagerHelper = DownloadManagerHelper.getInstance();
            final int downloadStatus = downloadManagerHelper.getDownloadStatus(downloadRequest.getContext(), downloadId);
            // DownloadManagerHelper returns -1 when the saved id no longer has a row.
            switch (downloadStatus) {
                case DownloadManager.STATUS_PAUSED:
                    LogUtils.info("downloadId=" + downloadId + " ,status = STATUS_PAUSED");
                    // Paused and pending tasks return without registering a receiver or enqueueing
                    // a duplicate.
                    return;
                case DownloadManager.STATUS_PENDING:
                    LogUtils.info("downloadId=" + downloadId + " ,status = STATUS_PENDING");
                    return;
                case DownloadManager.STATUS_RUNNING:
                    // Reattaches the receiver, and the dialog if requested, to the download
                    // already running instead of starting another.
                    onDownloadStarted(downloadRequest, downloadId);
                    LogUtils.info("downloadId=" + downloadId + " ,status = STATUS_RUNNING");
                    return;
                case DownloadManager.STATUS_SUCCESSFUL:
                    LogUtils.info("downloadId=" + downloadId + " ,status = STATUS_SUCCESSFUL");
                    Uri downloadUri = downloadManagerHelper.getDownloadedUri(downloadRequest.getContext(), downloadId);
                    // A null URI skips the install and removal steps, so the code falls through to
                    // a new download.
                    if (downloadUri != null) {
                        // The URI is a content URI; the APK itself is where the download was told to go.
                        File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downloadRequest.getFileName());
                        // Installs at once only if the stored file is this app with a higher
                        // versionCode; an older or foreign file is removed from DownloadManager
                        // and then downloaded again.
                        if (AppUpdater.getInstance().isNewerVersion(downloadRequest.getContext(), apkFile.getPath())) {
                            //直接提示安装
                            LogUtils.info("start install UI");
                            AppUpdater.getInstance().installApk(downloadRequest.getContext(), downloadRequest.getFileName());
                            return;
                        } else {
                            //移除下载任务
                            downloadManagerHelper.getDownloadManager(downloadRequest.getContext()).remove(downloadId);
                        }
                    }
                    // A stale success, a failure and a missing row all break out to startDownload;
                    // only the paused, pending, running and default branches return without
                    // downloading.
                    break;
                case DownloadManager.STATUS_FAILED:
                    LogUtils.info("download failed " + downloadId);
                    break;
                case -1:
                    LogUtils.info("downloadId=" + downloadId + " ,status = STATUS_UN_FIND");
                    break;
                default:
                    LogUtils.info("downloadId=" + downloadId + " ,status = " + downloadStatus);
                    return;
            }
        }
        startDownload(downloadRequest);
    }
}
