// Stand-in for material-dialogs 0.9 (built on the support library, not usable with androidx): a small Dialog with a title, a content line and a progress bar.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final ProgressBar progressBar;
    private final TextView minMaxView;
    private final boolean showMinMax;

    /**
     * Builds its own plain LinearLayout of views with no buttons or theming, unlike the library,
     * which inflates its own themed dialog layouts.
     */
    protected MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setText(builder.title);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setText(builder.content);
        root.addView(contentView);
        progressBar = new ProgressBar(context, null,
                builder.indeterminate ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(builder.indeterminate);
        progressBar.setMax(builder.max);
        progressBar.setVisibility(builder.showProgress ? ProgressBar.VISIBLE : ProgressBar.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        showMinMax = builder.showMinMax;
        minMaxView = new TextView(context);
        minMaxView.setVisibility(builder.showProgress && showMinMax && !builder.indeterminate
                ? TextView.VISIBLE : TextView.GONE);
        root.addView(minMaxView);
        setContentView(root);
        setCancelable(builder.cancelable);
        updateMinMax();
    }

    public final void setProgress(int progress) {
        progressBar.setProgress(progress);
        updateMinMax();
    }

    public final int getCurrentProgress() {
        return progressBar.getProgress();
    }

    private void updateMinMax() {
        if (showMinMax) {
            minMaxView.setText(progressBar.getProgress() + "/" + progressBar.getMax());
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected boolean showProgress;
        protected boolean indeterminate;
        protected int max;
        protected boolean showMinMax;
        protected boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.showProgress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            this.showMinMax = showMinMax;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
