/*
 * Runs the login screen: a guide image pager, a tappable agreement line and three ways in, which
 * are phone, WeChat and QQ. WeChat and QQ hand off to the vendor SDKs. The WeChat result arrives
 * as a TextPayload on the event bus, and the QQ result comes through onActivityResult and the QQ
 * listener; both end in a RedPacketViewModel2 call. The view model's login LiveData then drives
 * handleLoginResult, which stores the session, picks the next screen and closes this one.
 */
package com.dorbelia.gege.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserSession;
import com.bx.core.util.toast.ToastUtils;
import com.bx.core.model.LoginResponseModel;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.AppContext;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.widget.FlyViewPager;
import com.dorbelia.gege.R;
import com.dorbelia.gege.constant.LoginType;
import com.dorbelia.gege.dialog.AppUtils;
import com.dorbelia.gege.listener.LoginUiListener;
import com.dorbelia.gege.event.EventMarkerB;
import com.dorbelia.gege.event.TextPayload;
import com.dorbelia.gege.preference.AppSettings;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.ui.activity.user.CompleteUserInfoActivity;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

  @BindView(R.id.vpGuide) FlyViewPager vpGuide;
  @BindView(R.id.tvAgreement) TextView tvAgreement;
  private LoginUiListener qqListener;
  private Tencent tencent;
  private RedPacketViewModel2 loginViewModel;


  /**
   * FLAG_ACTIVITY_CLEAR_TOP reuses a running LoginActivity by closing everything above it in the
   * task, and the analytics profile is signed off before the screen shows.
   */
  public static void start(Context ctx) {
    Intent intent = new Intent();
    intent.setClass(ctx, LoginActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    ctx.startActivity(intent);
    MobclickAgent.onProfileSignOff();
  }

  /**
   * Runs for each value the login LiveData emits. It saves the token and uid, tags the analytics
   * profile with the login type's description and enables song upload. A registering user goes to
   * CompleteUserInfoActivity and anyone else to MainActivity, and this screen finishes either way.
   * isNewHandRedPacket only adds an analytics event and does not change the route.
   */
  private void handleLoginResult(LoginResponseModel model) {
    UserSession.getInstance().saveSession(model.token, model.uid);
    MobclickAgent.onProfileSignIn(LoginType.templateOf(model.getLoginType()).getDesc(), model.uid);
    AppSettings.setUploadSongEnabled(true);

    if (model.isNewHandRedPacket) {
      AnalyticsReporter.onEvent("event_welcome_back_alter");
    }

    if (model.isRegist) {
      AnalyticsReporter.onEvent("event_regist_success_click");
      CompleteUserInfoActivity.start(activity, false);
    } else {
      MainActivity.start(activity);
    }

    finish();
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {
    List<Integer> imagesResIds = new ArrayList<>();
    imagesResIds.add(R.drawable.sogin_guide_img_two);
    imagesResIds.add(R.drawable.sogin_guide_img_one);
    vpGuide.setImages(imagesResIds);

    setupAgreementText();
    initQqLogin();
    loginViewModel = LViewModelProviders.of(this, RedPacketViewModel2.class);
    loginViewModel.getLogin().observe(this, this::handleLoginResult);

  }

  @Override
  public boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // QQ login result
    if (requestCode == 11101) {
      if (qqListener != null) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick(R.id.ivPhone)
  public void onPhoneLoginClick() {
    PhoneLoginActivity.start(this);
  }

  @OnClick(R.id.ivWechat)
  public void onWXLoginClick() {
    loginWeChat();
  }

  @OnClick(R.id.ivQQ)
  public void onQQLoginClick() {
    loginQq();
  }


  /**
   * Any EventMarkerB on the bus closes this screen without going through handleLoginResult.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginSuccess(EventMarkerB loginSuccessEvent) {
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWXLoginSuccess(TextPayload payload) {
    // The payload text is passed to bindAccount as the WeChat credential, with three empty
    // strings. If initData has not created the view model yet, the event is dropped.
    if (loginViewModel != null) {
      loginViewModel.bindAccount(LoginType.WX.getType(), payload.text, "", "", "");
    }
  }

  /**
   * Accepts a QQ response only when it has openid, access_token and expires_in; an empty object or
   * a missing key shows the failure toast. If all three keys exist but any value is blank, nothing
   * happens and no toast appears. Valid values are stored on the Tencent instance before the login
   * request.
   */
  public void onQqLoginSuccess(JSONObject response) {

    if (response.length() > 0 && response.has("openid") && response.has("access_token") && response.has("expires_in")) {
      String openid = JsonUtils.getHtmlString(response, "openid");
      String access_token = JsonUtils.getHtmlString(response, "access_token");
      String expires_in = JsonUtils.getHtmlString(response, "expires_in");
      if (AppUtils.isNotBlank(openid) && AppUtils.isNotBlank(access_token) && AppUtils.isNotBlank(expires_in)) {
        tencent.setAccessToken(access_token, expires_in);
        tencent.setOpenId(openid);
        loginViewModel.login(LoginType.QQ.getType(), access_token, openid);
      }
    } else {
      ToastUtils.showToast(ResourceUtils.getString(R.string.login_qq_fail));
    }

  }

  private void setupAgreementText() {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    // The span offsets below count characters in this text: 9 to 13 covers the user agreement and
    // 14 to the end (18) covers the privacy agreement. Any change to the wording must move these
    // numbers.
    builder.append("登录即表示你已同意用户协议和隐私协议");
    ClickableSpan span1 = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        RechargeAgreementActivity.start(activity, ResourceUtils.getString(R.string.user_agreement));
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
      }
    };
    ClickableSpan span2 = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        RechargeAgreementActivity.start(activity, ResourceUtils.getString(R.string.user_private_agreement));
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
      }
    };

    builder.setSpan(span1, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(span2, 14, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_FF8080)), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_FF8080)), 14, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Without LinkMovementMethod, taps would never reach the ClickableSpans.
    tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    tvAgreement.setText(builder);

  }


  private void initQqLogin() {
    // QQ激活
    qqListener = new LoginUiListener(this);
    tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", AppContext.getContext());
  }


  // 微信登录
  private void loginWeChat() {
    String event;
    String weixin = "WECHAT_APP_ID_PLACEHOLDER";
    String version = "snsapi_userinfo,snsapi_base";
    String para = "sample_login";
    // If WeChat is missing, a toast shows and no request is sent. The analytics event fires in
    // both branches and names which branch ran.
    if (!WXAPIFactory.createWXAPI(activity, null).isWXAppInstalled()) {
      ToastUtils.showToast(ResourceUtils.getString(R.string.no_install_wx));
      event = "event_uninstall_wechat";
    } else {
      // A fresh IWXAPI is created and registered on every tap, and then the auth request with
      // these scopes and this state is sent.
      IWXAPI api = WXAPIFactory.createWXAPI(this, weixin, true);
      api.registerApp(weixin);
      SendAuth.Req request = new SendAuth.Req();
      request.scope = version;
      request.state = para;
      api.sendReq(request);
      event = "event_new_packet_wechat_login";
    }
    AnalyticsReporter.onEvent(event);
  }


  // 登录QQ
  private void loginQq() {
    // Re-creates the SDK objects if either one is missing; the second check stops the login if one
    // is still null afterwards.
    if (qqListener == null || tencent == null) initQqLogin();
    if (tencent == null || qqListener == null) {
      return;
    }
    tencent.login(this, "all", qqListener);
  }


}
