/*
 * Shows an agreement text that the caller passes under the content extra, with only a back button
 * in the toolbar. handleIntent reads the text and initData puts it in the text view.
 */
package com.dorbelia.gege.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.dorbelia.gege.R;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

/**
 * 协议页：显示调用方传入的协议全文
 */
public class RechargeAgreementActivity extends GegeBaseActivity {

    @BindView(R.id.tvAgreementContent)
    TextView tvAgreementContent;

    private String content;

    public static void start(Activity activity, String content) {
        Intent intent = new Intent(activity, RechargeAgreementActivity.class);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Null when the extra is absent.
        content = intent.getStringExtra("content");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_agreement;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this).showBackIcon();
    }

    @Override
    protected void initData() {
        // A missing text shows as an empty view rather than the word null.
        tvAgreementContent.setText(content != null ? content : "");
    }
}
