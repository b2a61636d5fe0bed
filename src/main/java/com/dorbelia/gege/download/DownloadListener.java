package com.dorbelia.gege.download;

/**
 * Progress of a song download of DownloadManager2, on the main thread.
 */
public interface DownloadListener {

    void onStart();

    void onProgress(DownloadEntity entity);

    void onError(String errorMsg);

    void onComplete(DownloadEntity entity);
}
