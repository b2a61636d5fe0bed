/*
 * Builds two reusable dialogs. One is a loading dialog from the library's progress layout and
 * style. The other is a QMUI message dialog with a cancel action and one caller-labelled confirm
 * action. Both actions dismiss the dialog, but only the confirm action forwards the click to the
 * caller.
 */
package com.bx.uiframework.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bx.uiframework.R;

public class DialogUtils {
    /**
     * Description 创建进度对话框
     *
     * @param context 上下文
     */
    public static Dialog createProgressDialog(Context context) {
        // Inflated with a null parent, because the Dialog provides the window the view goes into.
        View v = LayoutInflater.from(context).inflate(R.layout.ypplib_dialog_progress, null);
        Dialog dialog = new Dialog(context, R.style.YpplibLoadingDialogStyle);
        dialog.setContentView(v);
        // The back key can cancel the loading dialog, but taps outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Description 显示公用确定对话框
     *
     * @param positiveStringId 正面按钮文字资源
     */
    public static void showConfirmDialog(Context context, String title, String message, int positiveStringId,
                                         com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener listener) {
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage((CharSequence) message)
                .addAction("取消", (dialog, index) -> dismissDialog(dialog, index))
                .addAction(0, positiveStringId, 2, (dialog, index) ->
                        notifyDialogClick(listener, dialog, index))
                .create(R.style.QMUI_Dialog)
                .show();
    }

    private static void dismissDialog(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    private static void notifyDialogClick(com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener listener,
                                          com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
        // Dismissing before the callback means the listener receives an already dismissed dialog;
        // with a null listener the action only closes it.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(dialog, index);
        }
    }
}
