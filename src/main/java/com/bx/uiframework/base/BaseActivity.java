/*
 * Provides a base activity whose onCreate sets the subclass layout, binds views with ButterKnife,
 * sets up the toolbar helper and the status bar, and then, when intent handling is enabled, passes
 * the launch intent to handleIntent before calling initView and initData. Subclasses change its
 * behaviour by overriding boolean hooks for EventBus registration, double-back exit, hiding the
 * keyboard on swipe-back, and status bar mode. onDestroy undoes the onCreate setup: it unbinds
 * views, unregisters from EventBus and releases the toolbar helper. Pause and resume are reported
 * to MobclickAgent.
 */
package com.bx.uiframework.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bx.uiframework.R;
import com.bx.uiframework.lifecycle.ActivityStack;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.qmui.StatusBarHelper;
import com.bx.uiframework.toolbar.ActivityToolbarHelper;
import com.bx.uiframework.toolbar.ToolbarCallback;
import com.bx.uiframework.util.FragmentUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity基类
 */

public abstract class BaseActivity extends BaseRxAppCompatActivity implements ToolbarCallback {
    protected final String tag = getClass().getSimpleName();
    /**
     * Set to this in onCreate, and applyStatusBar passes it to StatusBarHelper, so applyStatusBar
     * relies on onCreate having run first.
     */
    protected Activity activity;
    private Unbinder unbinder;
    /**
     * True only during the two-second window after a first back press while double-back exit is
     * enabled; a Timer thread sets it back to false.
     */
    private boolean backPressedOnce = false;
    /**
     * Built with this as both host and callback; it is set up in onCreate and released in
     * onDestroy.
     */
    protected ActivityToolbarHelper lifecycleHelper = new ActivityToolbarHelper(this, this);

    @Override
    public Toolbar getToolbar() {
        // Looks up R.id.toolbar in the current content view, so the result is null if the layout
        // has no such view.
        return (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return (AppBarLayout) findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    public boolean isToolbarEnabled() {
        // Defaults to false; subclasses override this to opt in to toolbar handling.
        return false;
    }

    @Override
    public boolean isDarkStatusBar() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 当前Activity是否销毁或finish
     *
     * @return true 已销毁或finish， false未销毁或finish
     */
    public boolean isActivityGone() {
        boolean finish = isFinishing();
        boolean destroyed = isDestroyed();
        return finish || destroyed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Assigned before applyStatusBar, which reads this field.
        activity = this;
        lifecycleHelper.setup();
        applyStatusBar();

        // If a subclass returns false, handleIntent, initView and initData are all skipped, and
        // the subclass must do its own setup.
        if (isIntentHandlingEnabled()) {
            Intent intentData = getIntent();

            // handleIntent is only ever given a non-null intent.
            if (getIntent() != null) {

                handleIntent(intentData);
            }
            initView();
            initData();
        }
        // Registration happens whether or not the intent branch ran.
        registerEventBus();

    }

    protected boolean isIntentHandlingEnabled() {
        return true;
    }

    protected abstract void handleIntent(Intent intent);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unregisterEventBus();
        lifecycleHelper.release();
    }

    private void registerEventBus() {
        // The isRegistered check is needed because EventBus throws if the same subscriber is
        // registered twice.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: the first back press shows a toast, sets the flag, schedules a reset after 2000
        // ms and consumes the event by returning true; a second press within those 2 s calls
        // ActivityStack.finishAllExcept and then still reaches super.onKeyDown.
        if (isDoubleBackExitEnabled() && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!backPressedOnce) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
                // A new Timer is made for each first press, and its task cancels that timer after
                // clearing the flag so the timer thread ends.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                        timer.cancel();
                    }
                }, 2000);
                return true;
            } else {
                ActivityStack.getInstance().finishAllExcept(null);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Puts the fragment into the container view of this activity's layout. */
    protected void addFragment(int containerId, Fragment fragment) {
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, containerId);
    }

    public boolean isDoubleBackExitEnabled() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * The keyboard is hidden only when swipe-back is enabled, and this happens before the parent's
     * beforeFinish runs.
     */
    @Override
    public void beforeFinish() {
        // 先收起键盘
        if (isSwipeBackEnabled()) {
            KeyboardUtil.hideKeyboard(this);
        }
        super.beforeFinish();
    }

    public void applyStatusBar() {
        // isStatusBarLightMode defaults to true, so light mode is applied unless a subclass
        // overrides it.
        if (isStatusBarLightMode()) {
            StatusBarHelper.setLightMode(activity);
        } else {
            StatusBarHelper.setDarkMode(activity);
        }
    }

    public boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    public boolean needsStatusBarPadding() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent.onPause here is paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
