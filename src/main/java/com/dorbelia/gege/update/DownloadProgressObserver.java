/*
 * Turns DownloadManager change notifications into progress on a dialog. Each onChange re-queries
 * the row for one download id, converts bytes so far over total bytes into a whole percent, and
 * dismisses the dialog at 100. DownloadController registers it when it shows the dialog and
 * unregisters it on release.
 */
package com.dorbelia.gege.update;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 监听下载进度
 */
public class DownloadProgressObserver extends ContentObserver {

    private long downloadId;
    /**
     * Percent at which the dialog is dismissed.
     */
    private int completePercent = 100;
    private MaterialDialog progressDialog;

    public DownloadProgressObserver(long downloadId, MaterialDialog progressDialog, Handler handler) {
        super(handler);
        this.downloadId = downloadId;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The dialog's context only serves to reach the shared DownloadManager instance.
        DownloadManager downloadManager = DownloadManagerHelper.getInstance().getDownloadManager(progressDialog.getContext());
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int currentColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalSize = cursor.getInt(totalColumn);
            int currentSize = cursor.getInt(currentColumn);
            float percent = currentSize / (float) totalSize;
            // For example, 3,500,000 of 7,000,000 bytes gives 0.5 and progress 50, while 6,980,000
            // of 7,000,000 gives about 99.7, which rounds to 100 and dismisses the dialog.
            int progress = Math.round(percent * 100);
            progressDialog.setProgress(progress);
            if (progress == completePercent) {
                progressDialog.dismiss();
            }
        }
        // Closes the cursor even when it holds no row for this id.
        if (cursor != null) {
            cursor.close();
        }
    }
}
