/*
 * Drives the self-update flow. checkUpdate fetches a VersionModel through VersionApi, and
 * handleVersionResult compares its version code with the running build; for an .apk URL it shows
 * the update dialog, whose confirm action builds a DownloadRequest and hands it to a new
 * DownloadController. The download id persisted in shared preferences links enqueueing, the
 * completion broadcast and the resume logic. installApk opens the installer only for an archive
 * carrying this app's package name, then releases the controller and finishes activities through
 * ActivityStack. One instance comes from a holder class, so the downloader field is shared by
 * every caller.
 */
package com.dorbelia.gege.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.bx.core.prefs.SpUtils;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.FileUriUtils;
import com.bx.uiframework.lifecycle.ActivityStack;
import com.dorbelia.commonlib.utils.log.LogUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.constants.DeviceConstants;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.model.VersionModel;

import java.io.File;
import java.util.List;

import leavesc.hello.library.http.BaseSubscriber;

/**
 * app下载更新帮助类
 */
public class AppUpdater {


    /**
     * Controller of the latest confirmed download, replaced on each startDownload; null until the
     * user confirms an update, in which case cancelDownload does nothing.
     */
    private DownloadController downloader;

    private AppUpdater() {
    }

    /**
     * 获取单例
     */
    public static AppUpdater getInstance() {
        // JVM class initialization creates the holder's instance once, on the first call here.
        return SingletonHolder.INSTANCE;
    }

    /**
     * The clicked view is not used; confirming only starts the download.
     */
    private void onUpdateConfirmed(Activity activity, VersionModel model, View v) {
        startDownload(activity, model);
    }

    private void handleVersionResult(Activity activity, boolean isCheckInSetting, VersionModel model) {
        // A null model or a version code not greater than the running one means no update; for
        // example, server code 12 against local 12 stops here.
        if (model == null || model.getVersionCode() <= DeviceConstants.APP_VERSION_CODE) {
            //版本未更新
            if (isCheckInSetting) {
                // Only a manual check tells the user the app is already the newest; automatic
                // checks stay silent.
                ToastUtils.showToast(activity.getString(R.string.newest_version));
            }
            return;
        }
        // A download URL without the .apk suffix shows no dialog at all.
        if (isApkUrl(model.getDownLoadUrl())) {
            showUpdateDialog(activity, model);
        }
    }

    /**
     * 判断下载地址是否是apk
     *
     * @param url
     * @return
     */
    public static boolean isApkUrl(String url) {
        // The suffix test is case-sensitive and works on the raw string, so a URL ending in .APK,
        // or with a query string after .apk, returns false.
        return !TextUtils.isEmpty(url) && url.endsWith(".apk");
    }

    /**
     * 开始下载任务
     *
     * @param model
     */
    private void startDownload(Activity activity, VersionModel model) {
        // The notification flag, and with it DownloadController's progress dialog, is on only when
        // isUpdate is 1, the same value that marks the dialog as forced.
        DownloadRequest request = new DownloadRequest.Builder(activity)
                .withTitle(activity.getString(R.string.app_name))
                .withDescription(model.getContent())
                .withUrl(model.getDownLoadUrl())
                .withFileName(model.getApkName())
                .withShowNotification(1 == model.getIsUpdate())
                .withMediaScan(true)
                .build();
        // The controller keeps the Activity for registering the receiver and observer;
        // resumeOrDownload decides whether to reuse the saved download or enqueue a new one.
        downloader = new DownloadController(activity);
        downloader.resumeOrDownload(request);
    }

