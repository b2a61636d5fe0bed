/*
 * Provides a base fragment on SupportFragment that reads its arguments and registers on EventBus
 * in onCreate, inflates and binds its layout in onCreateView, and then runs initView followed by
 * initData once the view exists. Toolbar and app bar lookups search rootView, so they only work
 * after onCreateView. The toolbar helper is set up each time the fragment becomes visible to the
 * user and is released in onDestroy. View bindings and Rx subscriptions are cleared in
 * onDestroyView, while EventBus registration lasts until onDestroy.
 */
package com.bx.uiframework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bx.uiframework.R;
import com.bx.uiframework.toolbar.FragmentToolbarHelper;
import com.bx.uiframework.toolbar.ToolbarCallback;
import com.google.android.material.appbar.AppBarLayout;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment2 extends SupportFragment implements ToolbarCallback {
    protected final String tag = this.getClass().getSimpleName();
    protected FragmentActivity activity;
    protected Context context;
    protected View rootView;
    protected Unbinder unbinder;
    /**
     * Holds the last value passed to setUserVisibleHint.
     */
    protected boolean userVisible;
    protected io.reactivex.disposables.CompositeDisposable disposables;
    protected FragmentToolbarHelper lifecycleHelper = new FragmentToolbarHelper(this, this);

    @Override
    public boolean isToolbarEnabled() {
        // True exactly when the inflated layout contains R.id.toolbar, so this reads rootView.
        return getToolbar() != null;
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) rootView.findViewById(R.id.toolbar);
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onNavigationBack() {
        goBack();
    }

    @Override
    public boolean isDarkStatusBar() {
        return false;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected boolean isEventBusEnabled() {
        return false;
    }

    public void goBack() {
        // Sends the back action to the host activity's own back handling.
        _mActivity.onBackPressed();
    }

    /**
     * activity 是否已销毁或 finish
     */
    public boolean isActivityGone() {
        // A missing activity counts as gone, and the short-circuit prevents isFinishing from being
        // called on null.
        boolean gone = getActivity() == null
                || getActivity().isFinishing()
                || getActivity().isDestroyed();
        return gone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = _mActivity;
        activity = _mActivity;

        // handleArguments is only called when arguments exist, so a fragment created without
        // arguments never receives the call.
        if (getArguments() != null) {
            handleArguments(getArguments());
        }
        registerEventBus();
        // A new container is created on each onCreate; onDestroyView clears it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * 处理参数
     *
     * @param arguments
     */
    protected abstract void handleArguments(Bundle arguments);

    private void registerEventBus() {
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 is rejected with a RuntimeException before any inflation happens.
        if (getLayoutId() == 0) {
            throw new RuntimeException(
                    "You need implements getLayoutResId method and return the right layoutResId!!");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view and its bindings exist, with initView always running before
        // initData.
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens here rather than in onDestroyView, matching the registration done
        // in onCreate.
        unregisterEventBus();
        lifecycleHelper.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解绑
        unbinder.unbind();
        // clear disposes the current subscriptions but keeps the container usable, so a recreated
        // view can add new ones.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean needsStatusBarPadding() {
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every onSupportVisible, so the helper is set up again each time the fragment
        // becomes visible.
        lifecycleHelper.setup();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }
}
