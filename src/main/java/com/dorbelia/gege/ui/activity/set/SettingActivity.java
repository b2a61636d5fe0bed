/*
 * Settings screen with a single action. A tap on the check-update entry runs AppUpdater's check
 * with true, the manual mode. There is nothing to load in initData.
 */
package com.dorbelia.gege.ui.activity.set;

import android.content.Context;
import android.content.Intent;

import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.dorbelia.gege.R;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.update.AppUpdater;

/**
 * 设置：手动检查更新
 */
public class SettingActivity extends GegeBaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this)
                .setCenterTitle("设置")
                .showBackIcon();
        // The manual check also tells the user when the installed version is the newest.
        findViewById(R.id.tvCheckUpdate).setOnClickListener(v -> AppUpdater.getInstance().checkUpdate(this, true));
    }

    /**
     * No data to load; the whole screen is set up in initView.
     */
    @Override
    protected void initData() {

    }
}
