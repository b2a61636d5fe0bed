/*
 * Holds the settings of one APK download, filled in through the nested Builder and read by
 * DownloadController and DownloadManagerHelper when the DownloadManager.Request is built. The
 * Builder writes straight into a single instance, and build returns that same object, so builder
 * calls made after build still change it. Fields the builder never sets keep their defaults:
 * visible in the downloads UI, every network type and no roaming.
 */
package com.dorbelia.gege.update;

import android.content.Context;

/**
 * 下载请求实体类
 */
public class DownloadRequest {
    private String title;
    private String description;
    private boolean visibleInDownloadsUi = true;
    /**
     * -1 has every bit set, so all DownloadManager network-type flags are allowed; no builder
     * method changes it.
     */
    private int allowedNetworkTypes = -1;
    /**
     * Defaults to false and has no setter, so the download is not allowed over roaming.
     */
    private boolean allowOverRoaming;
    /**
     * Chooses the notification visibility in enqueueDownload and also decides whether
     * DownloadController shows its progress dialog.
     */
    private boolean showNotification;
    private boolean allowMediaScan;
    /**
     * The constructor is private and Builder passes the application context, so a request never
     * holds an Activity.
     */
    private Context context;
    private String url;
    /**
     * Bare file name in the public Downloads directory; installApk and the resume logic rebuild
     * the full path from it.
     */
    private String fileName;

    private DownloadRequest(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isVisibleInDownloadsUi() {
        return visibleInDownloadsUi;
    }

    public boolean isAllowMediaScan() {
        return allowMediaScan;
    }

    public boolean isAllowOverRoaming() {
        return allowOverRoaming;
    }

    public Context getContext() {
        return context;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public static class Builder {

        /**
         * The single instance that each with-method changes and that build returns.
         */
        DownloadRequest request;

        public Builder(Context context) {
            this.request = new DownloadRequest(context.getApplicationContext());
        }

        public Builder withTitle(String title) {
            request.setTitle(title);
            return this;
        }

        public Builder withShowNotification(boolean show) {
            request.setShowNotification(show);
            return this;
        }

        /**
         * build download request
         *
         * @return DownloadRequest
         */
        public DownloadRequest build() {

            // No validation happens here; an empty or non-.apk URL is only caught later by
            // isApkUrl in DownloadController.
            return this.request;

        }

        /**
         * set request description
         *
         * @param description
         * @return builder
         */
        public Builder withDescription(String description) {
            request.setDescription(description);
            return this;
        }

        /**
         * allow the media scanner to scan the downloaded file
         *
         * @param allowMediaScan
         * @return builder
         */
        public Builder withMediaScan(boolean allowMediaScan) {
            // Sets the field directly because DownloadRequest has no setter for it.
            request.allowMediaScan = allowMediaScan;
            return this;
        }

        /**
         * set file name
         *
         * @param fileName
         * @return builder
         */
        public Builder withFileName(String fileName) {
            request.setFileName(fileName);
            return this;
        }

        /**
         * set download url
         *
         * @param url
         * @return builder
         */
        public Builder withUrl(String url) {
            request.setUrl(url);
            return this;
        }
    }

}
