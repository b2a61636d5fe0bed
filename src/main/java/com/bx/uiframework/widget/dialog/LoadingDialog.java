/*
 * Loading dialog that shows a rotating image under a message passed through newInstance. It can't
 * be cancelled by touching outside it. An empty message falls back to a fixed default label.
 * dismissAndStopAnimation stops the rotation before the guarded dismiss of the base class.
 */
package com.bx.uiframework.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.uiframework.R;

public class LoadingDialog extends BaseDialogFragment {

    /**
     * 提示文字
     */
    private TextView contentText;

    /**
     * 图片
     */
    private ImageView loadingView;

    private Animation rotateAnimation;

    /**
     * The message is kept in the arguments Bundle so it is still there when the fragment is
     * recreated. Null is allowed and gives the default label.
     */
    public static LoadingDialog newInstance(String content) {
        Bundle args = new Bundle();
        LoadingDialog fragment = new LoadingDialog();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.progress_dialog;
    }

    @Override
    protected void initData() {
        loadingView = (ImageView) rootView.findViewById(R.id.ivLoading);
        contentText = (TextView) rootView.findViewById(R.id.tvText);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        // A linear interpolator keeps the rotation at constant speed, so the loop has no visible
        // easing at each restart.
        rotateAnimation.setInterpolator(new LinearInterpolator());

        String contentStr = getArguments().getString("content");
        // Null or empty content shows the built-in default text.
        contentText.setText(TextUtils.isEmpty(contentStr) ? "正在上传" : contentStr);

        loadingView.startAnimation(rotateAnimation);

    }


    public void dismissAndStopAnimation() {
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
        // Resolves to BaseDialogFragment.dismiss, so it is skipped when the activity is missing or
        // finishing.
        super.dismiss();
    }

    public boolean isShowing() {
        // Returns false before the Dialog exists or after it is gone.
        if (getDialog() != null) {
            return getDialog().isShowing();
        } else {
            return false;
        }
    }
}
