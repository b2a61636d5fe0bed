/*
 * Shows the amount of a red packet just granted and a list of incomes whose songs can be played,
 * and runs the follow-up step chosen by the comeFrom extra. In mode 1 the button calls recharge,
 * and the recharge result leads to MainActivity. In mode 3 the button first asks for WeChat
 * authorization, and a TextPayload event then triggers bindAccount. The login result saves the
 * session and sends the stored RequestParams to updateProfile. The profile result sets joinState
 * to 2 and then shows a welcome-back dialog or recharges, after which the button leads to
 * MainActivity. A single ExoPlayerManager, created in initData and released in onDestroy, plays
 * songs for all rows.
 */
package com.dorbelia.gege.ui.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserSession;
import com.bx.core.model.LoginResponseModel;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.constant.LoginType;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.event.TextPayload;
import com.dorbelia.gege.manager.RequestParams;
import com.dorbelia.gege.model.IncomeModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.player.ExoPlayerManager;
import com.dorbelia.gege.player.listener.PlayerEventListener;
import com.dorbelia.gege.preference.AppSettings;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.ui.adapter.ReceivedRedPacketAdapter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewbieGuideFinishActivity extends BaseActivity {

    @BindView(R.id.ivPacketType)
    ImageView ivPacketType;
    @BindView(R.id.tvRedPacketAmount)
    TextView tvRedPacketAmount;
    @BindView(R.id.tvInPacket)
    TextView tvInPacket;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stvJoinNow)
    SuperTextView stvJoinNow;

    public final int modeNewbie = 1;
    public final int modeRedPacket = 2;
    private double redPacketAmount;
    private String additionalAmount;
    /**
     * Chooses the flow: 1 is the newbie flow and 3 is the WeChat flow. For other values initData
     * keeps the layout defaults, and onClickJoinNow has no branch to run.
     */
    private int comeFrom;

    private ReceivedRedPacketAdapter adapter;
    private RedPacketViewModel2 viewModel;

    /**
     * Changed only in onGetPacketSuccess, after the profile update result arrives.
     */
    private int joinState = 1;//1 未绑定微信，2 已绑定

    /**
     * The extra keys must match the ones read in handleIntent. The caller is not finished here.
     */
    public static void start(Activity activity, double amount, String additional, int mode) {
        Intent intent = new Intent();
        intent.setClass(activity, NewbieGuideFinishActivity.class);
        intent.putExtra("redPacketAmount", amount);
        intent.putExtra("additionalAmount", additional);
        intent.putExtra("comeFrom", mode);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras fall back to amount 0, a null additional amount and mode 1.
        redPacketAmount = intent.getDoubleExtra("redPacketAmount", 0);
        additionalAmount = intent.getStringExtra("additionalAmount");
        comeFrom = intent.getIntExtra("comeFrom", modeNewbie);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newbie_guide_finish;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // Created first so that onItemPlayClick and onDestroy always have a player to use.
        audioPlayer = new ExoPlayerManager(activity);

        tvRedPacketAmount.setText(NumberFormatter.formatDecimal(redPacketAmount));
        ivPacketType.setImageResource(R.drawable.novice_packet_title_small);

        // Mode 1 shows the in-packet label and the additional-amount description at once. Mode 3
        // hides the description (INVISIBLE keeps its space) until onGetPacketSuccess or
        // onJoinResult shows it.
        if (comeFrom == modeNewbie) {
            tvInPacket.setVisibility(View.VISIBLE);
            stvJoinNow.setText(R.string.come_in);
            showAdditionalAmountDesc();
        } else if (comeFrom == 3) {
            stvJoinNow.setText(R.string.receive_red_packet);
            tvDesc.setVisibility(View.INVISIBLE);
        }

        adapter = new ReceivedRedPacketAdapter();
        recyclerView.setAdapter(adapter);

        viewModel = LViewModelProviders.of(this, RedPacketViewModel2.class);
        viewModel.getIncomes().observe(this, o -> showIncomeList(o));
        viewModel.getRechargeResult().observe(this, o -> onJoinResult(o));
        viewModel.getProfileResult().observe(this, o -> onGetPacketSuccess(o));
        viewModel.getLogin().observe(this, o -> onLoginSuccess(o));

        viewModel.loadIncomes();
        adapter.setOnItemClickListener((recyclerAdapter, view, position) -> onItemPlayClick(recyclerAdapter, view, position));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void showIncomeList(List<IncomeModel> models) {
        adapter.setData(models);
    }

    private ExoPlayerManager audioPlayer;

    /**
     * The flag is stored for onGetPacketSuccess, which runs once the profile result arrives. If
     * the stored params are null or empty, no profile update is sent, so the flow stops here and
     * joinState stays 1.
     */
    private void onLoginSuccess(LoginResponseModel model) {
        newHandRedPacket = model.isNewHandRedPacket;
        if (model.isRegist) {
            AnalyticsReporter.onEvent("event_regist_success_click");
        }

        UserSession.getInstance().saveSession(model.token, model.uid);
        Map<String, String> params = RequestParams.getInstance().getParams();
        if (params != null && params.size() > 0) {
            viewModel.updateProfile(params);
        }
    }

    /**
     * The one player is shared by every row. Tapping any row while a song is playing pauses it,
     * and tapping while paused resumes it, whichever row was tapped. Only when the player is in
     * neither state is the tapped row's URL played, and an empty URL is ignored. The listener
     * updates the icon in the tapped row's view: it animates while playing and shows the static
     * icon otherwise.
     */
    private void onItemPlayClick(BaseRecyclerAdapter recyclerAdapter, View view, int position) {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            if (audioPlayer.isPaused()) {
                audioPlayer.resume();
            } else {
                IncomeModel model = (IncomeModel) adapter.getItem(position);
                String url = model.getSongUrl();
                if (!TextUtils.isEmpty(url)) {
                    audioPlayer.playUrl(url, 0L, 0, false, new PlayerEventListener() {
                        @Override
                        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                            super.onPlayerStateChanged(playWhenReady, playbackState);
                            ImageView imageView = view.findViewById(R.id.ivPlayStatus);
                            if (audioPlayer.isPlaying()) {
                                startVoiceAnimation(imageView);
                            } else {
                                imageView.setImageResource(R.drawable.voice_play_normal);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Three frames at 200 ms each give a 600 ms cycle, and setOneShot(false) makes it repeat until
     * the image is replaced.
     */
    private void startVoiceAnimation(final ImageView imageView) {
        final AnimationDrawable aniDrawable = new AnimationDrawable();
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_voice_horn_first);
        aniDrawable.addFrame(drawable1, 200);
        Drawable drawable2 = getResources().getDrawable(R.drawable.icon_voice_horn_second);
        aniDrawable.addFrame(drawable2, 200);
        Drawable drawable3 = getResources().getDrawable(R.drawable.icon_voice_horn_third);
        aniDrawable.addFrame(drawable3, 200);
        aniDrawable.setOneShot(false);
        imageView.setImageDrawable(aniDrawable);
        aniDrawable.start();
    }

    private boolean newHandRedPacket;

    /**
     * Clearing the stored params keeps them from being sent again. If the login marked a returning
     * new-hand packet, the dialog leads to MainActivity. Otherwise recharge is called with type 1,
     * and its result arrives at onJoinResult.
     */
    private void onGetPacketSuccess(BaseNullModel o) {
        RequestParams.getInstance().clear();//清空参数
        joinState = 2;
        showAdditionalAmountDesc();
        if (newHandRedPacket) {
            AnalyticsReporter.onEvent("event_welcome_back_alter");
            DialogUtils.createSingleButtonTitledDialog(activity, "提示",
                    ResourceUtils.getString(R.string.welcome_back), ResourceUtils.getString(R.string.sure), v -> goToMain(v)).show();
        } else {
            viewModel.recharge(1, redPacketAmount);
        }
    }

    /**
     * Does nothing when the amount is null or empty. The span starts at the first occurrence of
     * the amount in the formatted text, which is set to 24dp in the accent colour. The single
     * character after it is set to 11dp in the same colour. For example, "3.5" found at index 4
     * gives spans 4 to 7 and 7 to 8.
     */
    private void showAdditionalAmountDesc() {
        if (!TextUtils.isEmpty(additionalAmount)) {
            tvDesc.setVisibility(View.VISIBLE);

            String descStr = ResourceUtils.getFormattedString(R.string.join_challenge_get_red_packet, additionalAmount);
            int startSpan = descStr.indexOf(additionalAmount);
            int endSpan = startSpan + additionalAmount.length();
            SpannableString redPacketBalanceSS = new SpannableString(descStr);
            AbsoluteSizeSpan moneySizeSpan = new AbsoluteSizeSpan(24, true);
            redPacketBalanceSS.setSpan(moneySizeSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //字体颜色
            ForegroundColorSpan moneyColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_F35542));
            redPacketBalanceSS.setSpan(moneyColorSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(11, true);
            redPacketBalanceSS.setSpan(unitSizeSpan, endSpan, endSpan + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan unitColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_F35542));
            redPacketBalanceSS.setSpan(unitColorSpan, endSpan, endSpan + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDesc.setText(redPacketBalanceSS);
        }
    }

    private void goToMain(View v) {
        AppSettings.setUploadSongEnabled(true);
        MainActivity.start(activity);
        finish();
    }

    /**
     * Mode 1 goes straight to MainActivity. Mode 3 changes the button text and shows the
     * description, and since joinState is already 2, the next click leads to MainActivity. The
     * success event is logged in every mode.
     */
    private void onJoinResult(BaseNullModel ret) {
        if (comeFrom == modeNewbie) {
            AnalyticsReporter.onEvent("event_get_new_packet_jion_home");
            AppSettings.setUploadSongEnabled(true);
            MainActivity.start(activity);
            finish();
        } else if (comeFrom == 3) {
            stvJoinNow.setText(R.string.come_in);
            showAdditionalAmountDesc();

        }
        AnalyticsReporter.onEvent("event_get_new_packet_success");

    }

    /**
     * Mode 1 recharges directly. Mode 3 uses joinState to choose between WeChat authorization and
     * going to MainActivity.
     */
    @OnClick(R.id.stvJoinNow)
    public void onClickJoinNow() {
        if (comeFrom == modeNewbie) {
            viewModel.recharge(1, redPacketAmount);
        } else if (comeFrom == 3) {
            if (joinState == 1) {
                //拉起微信授权
                DialogUtils.createFourTextCommitDialog(activity, ResourceUtils.getString(R.string.wx_login),
                        ResourceUtils.getString(R.string.withdrawal_amount_in_packet), ResourceUtils.getString(R.string.cancel),
                        ResourceUtils.getString(R.string.sure), v -> onWxLoginCancelClick(v),
                        v -> onWxLoginClick(v)
                ).show();
            } else if (joinState == 2) {
                AnalyticsReporter.onEvent("event_get_new_packet_jion_home");

                AppSettings.setUploadSongEnabled(true);
                MainActivity.start(activity);
                finish();
            }
        }
    }

    private void onWxLoginClick(View v) {
        requestWxLogin();
    }

    private static void onWxLoginCancelClick(View v) {
        AnalyticsReporter.onEvent("event_song_packet_wechat_login_cancel");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    /**
     * Works like the request in NewbieGuideActivity but logs this screen's events. The result is
     * handled through onWXLoginSuccess.
     */
    private void requestWxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (!api.isWXAppInstalled()) {
            AnalyticsReporter.onEvent("event_uninstall_wechat");
            ToastUtils.showToast(ResourceUtils.getString(R.string.no_install_wx));
            return;
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_base";
        req.state = "demoapp";
        wxapi.sendReq(req);
        AnalyticsReporter.onEvent("event_song_packet_wechat_login");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLoginSuccess(TextPayload textPayload) {
        // The null check covers an event that arrives before initData has assigned viewModel.
        if (viewModel != null) {
            viewModel.bindAccount(LoginType.WX.getType(),textPayload.text, "", "", "");
        }
    }
}
