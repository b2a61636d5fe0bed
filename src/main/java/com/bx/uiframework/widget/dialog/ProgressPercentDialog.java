/*
 * Dialog with a progress bar and a message, built through newInstance with an initial percent. It
 * can't be cancelled by touching outside it. The two setters raise low values to different
 * minimums before updating the bar, and the bar's label shows value over max as a whole percent.
 */
package com.bx.uiframework.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bx.uiframework.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class ProgressPercentDialog extends BaseDialogFragment {


    /**
     * 提示文字
     */
    private TextView messageText;
    /**
     * 进度条
     */
    private QMUIProgressBar progressBar;

    public static ProgressPercentDialog newInstance(String content, int initPercent) {
        Bundle args = new Bundle();
        ProgressPercentDialog fragment = new ProgressPercentDialog();
        args.putString("content", content);
        args.putInt("initPercent", initPercent);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Uses integer math, so the result truncates: value 37 with max 200 gives 3700 / 200 = 18,
     * shown as "18%". A maxValue of zero throws ArithmeticException.
     */
    private static String formatPercent(QMUIProgressBar progressBar, int value, int maxValue) {
        return value * 100 / maxValue + "%";
    }

    public void setProgress(int percent) {

        // Calls made before initData has found the bar are ignored.
        if (progressBar != null) {
            // Raises anything below 12 to 12, so setProgress(5) shows 12. Values are not capped at
            // the top.
            if (percent < 12) {
                percent = 12;
            }
            progressBar.setProgress(percent, false);
        }
    }

    public void setProgressClamped(int percent) {
        if (progressBar != null) {
            // Same as setProgress but with a floor of 2, so setProgressClamped(0) shows 2.
            if (percent < 2) {
                percent = 2;
            }
            progressBar.setProgress(percent, false);
        }
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.progress_percent_dialog;
    }

    @Override
    protected void initData() {
        progressBar = (QMUIProgressBar) rootView.findViewById(R.id.downloadPb);
        messageText = (TextView) rootView.findViewById(R.id.tvText);

        String contentStr = getArguments().getString("content");
        // Null or empty content keeps the text that the layout already has.
        if (!TextUtils.isEmpty(contentStr)) {
            messageText.setText(contentStr);
        }

        // newInstance always stores initPercent, so the default of 2 applies only when the
        // arguments come from somewhere else.
        int initPercent = getArguments().getInt("initPercent", 2);
        // Unlike the setters, this skips the minimum, so an initPercent of 0 shows 0.
        progressBar.setProgress(initPercent);
        progressBar.setQMUIProgressBarTextGenerator((progressBar, value, maxValue) ->
                formatPercent(progressBar, value, maxValue));
    }

}
