/*
 * Gives room screens one shared startup order. onCreate applies a translucent, light-mode status
 * bar, inflates the subclass layout and binds its views. When shouldLoadData allows, it passes the
 * launch intent to handleIntent and then runs initViews and initData, and last it registers with
 * the default EventBus if the subclass opts in. onDestroy releases the bindings and unregisters.
 * When shouldConfirmExit is true, the back key needs two presses within two seconds.
 */
package com.dorbelia.gege.room.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bx.uiframework.lifecycle.ActivityStack;
import com.bx.uiframework.base.BaseRxAppCompatActivity;
import com.bx.uiframework.kpswitch.util.KeyboardHelper;
import com.bx.uiframework.qmui.StatusBarHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRoomActivity extends BaseRxAppCompatActivity {
    /**
     * Computed from the runtime class, so each subclass gets its own simple name rather than this
     * base class's.
     */
    protected final String logTag = getClass().getSimpleName();
    /**
     * Assigned in onCreate after binding, so it is null before onCreate and in anything that runs
     * earlier.
     */
    protected Activity activity;
    private Unbinder unbinder;
    /**
     * True for about two seconds after a first back press. The main thread sets it and a Timer
     * thread clears it.
     */
    private boolean exitPending = false;

    /**
     * Called only when shouldLoadData returns true and getIntent() is non-null, and always before
     * initViews and initData.
     */
    protected abstract void handleIntent(Intent intent);

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * Returning false skips handleIntent, initViews and initData, but EventBus registration in
     * onCreate still happens.
     */
    protected boolean shouldLoadData() {
        return true;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    public boolean shouldConfirmExit() {
        return false;
    }

    /**
     * Also decides whether the soft keyboard is hidden on back press.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onBackPressedSupport() {
        if (isStatusBarEnabled()){
            KeyboardHelper.hideKeyboard(this);
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always passed true, so the light-mode branch runs for every subclass.
        setTransparentStatusBar(true);
        setContentView(getLayoutId());
        // Must follow setContentView so the annotated views exist. The Unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        activity = this;
        if (shouldLoadData()) {
            Intent intent = this.getIntent();
            if (this.getIntent() != null) {
                handleIntent(intent);
            }
            initViews();
            initData();
        }
        // The isRegistered guard inside avoids EventBus's error for registering the same
        // subscriber twice.
        registerEventBus();
    }

    // 全透明状态栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTransparentStatusBar(boolean darkTextColor) {
        if (darkTextColor) {
            // KitKat and later get a translucent status bar; older releases fall back to hiding
            // the status bar with the fullscreen flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            StatusBarHelper.setLightMode(this);

        }
    }

    /**
     * Unbinding releases the view fields; onRoomClosed then removes the EventBus subscription
     * registered in onCreate.
     */
    @Override

    protected void onDestroy() {
        super.onDestroy();
        // The ButterKnife Unbinder throws IllegalStateException if unbind runs a second time.
        unbinder.unbind();
        onRoomClosed();

    }

    private void registerEventBus() {
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onRoomClosed() {
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down is intercepted, and only when the subclass opts in; every other key
        // goes straight to super.
        if (shouldConfirmExit() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!exitPending) {
                // First press: show the hint, arm the flag and consume the event so the screen
                // stays open. A one-shot timer disarms the flag after 2000 ms.
                Toast.makeText(BaseRoomActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitPending = true;
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;
                        // Cancelling after the single run ends the timer's background thread.
                        timer.cancel();
                    }
                }, 2000);
                return true;
            } else {
                // Second press inside the window: ActivityStack finishes activities, then
                // execution still falls through to super.onKeyDown.
                ActivityStack.getInstance().finishAllExcept(null);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
