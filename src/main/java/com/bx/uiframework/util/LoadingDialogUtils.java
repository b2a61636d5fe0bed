/*
 * Builds waiting dialogs without showing them, so the caller shows and dismisses them. The loading
 * variant inflates the icon layout and starts its rotation before the dialog appears.
 */
package com.bx.uiframework.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bx.uiframework.R;

/**
 * Modal waiting dialogs: a spinner ({@link DialogUtils#createProgressDialog}) or the loading
 * icon turning above "加载中".
 */
public class LoadingDialogUtils {

    private LoadingDialogUtils() {
    }

    public static Dialog createProgressDialog(Activity activity) {
        return DialogUtils.createProgressDialog(activity);
    }

    public static Dialog createLoadingDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, null);
        // The rotation starts now, before the dialog is shown.
        view.findViewById(R.id.ivLoading).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_anim));
        Dialog dialog = new Dialog(activity, R.style.YpplibLoadingDialogStyle);
        dialog.setContentView(view);
        // The back key cancels the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