    /**
     * 获取包管理获取存档的包信息
     *
     * @param context
     * @param filePath
     * @return
     */
    private PackageInfo getApkPackageInfo(Context context, String filePath) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        // Parses the archive without installing it; the result is null when the file is missing or
        // is not a valid package.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info;
        }
        return null;
    }

    /**
     * 保存下载任务ID
     *
     * @param downloadId
     */
    public void saveDownloadId(long downloadId) {
        // Written under the same key that getSavedDownloadId reads, so it replaces any earlier id.
        SpUtils.putValue("key_down_apk", downloadId);
    }

    /**
     * 显示升级Dialog
     *
     * @param ctx
     * @param model
     */
    public void showUpdateDialog(Activity ctx, VersionModel model) {
        String version = model.getVersion();
        String content = model.getContent();
        // isUpdate equal to 1 is passed to the dialog as its forceUpdate flag.
        boolean forceUpdate = model.getIsUpdate() == 1;
        DialogUtils.createAppUpdateDialog(ctx, version, content, forceUpdate,
                (v) -> onUpdateConfirmed(ctx, model, v))
                .show();
    }

    /**
     * 检查更新
     *
     * @param ctx                 Activity
     * @param isCheckVersionClick 是否为手动点击时检查更新
     */
    @SuppressLint("CheckResult")
    public void checkUpdate(Activity ctx, boolean isCheckVersionClick) {
        // The returned subscriber is not kept, hence the CheckResult suppression; the callback
        // gets the VersionModel produced by VersionApi.
        VersionApi.fetchVersion().subscribeWith(new BaseSubscriber<>(model -> {
            handleVersionResult(ctx, isCheckVersionClick, model);
        }));
    }

    /**
     * 安装apk
     *
     * @param mContext     上下文
     * @param apkFileName  下载目录中的apk文件名
     */
    public void installApk(Context mContext, String apkFileName) {
        try {
            // Rebuilds the path from the public Downloads directory and the file name, the same
            // place enqueueDownload told DownloadManager to write to.
            File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkFileName);
            // Stops when the archive cannot be parsed or its package name differs from this app's.
            if (!isOwnPackageArchive(mContext, apkFile)) {
                LogUtils.warn("UpdaterUtils installApk apk package mismatch " + apkFile.getAbsolutePath());
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String type = "application/vnd.android.package-archive";
            // The package-archive MIME type routes the intent to the system installer, and
            // FileUriUtils builds the final intent for the file.
            mContext.startActivity(FileUriUtils.buildOpenFileIntent(mContext, apkFile, intent, type));
            // These cleanup steps run only after startActivity returns; if it throws, both are
            // skipped and the error is only logged.
            cancelDownload();
            ActivityStack.getInstance().finishAllExcept(null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.warn("UpdaterUtils installApk error " + e.getMessage());
        }
    }


    private boolean isOwnPackageArchive(Context context, File apkFile) {
        PackageInfo info = getApkPackageInfo(context, apkFile.getAbsolutePath());
        return info != null && context.getPackageName().equals(info.packageName);
    }

    /**
     * 判断DownloadManager是被禁用
     *
     * @param context
     * @return
     */
    public boolean isDownloadManagerEnabled(Context context) {
        int state;
        try {
            // Reads the enabled state of the system downloads provider package; if the lookup
            // throws, for example because the package is absent, the result is false.
            state = context.getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        switch (state) {
            // DEFAULT and ENABLED count as usable, every disabled variant does not, and any other
            // value falls through to true.
            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return true;

            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                return false;
        }
        return true;
    }

    /**
     * Check possibility of having component to perform intent
     *
     * @param context
     * @param intent
     * @return resolvable
     */
    public boolean isIntentResolvable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the result to activities accepting CATEGORY_DEFAULT, which are
        // the ones startActivity can launch for an implicit intent.
        List<ResolveInfo> ri = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return ri.size() > 0;
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        // Release failures are logged and swallowed, so installApk continues after them.
        if (downloader != null) {
            try {
                downloader.release();
            }catch (Exception e){
                LogUtils.warn("UpdaterUtils error " + e.getMessage());
            }
        }
    }

    /**
     * 前往系统设置界面
     *
     * @param context
     */
    public void openDownloadSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets the app-details screen of the downloads provider, and launches it only when some
        // activity can handle it.
        intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
        if (isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        }
    }

    /**
     * 比较本地安装包所携带版本和当前安装版本
     *
     * @param context
     * @param apkFilePath
     * @return true if the package version is newer than current, false otherwise
     */
    public boolean isNewerVersion(Context context, String apkFilePath) {
        // The result is true only when the archive parses, has this app's package name and a
        // strictly greater versionCode; for example, file 13 against installed 12 gives true and
        // 12 against 12 gives false.
        PackageInfo fileInfo = getApkPackageInfo(context, apkFilePath);
        if (fileInfo == null) {
            return false;
        }
        String packageName = context.getPackageName();
        try {
            PackageInfo currentInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            LogUtils.warn("apk file packageName=" + fileInfo.packageName + ",versionName=" + fileInfo.versionName);
            LogUtils.warn("current app packageName=" + currentInfo.packageName + ",versionName=" + currentInfo.versionName);
            if (fileInfo.packageName.equals(packageName) && fileInfo.versionCode > currentInfo.versionCode) {
                return true;
            } else {
                return false;
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package falls through to false.
            e.printStackTrace();
        }

        return false;
    }

    public long getSavedDownloadId() {
        // -1 means no id has been saved; DownloadController then skips the resume checks and
        // downloads anew.
        return SpUtils.getLong("key_down_apk", -1L);
    }


    private static class SingletonHolder {
        private static final AppUpdater INSTANCE = new AppUpdater();
    }
}
