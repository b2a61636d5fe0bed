/*
 * Shows a grid of red-packet songs from RedPacketViewModel2 and lets the user select at most one,
 * then either records the selection or starts a WeChat authorization. Each list result goes
 * through onRedPacketListLoaded, which puts a fixed entry first and keeps the formatted additional
 * amount for MusicRecordActivity or NewbieGuideFinishActivity. A TextPayload event is passed to
 * bindAccount, and the resulting LoginResponseModel comes back through the login LiveData to
 * onLoginResult. That method saves the session and then either shows a welcome-back dialog leading
 * to MainActivity or opens the finish screen. An EmptyPayloadE event closes this screen.
 */
package com.dorbelia.gege.ui.activity.guide;

import android.content.Intent;
import android.view.View;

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
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.constant.LoginType;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.event.EmptyPayloadE;
import com.dorbelia.gege.event.TextPayload;
import com.dorbelia.gege.model.RedPacketListModel;
import com.dorbelia.gege.model.RedPacketModel;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.preference.AppSettings;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.ui.adapter.RedPacketAdapter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewbieGuideActivity extends BaseActivity {

    @BindView(R.id.revSong)
    RecyclerView revSong;

    private RedPacketAdapter adapter;
    private RedPacketViewModel2 viewModel;
    /**
     * Starts empty rather than null, and is replaced on each list load, so the launches in onSing
     * and onLoginResult always pass a non-null string.
     */
    private String additionalAmount = "";

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newbie_guide;
    }

    @Override
    protected void initView() {

    }

    /**
     * The adapter and both observers are set up before loadRedPackets runs, so the first result
     * already has an adapter to fill. The observers are tied to this activity's lifecycle.
     */
    @Override
    protected void initData() {
        ViewUtils.initGridList(revSong, 3);
        adapter = new RedPacketAdapter(R.layout.item_red_packet);
        revSong.setAdapter(adapter);
        adapter.setOnItemClickListener((recyclerAdapter, view, position) -> onItemSelected(recyclerAdapter, view, position));
        viewModel = LViewModelProviders.of(this, RedPacketViewModel2.class);
        viewModel.getRedPackets().observe(this, o -> onRedPacketListLoaded(o));
        viewModel.getLogin().observe(this, o -> onLoginResult(o));
        viewModel.loadRedPackets();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * The token and uid are saved before either branch, so the next screen opens with the session
     * already stored. The dialog branch stays on this screen until the user confirms. The other
     * branch opens the finish screen with amount 1.0 and mode 1, then closes this one.
     */
    private void onLoginResult(LoginResponseModel model) {
        UserSession.getInstance().saveSession(model.token, model.uid);
        if (model.isRegist) {
            AnalyticsReporter.onEvent("event_regist_success_click");
        }

        if (model.isNewHandRedPacket) {
            AnalyticsReporter.onEvent("event_welcome_back_alter");
            DialogUtils.createSingleButtonTitledDialog(activity, "提示",
                    ResourceUtils.getString(R.string.welcome_back), ResourceUtils.getString(R.string.sure), v -> goToMain(v)).show();
        } else {
            NewbieGuideFinishActivity.start(activity, 1.0, additionalAmount, 1);
            finish();
        }
    }

    private void goToMain(View v) {
        AppSettings.setUploadSongEnabled(true);
        MainActivity.start(activity);
        finish();
    }

    /**
     * A selection of -1 means nothing is selected. For example, if row 2 is selected, tapping row
     * 2 clears it and redraws row 2, while tapping row 5 selects 5 and redraws rows 2 and 5. With
     * nothing selected, tapping row 1 selects it and redraws row 1.
     */
    private void onItemSelected(BaseRecyclerAdapter recyclerAdapter, View view, int position) {
        int preSelected = adapter.getSelectedPosition();
        if (preSelected != -1) {
            if (position == preSelected) {
                adapter.setSelectedPosition(-1);
            } else {
                adapter.setSelectedPosition(position);
                adapter.notifyItemChanged(preSelected);
            }
        } else {
            adapter.setSelectedPosition(position);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * A null result is ignored. The selection is reset because the list is replaced, and an old
     * index would point at a different song. The fixed entry (amount 2.0) is inserted at index 0
     * of the model's own list, which shifts every server item down by one. onSing reads positions
     * from this modified list.
     */
    private void onRedPacketListLoaded(RedPacketListModel model) {
        if (model != null) {
            RedPacketModel musicModel = new RedPacketModel();
            musicModel.setRedpacketAmount(2.0F);
            musicModel.setName("清唱 自由发挥");
            additionalAmount = NumberFormatter.formatDecimal(model.getAdditionalRedpacket());
            adapter.setSelectedPosition(-1);
            model.getResult().add(0, musicModel);
            adapter.setData(model.getResult());
        }
    }

    /**
     * The first API instance is only used to check whether WeChat is installed; if it is not, a
     * toast is shown and no request is sent. sendReq only dispatches the authorization request,
     * and this class handles a later TextPayload in onWXLoginSuccess.
     */
    private void requestWxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.no_install_wx));
            AnalyticsReporter.onEvent("event_uninstall_wechat");
            return;
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_base";
        req.state = "demoapp";
        wxapi.sendReq(req);
        AnalyticsReporter.onEvent("event_new_packet_wechat_login");
    }

    /**
     * Requests a new batch, which replaces the list through the observer and clears the selection.
     */
    @OnClick(R.id.tvChangeNextPage)
    public void onChangeNextPage() {
        viewModel.loadRedPackets();
        AnalyticsReporter.onEvent("event_change_batches_music");
    }

    //立即领取
    @OnClick(R.id.ivBtnShow)
    public void onShow() {
        // Cancel only logs an event; confirm calls requestWxLogin.
        DialogUtils.createFourTextCommitDialog(activity, ResourceUtils.getString(R.string.wx_login),
                ResourceUtils.getString(R.string.withdrawal_amount_in_packet), ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.sure), v -> onWxLoginCancelClick(v),
                v-> onWxLoginClick(v)
        ).show();
        AnalyticsReporter.onEvent("event_get_new_user_red_packet");
    }

    //开始唱
    @OnClick(R.id.ivBtnSing)
    public void onSing() {
        AnalyticsReporter.onEvent("event_get_k_song_red_packet");
        // Nothing is recorded without a selection. Index 0 is the fixed entry added in
        // onRedPacketListLoaded, and higher indexes are server items.
        int selectedPosition = adapter.getSelectedPosition();
        if (selectedPosition == -1) {
            ToastUtils.showToast("请先选一首红包歌曲哦");
            return;
        }
        RedPacketModel singRed = (RedPacketModel) adapter.getData().get(selectedPosition);//选中的歌曲
        MusicRecordActivity.start(activity, singRed, additionalAmount);
    }

    private void onWxLoginClick(View v) {
        requestWxLogin();
    }
    private static void onWxLoginCancelClick(View v) {
        AnalyticsReporter.onEvent("event_new_packet_wechat_login_cancel");
    }


    /**
     * Runs on the main thread, so finish() is called from the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUploadSuccessEvent(EmptyPayloadE emptyPayloadE) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsReporter.onEvent("page_install_select_song");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLoginSuccess(TextPayload textPayload) {
        // The null check covers an event that arrives before initData has assigned viewModel. The
        // received text goes in as the WX credential, and the last three arguments are empty.
        if (viewModel != null) {
            viewModel.bindAccount(LoginType.WX.getType(), textPayload.text, "", "", "");
        }
    }
}
