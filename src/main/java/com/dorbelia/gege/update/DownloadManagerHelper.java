package com.dorbelia.gege.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

public class DownloadManagerHelper {

    /**
     * 下载管理类
     */
    private DownloadManager downloadManager;

    private DownloadManagerHelper() {
    }

    /**
     * 获取单例
     */
    public static DownloadManagerHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 通过url把文件添加至下载任务
     *
     * @param downloadRequest
     */
    long enqueueDownload(DownloadRequest downloadRequest) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadRequest.getUrl()));
        request.setAllowedNetworkTypes(downloadRequest.getAllowedNetworkTypes());
        request.setAllowedOverRoaming(downloadRequest.isAllowOverRoaming());
        if (downloadRequest.isAllowMediaScan()) {
            request.allowScanningByMediaScanner();
        }
        request.setNotificationVisibility(downloadRequest.isShowNotification() ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(downloadRequest.isVisibleInDownloadsUi());
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadRequest.getFileName());
        request.setTitle(downloadRequest.getTitle());
        request.setDescription(downloadRequest.getDescription());

        long downloadLocalId = getDownloadManager(downloadRequest.getContext()).enqueue(request);
        //保存下载任务ID
        AppUpdater.getInstance().saveDownloadId(downloadLocalId);
        return downloadLocalId;
    }

    /**
     * Gets the download manager from Android
     *
     * @return DownloadManager
     */
    public DownloadManager getDownloadManager(Context mContext) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    /**
     * Gets the Uri of a downloaded file
     *
     * @param downloadId The download id for the operation
     * @return The uri of the downloaded file
     */
    public Uri getDownloadedUri(Context mContext, long downloadId) {
        return getDownloadManager(mContext).getUriForDownloadedFile(downloadId);
    }

    /**
     * Checks the status of specified download id
     *
     * @param context    The context to use
     * @param downloadId the download id
     * @return The status of the download, -1 if it is not found
     */
    public int getDownloadStatus(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = getDownloadManager(context).query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                c.close();
            }
        }
        return -1;
    }

    private static class SingletonHolder {
        private static final DownloadManagerHelper INSTANCE = new DownloadManagerHelper();
    }

}
