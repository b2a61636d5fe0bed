/*
 * Base class for dialogs shown as DialogFragments. Subclasses supply a layout id and initData.
 * onCreateView inflates the layout, binds views with ButterKnife, calls onBindFinished and then
 * initData, and registers with EventBus if the subclass enables it. onDestroyView unregisters.
 * onStart sizes and styles the window from the screen's short and long sides through overridable
 * hooks for gravity, dim, width and height. showDialog and dismiss commit while allowing state
 * loss and drop any exception they throw.
 */
package com.bx.uiframework.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.uiframework.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹框基类的抽取，
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach, so it is null until the fragment is attached.
     */
    protected Context context;

    protected View rootView;
    /**
     * Optional. onDismiss calls it after the fragment's own dismiss handling, and it is protected
     * so subclasses or classes in this package can set it.
     */
    protected DialogInterface.OnDismissListener dismissListener;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加style去除标题栏
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 处理点击dialog外部退出

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getDialog() is non-null here because DialogFragment creates its Dialog before it
        // inflates the view.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        // With attachToRoot true, inflate returns container itself when container is non-null.
        // When container is null it returns the inflated layout.
        rootView = inflater.inflate(getLayoutId(), container,true);
        // Views are bound before onBindFinished and initData so both hooks can use them.
        ButterKnife.bind(this, rootView);
        onBindFinished();
        initData();
        // Registered here and unregistered in onDestroyView, so registration follows the view's
        // lifetime, not the fragment's.
        updateEventBusRegistration(true);
        return rootView;
    }


    /**
     * 是否允许弹出窗口以外的区域响应事件。
     *
     * @return true，允许；false，不允许。
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected void onBindFinished() {
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * 是否允许注册到 EventBus
     *
     * @return true，允许；false，不允许。
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        updateEventBusRegistration(false);
    }

    private void updateEventBusRegistration(boolean isRegister) {
        if (!isEventBusEnabled()) {
            return;
        }

        // The isRegistered check keeps a recreated view from registering again, which EventBus
        // rejects with an exception.
        if (isRegister && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        } else if (!isRegister) {
            EventBus.getDefault().unregister(this);
        }

    }

    public void showDialog(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses the simple class name as the tag and adds the fragment only once. An already added
        // fragment still commits an empty transaction.
        if (!this.isAdded()) {
            transaction.add(this, this.getClass().getSimpleName());
        }
        try {
            // Allowing state loss lets the commit go ahead after the host has saved its state. Any
            // exception is dropped, so a failed show gives no sign.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // Does nothing when the fragment has no activity or the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            dismissAllowingStateLoss();
        } catch (Exception exception) {
            // ignore the exception
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Expected in the range 0 to 1, where 0 gives no dimming behind the dialog.
        params.dimAmount = getDimAmount();
        window.setGravity(getGravity());
        window.setBackgroundDrawableResource(R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With a short side of 1080 px and the default ratio 0.8, width is (int) 864.0 = 864. With
        // isFullWidth it is 1080.
        params.width = isFullWidth() ?  ScreenUtils.getShortSide(): (int) (ScreenUtils.getShortSide() * getWidthRatio());
        if (!isWrapHeight()) {
            // Applied only when isWrapHeight is false. For example, a 1920 px long side and ratio
            // 0.6 give 1152.
            params.height = (int) (ScreenUtils.getLongSide() * getHeightRatio());
        }
        // The changed params take effect only once they are set back on the window.
        window.setAttributes(params);
    }

    /**
     * 设置窗口重力
     *
     * @return {@link Gravity#CENTER}
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 设置背景灰度值
     *
     * @return [0~1]
     */
    protected float getDimAmount() {
        return 0.2f;
    }

    /**
     * 是否是全尺寸的宽度, 默认为false
     *
     * @return true则宽度为屏幕短边的长度
     */
    protected boolean isFullWidth() {
        return false;
    }

    /**
     * 设置宽度的百分比
     *
     * @return 相对屏幕短边长度的比例。
     */
    protected float getWidthRatio() {
        return 0.8f;
    }

    /**
     * 设置高度的百分比,当 {@link #isWrapHeight()} 是false时生效。
     *
     * @return 相对屏幕长边长度的比例。
     */
    protected float getHeightRatio() {
        return 0.6f;
    }

    /**
     * 是否是自适应高度
     *
     * @return true 则不修改窗口高度
     */
    protected boolean isWrapHeight() {
        return true;
    }


}
