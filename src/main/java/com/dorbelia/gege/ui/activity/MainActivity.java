/*
 * Main screen with three tabs (home, messages, own profile). All three fragments are added once
 * and hidden, then switched by show and hide so each keeps its state. initView binds the tab
 * labels, and initData builds the fragments and shows the first tab, so initView must run first
 * because showTab needs tabViews. showTab keeps fragments, labels and currentTab in step. The
 * message fragment reports unread system messages through the listener callbacks, which drive the
 * count badge.
 */
package com.dorbelia.gege.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bx.core.user.UserSession;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.message.SystemMessageModel;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.ui.fragment.HomeFragment;
import com.dorbelia.gege.ui.fragment.MessageFragment;
import com.dorbelia.gege.ui.fragment.UserHomePageFragment;
import com.dorbelia.gege.update.AppUpdater;

/**
 * 主页：首页、消息、我的三个标签
 */
public class MainActivity extends GegeBaseActivity implements MessageFragment.SystemMessageListener {

    /**
     * Indexed like tabViews: 0 home, 1 messages, 2 own profile.
     */
    private Fragment[] tabs;
    private TextView[] tabViews;
    private TextView tvTabHome;
    private TextView tvTabMessage;
    private TextView tvTabMine;
    private TextView tvMsgCount;
    /**
     * Stays -1 until the first showTab, so that first call hides nothing.
     */
    private int currentTab = -1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Brings an existing main screen to the front and closes every activity above it.
     */
    public static void startClearTop(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tvMsgCount = findViewById(R.id.tvMsgCount);
        tvTabHome = findViewById(R.id.tvTabHome);
        tvTabMessage = findViewById(R.id.tvTabMessage);
        tvTabMine = findViewById(R.id.tvTabMine);
        tabViews = new TextView[]{tvTabHome, tvTabMessage, tvTabMine};
        for (int i = 0; i < tabViews.length; i++) {
            // A per-iteration copy, because the lambda needs an effectively final index.
            int index = i;
            tabViews[i].setOnClickListener(v -> showTab(index));
        }
    }

    @Override
    protected void initData() {
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setSystemMessageListener(this);
        tabs = new Fragment[]{new HomeFragment(), messageFragment,
                UserHomePageFragment.newInstance(UserSession.getInstance().getUserId(), false)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every tab is added and hidden in one transaction. commitNow applies it at once, so
        // showTab(0) finds the fragment already in the container.
        for (Fragment tab : tabs) {
            transaction.add(R.id.flContainer, tab).hide(tab);
        }
        transaction.commitNow();
        showTab(0);
        // Runs an update check each time this screen is created; the settings screen passes true
        // for its manual check.
        AppUpdater.getInstance().checkUpdate(this, false);
    }

    private void showTab(int index) {
        // Tapping the already selected tab does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
            // The visible hint lets each fragment tell whether it is the shown tab, because hiding
            // a fragment does not change its lifecycle.
            tabs[currentTab].setUserVisibleHint(false);
        }
        transaction.show(tabs[index]).commitNow();
        tabs[index].setUserVisibleHint(true);
        for (int i = 0; i < tabViews.length; i++) {
            // Marks only the chosen label as selected.
            tabViews[i].setSelected(i == index);
        }
        currentTab = index;
    }

    @Override
    public void onSystemMessage(SystemMessageModel systemMessage) {
        // A null model or a count of 0 or less hides the badge.
        if (systemMessage != null && systemMessage.getCount() > 0) {
            tvMsgCount.setText(String.valueOf(systemMessage.getCount()));
            tvMsgCount.setVisibility(View.VISIBLE);
        } else {
            tvMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSystemMessageRead() {
        tvMsgCount.setVisibility(View.GONE);
    }

    @Override
    public boolean isDoubleBackExitEnabled() {
        return true;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
