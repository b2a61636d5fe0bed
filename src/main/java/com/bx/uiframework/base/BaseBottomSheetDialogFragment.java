/*
 * Builds a bottom sheet dialog fragment whose onCreateDialog inflates and binds the subclass
 * layout, optionally registers on EventBus, and sizes the content to a fraction of the screen
 * height. The behavior field is taken from the content's parent in onCreateDialog and used later:
 * onStart uses it to expand the sheet, and a posted task uses it to set the peek height. Both of
 * those therefore depend on onCreateDialog having run first. showDialog and dismiss ignore
 * exceptions from state-loss commits.
 */
package com.bx.uiframework.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected Context context;
    protected View contentView;
    protected BottomSheetBehavior behavior;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here and used to inflate the content in onCreateDialog, which runs after attach.
        this.context = context;
    }

    //重写dismiss方法，增加容错
    @Override
    public void dismiss() {
        // Does nothing when there is no activity or the activity is finishing;
        // dismissAllowingStateLoss is used so that dismissing after the state is saved does not
        // throw.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Adds the fragment under its simple class name only if it is not already added. Exceptions
     * from commitAllowingStateLoss() are ignored.
     */
    public void showDialog(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        // An already added fragment is not added again; the transaction is still committed, even
        // though it is empty in that case.
        if (!isAdded()) {
            transaction.add(this, getClass().getSimpleName());
        }

        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    protected abstract void initView();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        contentView = View.inflate(context, getLayoutId(), null);
        ButterKnife.bind(this, contentView);
        updateEventBus(true);
        dialog.setContentView(contentView);
        // setContentView places contentView inside the sheet container, whose view carries the
        // BottomSheetBehavior, so from() must be called after setContentView.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        //这个比例控制dialog的高度
        lp.height = (int) (getResources().getDisplayMetrics().heightPixels * getPeekRatio());
        // Example: on a display 2000 pixels high, the default ratio of 0.6 gives a content height
        // of 1200 pixels.
        contentView.setLayoutParams(lp);
        // Posting defers the call until after layout, so getHeight returns the measured height
        // instead of 0.
        contentView.post(this::adjustPeekHeight);
        return dialog;
    }

    /**
     * Fraction of the display height given to the content; subclasses override this to change it.
     */
    protected float getPeekRatio() {
        return 0.6f;
    }

    /**
     * 布局资源 id
     */
    protected abstract int getLayoutId();

    private void updateEventBus(boolean register) {
        if (!isEventBusEnabled()) return;
        if (register) {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet opens fully expanded on each start, using the behavior captured in
        // onCreateDialog.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Window window = getDialog().getWindow();
        if (window != null) {
            // 背景透明度
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // A dim amount of 0.2 lightly darkens the screen behind the sheet.
            windowParams.dimAmount = 0.2f;
            window.setAttributes(windowParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 将 contentView 从父布局移除
        if (contentView != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        // Unregisters only when EventBus is enabled, matching the registration done in
        // onCreateDialog.
        updateEventBus(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    // 将 peek 高度设为内容高度
    private void adjustPeekHeight() {
        // Example: content laid out at 1200 pixels gives a peek height of 1200 pixels.
        behavior.setPeekHeight(contentView.getHeight());
    }
}
