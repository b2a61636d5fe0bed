/*
 * Phone-number login screen: the user types a mobile number, requests an SMS code and then submits
 * both. getCodeClick checks the number, asks codeViewModel to send a code and starts the countdown
 * on the get-code button. btnLogin checks the number and a 6-character code, then calls
 * bindAccount on loginViewModel. Results come back through the LiveData observers registered in
 * initData. onCodeSent shows a toast, and onLoginSuccess saves the session, reports analytics,
 * opens the next screen, posts LoginEvent and finishes. Separate RxTextView streams keep the login
 * button's selected state and the clear icon in step with the input.
 */
package com.dorbelia.gege.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserSession;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.uiframework.widget.MobileEditText;
import com.coorchice.library.SuperTextView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.constant.LoginType;
import com.dorbelia.gege.event.LoginEvent;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.preference.AppSettings;
import com.dorbelia.gege.dialog.AppUtils;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.viewmodel.ResultViewModel;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.ui.activity.user.CompleteUserInfoActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 手机登录页
 */
public class PhoneLoginActivity extends AbstractCountdownActivity {

    @BindView(R.id.ivClearInput)
    ImageView ivClearInput;
    @BindView(R.id.etMobile)
    MobileEditText etMobile;
    @BindView(R.id.etInputCode)
    EditText etInputCode;
    @BindView(R.id.stvGetCode)
    SuperTextView stvGetCode;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    /**
     * Sends the SMS code request; its result LiveData drives onCodeSent.
     */
    private ResultViewModel codeViewModel;
    /**
     * Runs the phone login through bindAccount; its login LiveData drives onLoginSuccess.
     */
    private RedPacketViewModel2 loginViewModel;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        codeViewModel = LViewModelProviders.of(this, ResultViewModel.class);
        // Observers are tied to this activity's lifecycle, so results are delivered only while it
        // is active.
        codeViewModel.getResult().observe(this, result -> onCodeSent(result));
        //消息监听，拿到登录数据
        loginViewModel = LViewModelProviders.of(this, RedPacketViewModel2.class);
        loginViewModel.getLogin().observe(this, (LoginResponseModel loginResponseModel) -> onLoginSuccess(loginResponseModel));
        initInputObservers();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PhoneLoginActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tvBack)
    public void onBackClick() {
        super.onBackPressedSupport();
    }

    @OnClick(R.id.ivClearInput)
    public void onClearInputClick() {
        etMobile.setText("");
    }

    @OnClick(R.id.stvGetCode)
    public void getCodeClick() {
        // The mobile field may hold spaces, so they are stripped before the format check, for
        // example "123 4567 8901" becomes "12345678901".
        String mobileNumber = etMobile.getText().toString().replace(" ", "");
        if (!AppUtils.isPhoneNumber(mobileNumber)) {
            ToastUtils.showToast(R.string.wrong_mobile_phone);
            return;
        }
        codeViewModel.loadResult(mobileNumber);
        //开始获取短信验证码计时
        startCountdown(stvGetCode);
    }

    @OnClick(R.id.btnLogin)
    public void btnLogin() {
        String mobileNumber = etMobile.getText().toString().replace(" ", "");
        if (!AppUtils.isPhoneNumber(mobileNumber)) {
            ToastUtils.showToast(R.string.wrong_mobile_phone);
            return;
        }

        String code = etInputCode.getText().toString().trim();
        // After trimming, an empty code or any length other than 6 (for example "12345") shows the
        // wrong-code toast and sends nothing.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtils.showToast(R.string.wrong_verify_code);
            return;
        }

        // Sends the phone login type with two empty strings placed before the number and code.
        loginViewModel.bindAccount(LoginType.PHONE.getType(), "", "", mobileNumber, code);
    }


    /**
     * The emitted value is ignored, so any result posted to the LiveData is shown as success.
     */
    private void onCodeSent(Object object) {
        ToastUtils.showToast("验证码获取成功，请注意查收短信");
    }

    private void onLoginSuccess(LoginResponseModel data) {
        UserSession.getInstance().saveSession(data.token, data.uid);
        MobclickAgent.onProfileSignIn(LoginType.templateOf(data.getLoginType()).getDesc(), data.uid);
        // isRegist selects the route: a new account logs the registration event and opens
        // CompleteUserInfoActivity with true, and any other account goes to MainActivity.
        if (data.isRegist) {
            AnalyticsReporter.onEvent("event_regist_success_click");
            CompleteUserInfoActivity.start(activity, true);
        } else {
            MainActivity.start(activity);
        }
        AppSettings.setUploadSongEnabled(true);
        EventPoster.post(new LoginEvent());
        // Finishing removes the login screen, so Back from the next screen does not return here.
        finish();
    }

    private void initInputObservers() {
        Observable<CharSequence> usernameChangeObservable = RxTextView.textChanges(etMobile);
        Observable<CharSequence> passwordChangeObservable = RxTextView.textChanges(etInputCode);

        // textChanges emits the current text when subscribed, so combineLatest produces a first
        // validity value at once and then another on every edit to either field.
        Observable.combineLatest(usernameChangeObservable, passwordChangeObservable, (CharSequence username, CharSequence password) -> isValidInput(username, password))
                .subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The selected state is only a visual cue; clicks still go through
                        // btnLogin's own checks.
                        btnLogin.setSelected(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        usernameChangeObservable.subscribe(new io.reactivex.observers.DisposableObserver<CharSequence>() {

            @Override
            public void onNext(CharSequence value) {
                // the clear icon is shown only while the focused mobile field has text
                if (!TextUtils.isEmpty(value) && value.length() > 0 && etMobile.isFocused()) {
                    ivClearInput.setVisibility(View.VISIBLE);
                } else {
                    ivClearInput.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The username is valid only if it is non-empty and has exactly 11 characters after spaces are
     * removed, and the password is valid only with exactly 6. For example, "123 4567 8901" with
     * "123456" gives true, while the same number with "12 34" gives false.
     */
    private static Boolean isValidInput(CharSequence username, CharSequence password) throws Exception {
        if (TextUtils.isEmpty(username)) {
            return false;
        }
        username = username.toString().replace(" ", "");
        password = password.toString().replace(" ", "");
        return username.length() == 11 && password.length() == 6;
    }
}
