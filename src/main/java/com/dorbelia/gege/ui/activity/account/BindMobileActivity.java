/*
 * Screen to bind a mobile number. The user requests an SMS code, which starts the countdown, then
 * submits the number and code to the ResultViewModel. The view model's result LiveData signals a
 * sent code, and its flag LiveData carries the bind outcome. A true flag returns RESULT_OK with
 * isBind=1 to the caller of start, while any other value leaves the screen open.
 */
package com.dorbelia.gege.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.bx.core.util.toast.ToastUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.AppUtils;
import com.dorbelia.gege.viewmodel.ResultViewModel;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 绑定手机号：短信验证码验证后绑定，成功时带 isBind=1 返回
 */
public class BindMobileActivity extends AbstractCountdownActivity {

    private EditText etMobile;
    private EditText etCode;
    private SuperTextView stvGetCode;
    private Button btnBind;
    private ResultViewModel viewModel;

    /**
     * The caller receives the outcome in onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BindMobileActivity.class), requestCode);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this)
                .setCenterTitle("绑定手机号")
                .showBackIcon();
        etMobile = findViewById(R.id.etMobile);
        etCode = findViewById(R.id.etCode);
        stvGetCode = findViewById(R.id.stvGetCode);
        btnBind = findViewById(R.id.btnBind);
        stvGetCode.setOnClickListener(v -> onGetCodeClick());
        btnBind.setOnClickListener(v -> onBindClick());
    }

    @Override
    protected void initData() {
        viewModel = LViewModelProviders.of(this, ResultViewModel.class);
        // Any value posted to result counts as a sent code; its content is not read.
        viewModel.getResult().observe(this, result -> ToastUtils.showToast("验证码获取成功，请注意查收短信"));
        viewModel.getFlag().observe(this, this::onBindResult);
    }

    private String getMobile() {
        // Spaces are removed, so a number typed in groups still passes the phone check.
        return etMobile.getText().toString().replace(" ", "");
    }

    private void onGetCodeClick() {
        String mobile = getMobile();
        if (!AppUtils.isPhoneNumber(mobile)) {
            ToastUtils.showToast(R.string.wrong_mobile_phone);
            return;
        }
        // The countdown starts as soon as the request goes out, before the view model reports
        // success.
        viewModel.loadResult(mobile);
        startCountdown(stvGetCode);
    }

    private void onBindClick() {
        String mobile = getMobile();
        if (!AppUtils.isPhoneNumber(mobile)) {
            ToastUtils.showToast(R.string.wrong_mobile_phone);
            return;
        }
        String code = etCode.getText().toString().trim();
        // The code must be exactly six characters after trimming.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtils.showToast(R.string.wrong_verify_code);
            return;
        }
        viewModel.checkFlag(mobile, code);
    }

    private void onBindResult(Boolean bound) {
        // A null or false flag does nothing here.
        if (Boolean.TRUE.equals(bound)) {
            Intent data = new Intent();
            data.putExtra("isBind", 1);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
