/*
 * Hosts the user profile fragment for the id that start() passes under the "userId" extra.
 * initData reuses a UserHomePageFragment that is already attached, and otherwise creates one in
 * fl_container; without a non-empty id nothing is loaded.
 */
package com.dorbelia.gege.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorbelia.gege.R;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.ui.fragment.UserHomePageFragment;

/**
 * 个人资料页
 */
public class UserHomePageActivity extends GegeBaseActivity {

    public static void start(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, UserHomePageActivity.class);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home_page;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        UserHomePageFragment fragment = (UserHomePageFragment) findFragment(UserHomePageFragment.class);
        if (fragment == null) {
            // Read here rather than in handleIntent, which stays empty; the key must match the one
            // in start().
            String userId = getIntent().getStringExtra("userId");
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            fragment = UserHomePageFragment.newInstance(userId, true);
            loadRootFragment(R.id.fl_container, fragment);
        }
    }
}
