/*
 * Compresses a list of image files into new cache files on a background thread and hands the paths
 * that succeeded to a callback. onPreExecute shows a progress dialog, doInBackground runs
 * compressImages, and onPostExecute passes the list to onResultReady, which hides the dialog and
 * then calls the callback on the main thread.
 */
package com.dorbelia.gege.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.dialog.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageCompressTask extends AsyncTask {
    private Context context;
    private List<String> paths;
    private CompressCallback callback;
    private Dialog loadingDialog;
    /**
     * When true, each path goes through fixRotationAndCompress instead of compressImage.
     */
    private boolean alternateMode = false;

    public ImageCompressTask(Context context,
                             List<String> paths,
                             CompressCallback callback) {
        this.context = context;
        this.paths = paths;
        this.callback = callback;
    }

    private void showLoading() {
        // Skips the dialog when there is no context or the activity is finishing, because showing
        // a window for a finishing activity can fail.
        if (context == null) return;
        if (context instanceof Activity && ((Activity)context).isFinishing()) return;

        // The dialog is created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        loadingDialog.show();
    }

    private Dialog createLoadingDialog() {
        return DialogUtils.createProgressPercentDialog(context, "正在加载");
    }

    private void hideLoading() {
        if (context == null) return;
        if (context instanceof Activity && ((Activity)context).isFinishing()) return;

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each source gets its own cache destination. A source is left out if no cache path could be
     * made or compression returned false, so the list can be shorter than paths. For example,
     * three inputs where the second fails give two paths. Null or empty paths give an empty list,
     * never null.
     */
    protected ArrayList<String> compressImages(Void... params) {
        ArrayList<String> resultList= new ArrayList<String>();
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                String dstPath = PhotoUtils.createCacheFilePath();
                if (dstPath == null) continue;
                boolean result = false;
                if (alternateMode) {
                    result = PhotoUtils.fixRotationAndCompress(context, path, dstPath);
                }
                else {
                    result = PhotoUtils.compressImage(context, path, dstPath);
                }
                if (result) {
                    resultList.add(dstPath);
                }
            }
        }
        return resultList;
    }

    /**
     * Hides the dialog before calling back, so the callback can start other UI work.
     */
    protected void onResultReady(ArrayList<String> paths) {
        super.onPostExecute(paths);
        hideLoading();
        if (callback != null) {
            callback.onCompressSuccess(paths);
        }
    }


    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast needs execute to receive a Void array, as compressAndCrop passes with new
        // Void[0]; the values themselves are not read.
        return compressImages((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onResultReady((ArrayList<String>) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showLoading();
    }

    public interface CompressCallback {
        void onCompressSuccess(ArrayList<String> paths);
    }
}
