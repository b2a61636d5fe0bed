/*
 * Runs a voice room screen. It reads the launch intent into fields and into the static RoomHelper
 * state, and initViews and initData then choose the toolbar, the background and the startup flow
 * from the room type that RoomHelper holds. RoomViewModel results flow into handleRoomDetail,
 * which fills the toolbars, the member badge, the KTV mode label and any error dialogs, and passes
 * the detail to the single hosted RoomContainerFragment. IM callbacks from RoomGiftListener and
 * RoomUpdateListener update the name, background, rank avatar and member count while the room is
 * open. Every exit goes through dialog handlers that call performDefaultRoomAction or kickUser and
 * then finish, and onDestroy stops DeskService and posts RoomDestroyEvent.
 */
package com.dorbelia.gege.room.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bx.core.user.UserInfoHolder;
import com.bx.core.user.UserSession;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.NetworkUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragmentPagerAdapter;
import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.coorchice.library.SuperTextView;
import com.dorbelia.commonlib.utils.log.LogUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.event.RoomDestroyEvent;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.dialog.ClipboardHelper;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.robmic.RoomModeChangeModel;
import com.dorbelia.gege.room.fragment.OnSiteDialogFragment;
import com.dorbelia.gege.room.fragment.RoomContainerFragment;
import com.dorbelia.gege.room.fragment.RoomEditBottomFragment;
import com.dorbelia.gege.room.fragment.WeekRankDialogFragment;
import com.dorbelia.gege.room.fragment.robmic.RobMicMusicSheetDialog;
import com.dorbelia.gege.room.im.attachment.GlobalGiftAttachment;
import com.dorbelia.gege.room.im.attachment.RoomUpdateAttachment;
import com.dorbelia.gege.room.im.presenter.RoomImPresenter;
import com.dorbelia.gege.room.im.presenter.RoomUpdateListener;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.im.listener.RoomGiftListener;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomDrawables;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.service.DeskService;
import com.dorbelia.gege.viewmodel.RoomMusicViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.http.model.BaseResponseBody;
import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 类名描述 :包间页面
 */

public class RoomActivity extends BaseRoomActivity implements RoomGiftListener, RoomUpdateListener {
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    /**
     * KTV toolbar counterpart of tvRoomName; onRoomUpdate writes the new name into both, so
     * whichever toolbar is visible shows it.
     */
    @BindView(R.id.tvKTVRoomName)
    TextView tvKTVRoomName;
    /**
     * Holds exactly one page, containerFragment, which initData attaches.
     */
    @BindView(R.id.roomViewPager)
    NoScrollViewPager roomViewPager;

    /**
     * Badge for siteMemberCount on the normal toolbar, visible only while the count is above zero.
     */
    @BindView(R.id.tvSiteMemberCount)
    TextView tvSiteMemberCount;
    @BindView(R.id.stvOnSiteMember)
    SuperTextView stvOnSiteMember;

    @BindView(R.id.stvKtvOnSiteMember)
    SuperTextView stvKtvOnSiteMember;
    @BindView(R.id.tvKtvSiteMemberCount)
    TextView tvKtvSiteMemberCount;

    @BindView(R.id.tvRoomNo)
    TextView tvRoomNo;
    @BindView(R.id.ivOwnerAvatar)
    ImageView ivOwnerAvatar;
    @BindView(R.id.ivRankFirst)
    ImageView ivRankFirst;
    @BindView(R.id.ivRoomBg)
    ImageView ivRoomBg;
    /**
     * Overlay on the background image; it is visible for listen and KTV rooms and gone for every
     * other room type.
     */
    @BindView(R.id.ivRoomAlphaBg)
    ImageView ivRoomAlphaBg;
    @BindView(R.id.tvKTVMode)
    TextView tvKTVMode;
    /**
     * Shown only to the room user, and only while the seat mode is not 2; a click asks the server
     * to switch to mode 2.
     */
    @BindView(R.id.ivRobMic)
    ImageView ivRobMic;
    @BindView(R.id.rlKtvToolbar)
    RelativeLayout rlKtvToolbar;
    @BindView(R.id.rlRoomToolbar)
    RelativeLayout rlRoomToolbar;
    private RoomViewModel roomViewModel;
    /**
     * Taken from the "model" extra and null when that extra is missing; onRoomUpdate later changes
     * its name, background, tag and music sheet in place.
     */
    private RoomBasicModel roomModel;


    /**
     * Absolute when set from the detail or from onNewApplyCountChanged, and changed by deltas from
     * the on-site dialog.
     */
    private int siteMemberCount;

    private RoomImPresenter imHelper;
    private RoomContainerFragment containerFragment;
    /**
     * Last non-null rank list received; its first entry drives ivRankFirst and onRankFirstClick.
     */
    private ArrayList<CRoomRankModel> rankList;
    /**
     * Note price for a private KTV room, read from "priKtvMusicNote" only when the "isPayPriKtv"
     * extra is present; at 0 the pay dialog is skipped.
     */
    private int priKtvNote;
    private boolean isPayPriKtv;
    /**
     * True for a freshly created room; for a listen room it replaces the first detail load with
     * the edit sheet, and it makes every onRoomUpdate reload the detail.
     */
    private boolean isCreate;
    /**
     * Passed to loadRoomDetailByKey; it keeps "homeIndex" unless the intent carries a "channel"
     * extra.
     */
    private String channel = "homeIndex";
    /**
     * Last seat mode applied by onPlayerSeatChanged; it starts at 0, so a detail that reports mode
     * 0 leaves the mode label as laid out.
     */
    private int mode = 0;
    /**
     * Created on the first rob-mic click, so its mode observer is registered only once.
     */
    private RoomMusicViewModel robMicViewModel;
    /**
     * Kept so that showFriendRoomPrompt, which runs on every resume, does not open a second prompt
     * while one is showing.
     */
    private Dialog friendRoomDialog;

    /**
     * Every launcher uses request code 1000; the "isInvite" flag becomes RoomChatManager's join
     * flag in handleIntent.
     */
    public static void startForInvite(Activity activity, RoomBasicModel model) {
        Intent in = new Intent();
        in.setClass(activity, RoomActivity.class);
        in.putExtra("model", model);
        in.putExtra("isInvite", true);
        activity.startActivityForResult(in, 1000);
    }

    /**
     * initData shows the pay dialog only when the room is a private KTV room, isPayPriKtv is false
     * and musicNote is above 0.
     */
    public static void startPriKtv(Activity activity, RoomBasicModel model, int musicNote, boolean isPayPriKtv) {
        Intent in = new Intent();
        in.setClass(activity, RoomActivity.class);
        in.putExtra("model", model);
        in.putExtra("priKtvMusicNote", musicNote);
        in.putExtra("isPayPriKtv", isPayPriKtv);
        activity.startActivityForResult(in, 1000);
    }

    public static void startRoom(Activity activity, RoomBasicModel model) {
        startCreate(activity, model, false);
    }

    /**
     * startRoom is this launcher with isCreate false.
     */
    public static void startCreate(Activity activity, RoomBasicModel model, boolean isCreate) {
        Intent in = new Intent();
        in.setClass(activity, RoomActivity.class);
        in.putExtra("model", model);
        in.putExtra("isCreate", isCreate);
        activity.startActivityForResult(in, 1000);
    }

    /**
     * Each field is overwritten only when its extra is present, so a missing extra keeps the
     * field's default. The template is derived from the room type and stored in RoomHelper, whose
     * type checks the rest of this class relies on.
     */
    @Override
    protected void handleIntent(Intent intent) {
        if (intent.hasExtra("model")) {
            roomModel = (RoomBasicModel) intent.getSerializableExtra("model");
            RoomHelper.setRoomModel(roomModel);
            if (roomModel != null) {
                RoomHelper.setTemplate(RoomTemplate.templateOf(roomModel.getRoomType()));
            }
        }
        // Both values are read under the presence of "isPayPriKtv"; the payment flag defaults to
        // true and the note defaults to 0.
        if (intent.hasExtra("isPayPriKtv")) {
            priKtvNote = intent.getIntExtra("priKtvMusicNote", 0);
            isPayPriKtv = intent.getBooleanExtra("isPayPriKtv", true);
        }
        if (intent.hasExtra("isCreate")) {
            isCreate = intent.getBooleanExtra("isCreate", false);
        }
        if (intent.hasExtra("channel")) {
            channel = intent.getStringExtra("channel");
        }
        if (intent.hasExtra("isInvite")) {
            boolean isInvite = intent.getBooleanExtra("isInvite", false);
            RoomChatManager.getInstance().setJoinFlag(isInvite);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room;
    }

    /**
     * KTV and private KTV rooms use the KTV toolbar, and every other type uses the room toolbar.
     * The toolbar's top margin is set to the status bar height. A null roomModel leaves the titles
     * unset.
     */
    @Override
    protected void initViews() {

        if (RoomHelper.isKtvOrPrivateKtv()) {
            if (rlKtvToolbar != null) {
                rlKtvToolbar.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) rlKtvToolbar.getLayoutParams();
                ml.topMargin = ScreenUtils.getStatusBarHeight(activity);
                rlKtvToolbar.setLayoutParams(ml);
            }
            if (roomModel == null) return;
            tvKTVRoomName.setText(!TextUtils.isEmpty(roomModel.getName()) ? roomModel.getName() : "");
        } else {
            if (rlRoomToolbar != null) {
                rlRoomToolbar.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) rlRoomToolbar.getLayoutParams();
                ml.topMargin = ScreenUtils.getStatusBarHeight(activity);
                rlRoomToolbar.setLayoutParams(ml);
            }
            if (roomModel == null) return;
            tvRoomName.setText(!TextUtils.isEmpty(roomModel.getName()) ? roomModel.getName() : "");
            // Only the room toolbar shows the room number, formatted through R.string.room_no.
            tvRoomNo.setText(ResourceUtils.getFormattedString(R.string.room_no, roomModel.getRoomNo()));
        }

    }

    @Override
    protected void initData() {

        // Request code 22 is matched in onRequestPermissionsResult; the return value is ignored,
        // so setup continues whether or not the microphone is granted.
        requestPermission(Manifest.permission.RECORD_AUDIO, 22);

        // A listen room uses the model's background image, or a random decor background when there
        // is none; KTV uses the image only when the model exists; other types use the fixed
        // room_bg.
        if (RoomHelper.isListenRoom()) {
            ivRoomAlphaBg.setVisibility(View.VISIBLE);
            if (roomModel != null && !TextUtils.isEmpty(roomModel.getBgImg())) {
                ImageLoader.displayWithPlaceholderAndSize(ivRoomBg, roomModel.getBgImg(), R.drawable.room_bg, R.drawable.room_bg);
            } else {
                getWindow().getDecorView().setBackgroundResource(RoomDrawables.getRandomAccBackground());
            }
        } else if (RoomHelper.isKtvOrPrivateKtv()) {
            if (roomModel != null) {
                ivRoomAlphaBg.setVisibility(View.VISIBLE);
                ImageLoader.displayWithPlaceholderAndSize(ivRoomBg, roomModel.getBgImg(), R.drawable.room_bg, R.drawable.room_bg);
            }
        } else {
            ivRoomAlphaBg.setVisibility(View.GONE);
            ivRoomBg.setBackgroundResource(R.drawable.room_bg);
        }

        // Observers are attached before any load below, so the first detail result reaches
        // handleRoomDetail.
        roomViewModel = LViewModelProviders.of(this, RoomViewModel.class);
        roomViewModel.getRoomDetail().observe(this, this::handleRoomDetail);
        roomViewModel.getRoomActionResult().observe(this, this::handleNullResult);
        roomViewModel.getKickResult().observe(this, this::handleEmptyResult);

        // There are three start paths. An unpaid private KTV room shows the pay dialog and defers
        // the detail load to handleResponse. A newly created listen room opens the edit sheet and
        // loads the detail in onRoomUpdate. Any other case loads the detail at once. With a null
        // roomModel nothing is loaded.
        if (roomModel != null) {
            if (RoomHelper.isPrivateKtvRoom() && !isPayPriKtv && priKtvNote > 0) {
                DialogUtils.createMultiContentDialog(activity, ResourceUtils.getString(R.string.private_ktv),
                        ResourceUtils.getFormattedString(R.string.private_ktv_desc_two, priKtvNote),
                        ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure),
                        this::onPriKtvCancelClick, this::onPriKtvPayClick).show();
            } else if (RoomHelper.isListenRoom() && isCreate) {
                setTransparentStatusBar(true);
            } else {
                roomViewModel.loadRoomDetailByKey(roomModel.getRoomId(), channel);
            }
        }

        imHelper = new RoomImPresenter(this);

        // The adapter gets a single-entry list, so the pager has one page at index 0.
        List list = new ArrayList<>();

        containerFragment = RoomContainerFragment.newInstance(this);
        containerFragment.setViewModel(roomViewModel);
        list.add(containerFragment);
        BaseFragmentPagerAdapter<?> adapter = new BaseFragmentPagerAdapter<>(getSupportFragmentManager(), list);
        roomViewPager.setAdapter(adapter);
        roomViewPager.setCurrentItem(0);

        // Losing the network only warns the user; the dialog's back button finishes the activity.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            DialogUtils.createSingleButtonTitledDialog(activity, ResourceUtils.getString(R.string.net_error),
                    ResourceUtils.getString(R.string.check_net_come_in_room), ResourceUtils.getString(R.string.back),
                    this::onNetErrorClick).show();
        }

        // Paired with stopDeskService in onDestroy, using the same component and action.
        startDeskService();

    }

    /**
     * Returns the IM presenter; it is null until initData has run.
     */
    public RoomImPresenter registerEventBus() {
        return imHelper;
    }

    @OnClick(R.id.ivRobMic)
    public void ivRobMicClick() {
        // Only the room user may switch the mode; the result reaches handleModeChange, which shows
        // the rules and then the music sheet.
        if (RoomHelper.isSelfRoomUser()) {
            if (robMicViewModel == null) {
                robMicViewModel = LViewModelProviders.of(this, RoomMusicViewModel.class);
                robMicViewModel.getModeChange().observe(this, this::handleModeChange);
            }
            robMicViewModel.changeMusicMode(RoomHelper.getRoomId(), 2);
        }
    }

    @Override
    public void onRoomClosed() {

        // Skipped while the activity is finishing. Otherwise both the dialog's cancel button and
        // its dismiss button finish the activity.
        if (isFinishing()) return;

        DialogUtils.createCommitColoredDialog(activity, ResourceUtils.getString(R.string.room_owner_close_room),
                ResourceUtils.getString(R.string.room_explore), R.color.color_FF8080,
                ResourceUtils.getString(R.string.back), "去探索",
                null, this::onExploreCancelClick,
                this::onDismissClick).show();
    }

    @Override
    public void onRefresh() {
        // A refresh opens the weekly rank dialog, just as the rank icon does.
        onRightForwardClick();
    }

    @Override
    public void onBackPressedSupport() {
        // System back is routed through onBackClick, so it gets the same leave confirmations as
        // the toolbar back buttons.
        onBackClick();
    }

    public void showLeaveDialog() {
        // Confirming calls onCloseRoomClick; the second button has no handler.
        DialogUtils.createNoTitleCommitDialog(activity, ResourceUtils.getString(R.string.sure_leave_room),
                ResourceUtils.getString(R.string.leave_room), ResourceUtils.getString(R.string.not_leave),
                this::onCloseRoomClick, null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the room edit sheet with the given create flag rather than changing the status bar;
     * this activity receives the sheet's onRoomUpdate.
     */
    private void setTransparentStatusBar(boolean isCreate) {
        RoomEditBottomFragment fragment = RoomEditBottomFragment.newInstance(roomModel, isCreate);
        fragment.setRoomUpdateListener(this);
        fragment.showDialog(getSupportFragmentManager());
    }

    @OnClick({R.id.ivBack, R.id.ivKTVBack})
    public void onBackClick() {
        if (!RoomHelper.isMatchRoom()) {
            if (RoomHelper.isKtvOrPrivateKtv()) {
                if (RoomHelper.isSelfRoomUser()) {
                    showMicLeaveDialog();
                    return;
                } else if (RoomHelper.isSelfOnMic()) {
                    showSingingLeaveDialog();
                    return;
                }
            } else if (RoomHelper.isListenRoom()) {
                if (RoomHelper.isSelfRoomUser()) {
                    showMicLeaveDialog();
                    return;
                }
            } else {
                finish();
                return;
            }
        } else {
            if (RoomHelper.isOnMicUserId(UserSession.getInstance().getUserId())) {
                showSingingLeaveDialog();
                return;
            }
        }
        showLeaveDialog();

    }

    @Override
    protected void onDestroy() {
        // Stops DeskService and then tells other components, through RoomDestroyEvent, that the
        // room screen is gone.
        super.onDestroy();
        stopDeskService();
        EventPoster.post(new RoomDestroyEvent());
    }

    @OnClick(R.id.ivRankFirst)
    public void onRankFirstClick() {
        // Sends the top ranker's userId through onChannelChanged; it does nothing before any rank
        // list arrives or when the list is empty.
        if (rankList != null && rankList.size() > 0) {
            onChannelChanged(rankList.get(0).userId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 22 is handled; a denial just shows a toast, and an empty grantResults array
        // counts as denied.
        if (requestCode == 22) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.info("麦克风权限已开启");
            } else {
                ToastUtils.showToast("麦克风权限未开启");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The friend-room share info is checked on each resume, not just once.
        showFriendRoomPrompt();
    }

    @OnClick(R.id.ivRankClick)
    public void onRightForwardClick() {
        WeekRankDialogFragment fragment = WeekRankDialogFragment.newInstance();
        // Sending a gift from the rank dialog calls containerFragment.registerEventBus, and
        // tapping a ranked user routes that user's id through onChannelChanged.
        fragment.setListener(new WeekRankDialogFragment.OnRankActionListener() {
            @Override
            public void onSendGift() {
                if (containerFragment != null) {
                    containerFragment.registerEventBus();
                }
            }

            @Override
            public void onRankUserClick(String userId) {
                onChannelChanged(userId);
            }
        });
        fragment.showDialog(getSupportFragmentManager());
    }


    @OnClick({R.id.ivSettingClick, R.id.ivKTVEditClick, R.id.ivKTVRank, R.id.tvRoomName})
    public void onRoomNameClick() {
        // In KTV and listen rooms, the room user gets the edit sheet in non-create mode and others
        // send the room user's id through onChannelChanged; other room types open the rank dialog.
        if (RoomHelper.isKtvOrPrivateKtv() || RoomHelper.isListenRoom()) {
            if (roomModel != null && RoomHelper.isSelfRoomUser()) {
                RoomEditBottomFragment fragment = RoomEditBottomFragment.newInstance(roomModel);
                fragment.showDialog(getSupportFragmentManager());
                fragment.setRoomUpdateListener(this);
            } else {
                String userId = RoomHelper.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    onChannelChanged(userId);
                }
            }
        } else {
            onRightForwardClick();
        }
    }

    /**
     * Kept so onNewApplyCountChanged can refresh the list while the dialog is not hidden.
     */
    private OnSiteDialogFragment onSiteDialog;

    @OnClick({R.id.stvOnSiteMember, R.id.stvKtvOnSiteMember})
    public void onSiteMemberClick() {
        onSiteDialog = OnSiteDialogFragment.adjustPeekHeight();
        onSiteDialog.setListener(new OnSiteDialogFragment.OnSiteListener() {
            @Override
            public void onResidentCountChanged(int users) {
                // This count is a delta. For example, with siteMemberCount at 1, a value of -1
                // brings it to 0 and hides the badge.
                updateSiteMemberCount(false, users);
            }

            @Override
            public void onAvatarClick(String userId) {
                onChannelChanged(userId);
            }
        });
        onSiteDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onNewApplyCountChanged(int count) {
        // This count is absolute and replaces siteMemberCount.
        updateSiteMemberCount(true, count);
        if (onSiteDialog != null && !onSiteDialog.isHidden()) {
            onSiteDialog.resetPageAndRefresh();
        }
    }

    @Override
    public void onGlobalGift(GlobalGiftAttachment obj) {
        // Leaves the current room, stores the gift's room in RoomHelper.pendingRoomId for other
        // code to read, and finishes.
        roomViewModel.performDefaultRoomAction(RoomHelper.getRoomId());
        RoomHelper.pendingRoomId = obj.roomId;
        finish();
    }

    @Override
    public void onRoomUpdate(RoomUpdateAttachment obj) {
        // The tag and music sheet are copied even when empty, while the name and background change
        // only when non-empty.
        roomModel.setTagId(obj.tagId);
        roomModel.setMusicSheetId(obj.musicSheetId);
        if (!TextUtils.isEmpty(obj.roomName)) {
            tvRoomName.setText(obj.roomName);
            tvKTVRoomName.setText(obj.roomName);
            roomModel.setName(obj.roomName);
        }
        if (!TextUtils.isEmpty(obj.roomBgUrl)) {
            roomModel.setBgImg(obj.roomBgUrl);
            ImageLoader.displayWithPlaceholderAndSize(ivRoomBg, obj.roomBgUrl, R.drawable.room_bg, R.drawable.room_bg);
        }
        // The container always gets the updated model. When isCreate is true, this is where a
        // created listen room makes its first detail load, and the load repeats on every later
        // update.
        containerFragment.onRoomBasicUpdated(roomModel);
        if (isCreate) {
            roomViewModel.loadRoomDetailByKey(roomModel.getRoomId(), channel);
        }
    }

    /**
     * Forwards the id to containerFragment.sendMessageText; it is ignored before initData creates
     * the fragment.
     */
    public void onChannelChanged(String channelId) {
        if (containerFragment != null) {
            containerFragment.sendMessageText(channelId);
        }
    }

    @Override
    public void onRankListUpdated(ArrayList<CRoomRankModel> rankList) {
        updateRankFirst(rankList);
    }

    /**
     * Returns true if the permission is already granted. Otherwise it starts the system request
     * and returns false, and the outcome arrives in onRequestPermissionsResult.
     */
    public boolean requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onPlayerSeatChanged(int mode) {
        // Only acts on a real change. For example, a detail with mode 2 after the initial 0
        // switches the label and hides ivRobMic.
        if (this.mode != mode) {
            this.mode = mode;
            // mode 2 is the rob-mic mode
            if (this.mode == 2) {
                tvKTVMode.setBackgroundResource(R.drawable.color_7e0644_to_021e5d_bg);
                tvKTVMode.setText(R.string.rob_mic_mode);
                ivRobMic.setVisibility(View.GONE);
            } else {
                tvKTVMode.setBackgroundResource(R.drawable.color_1ebec9_to_3465d2_r8_bg);
                tvKTVMode.setText(R.string.ktv_mode);
                // In other modes the rob-mic button is shown only to the room user.
                ivRobMic.setVisibility(RoomHelper.isSelfRoomUser() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Second action of the room user's three-button leave dialog: calls kickUser for the room,
     * then finishes.
     */
    private void onExitRoomClick(View view) {
        roomViewModel.kickUser(RoomHelper.getRoomId());
        finish();
    }

    /**
     * First action of the same dialog: performs the default room action, then finishes.
     */
    private void onExitKeepClick(View view) {
        roomViewModel.performDefaultRoomAction(RoomHelper.getRoomId());
        finish();
    }

    /**
     * Confirm handler of showLeaveDialog; onCloseRoomAltClick has the same body and serves the
     * singing dialog.
     */
    private void onCloseRoomClick(View view) {
        roomViewModel.performDefaultRoomAction(RoomHelper.getRoomId());
        finish();
    }

    private void onCloseRoomAltClick(View view) {
        roomViewModel.performDefaultRoomAction(RoomHelper.getRoomId());
        finish();
    }

    /**
     * Confirm handler of the friend-room prompt. The room user calls kickUser and everyone else
     * the default action, and RoomHelper.forceExit is set before finishing.
     */
    private void onLeaveFriendRoom(View view) {
        if (RoomHelper.isSelfRoomUser()) {
            roomViewModel.kickUser(RoomHelper.getRoomId());
        } else {
            roomViewModel.performDefaultRoomAction(RoomHelper.getRoomId());
        }
        RoomHelper.forceExit = true;
        finish();
    }

    private void onFriendRoomCancelClick(View view) {
        // Cancelling only clears the clipboard through ClipboardHelper, and the current room stays
        // open.
        ClipboardHelper.clearClipboard(activity);
    }

    private void showRobMicSheet(View view) {
        RobMicMusicSheetDialog.newInstance().showDialog(getSupportFragmentManager());
    }

    /**
     * This and the handlers below each only finish the activity; they exist so that each dialog
     * has its own callback.
     */
    private void onDismissClick(View view) {
        finish();
    }

    private void onExploreCancelClick(View view) {
        finish();
    }

    private void onInviteCancelClick(View view) {
        finish();
    }

    private void onRoomClosedCancelClick(View view) {
        finish();
    }

    private void onInviteDeclineClick(View view) {
        finish();
    }

    private void onPriKtvCancelClick(View view) {
        finish();
    }

    /**
     * Observes the response only from the pay click onward, then asks the server to open the room;
     * handleResponse continues the flow.
     */
    private void onPriKtvPayClick(View view) {
        roomViewModel.getRoomResponse().observe(this, this::handleResponse);
        roomViewModel.loadRoomResponse(roomModel.getRoomId());
    }

    private void onNetErrorClick(View view) {
        finish();
    }

    private void showFriendRoomPrompt() {
        String[] dataArr = ClipboardHelper.getRoomShareInfo();
        // Returns early while a prompt is showing or when the share info is null or its first two
        // entries are empty.
        if ((friendRoomDialog != null && friendRoomDialog.isShowing()) || dataArr == null || TextUtils.isEmpty(dataArr[0]) || TextUtils.isEmpty(dataArr[1])) {
            return;
        }
        friendRoomDialog = DialogUtils.createNoTitleCommitDialog(activity, "是否进入好友的房间", ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.sure), this::onFriendRoomCancelClick, this::onLeaveFriendRoom);
        friendRoomDialog.show();
    }

    private void showSingingLeaveDialog() {
        // Confirming leaves through onCloseRoomAltClick; the "sing again" button has no handler,
        // so the user stays.
        DialogUtils.createAvatarCommitDialog(activity, ResourceUtils.getString(R.string.sure_leave_room),
                "你还在麦上唱歌", UserInfoHolder.getInstance().getHeadImg(), ResourceUtils.getString(R.string.leave_room),
                ResourceUtils.getString(R.string.sing_again), this::onCloseRoomAltClick, null).show();

    }

    private void showMicLeaveDialog() {
        // The first and second actions map to onExitKeepClick and onExitRoomClick, and the third
        // has no handler.
        DialogUtils.createThreeButtonDialog(activity, ResourceUtils.getString(R.string.sure_leave_room),
                ResourceUtils.getString(R.string.leave_room_not_close), this::onExitKeepClick, this::onExitRoomClick, null).show();
    }

    private void startDeskService() {
        Intent intent = new Intent(this, DeskService.class);
        intent.setAction("intent.service.cancel.notice");
        startService(intent);
    }

    private void stopDeskService() {
        Intent intent = new Intent(this, DeskService.class);
        intent.setAction("intent.service.cancel.notice");
        stopService(intent);
    }

    /**
     * Code 0 applies the detail, -15 shows the room-closed dialog, -17 shows the server's message,
     * -16 finishes silently, and any other code is ignored. Every dialog button here finishes the
     * activity.
     */
    private void handleRoomDetail(RoomDetailModel obj) {

        if (obj == null) return;

        if (obj.code == 0) {

            // Stored before the RoomHelper checks that follow in this method.
            RoomHelper.setUserInfo(obj.getRoomUserInfo());

            if (obj.getRoomUserInfo() != null) {
                ImageLoader.displayAvatar(ivOwnerAvatar, obj.getRoomUserInfo().headImg);
                // The room user of a KTV or listen room gets an edit icon on the visible title.
                // The edit sheet opens by itself only when the detail says the room is open and it
                // was not just created, since the create path already opened it.
                if ((RoomHelper.isKtvOrPrivateKtv() || RoomHelper.isListenRoom()) && RoomHelper.isSelfRoomUser()) {
                    TextView edit = RoomHelper.isKtvOrPrivateKtv() ? tvKTVRoomName : tvRoomName;
                    edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.room_edit_icon, 0);
                    if (!isCreate && obj.isOpen()) {
                        setTransparentStatusBar(false);
                    }
                }
            }

            containerFragment.onRoomDetailUpdated(obj);

            UserInfoHolder.getInstance().setMusicalNote(obj.getMusicNote());

            // The background is reapplied from the detail, which can differ from the launch model.
            if (RoomHelper.isListenRoom()) {
                ivRoomAlphaBg.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(obj.getRoomBgImg())) {
                    ImageLoader.displayWithPlaceholderAndSize(ivRoomBg, obj.getRoomBgImg(), R.drawable.room_bg, R.drawable.room_bg);
                } else {
                    getWindow().getDecorView().setBackgroundResource(RoomDrawables.getRandomAccBackground());
                }
                // The room user and residents see the resident-member label, and everyone else
                // sees the resident-room label.
                if (RoomHelper.isSelfRoomUser() || obj.isResident()) {
                    stvOnSiteMember.setText(R.string.resident_member);
                } else {
                    stvOnSiteMember.setText(R.string.resident_room);
                }

            } else if (RoomHelper.isKtvOrPrivateKtv()) {
                ivRoomAlphaBg.setVisibility(View.VISIBLE);
                ImageLoader.displayWithPlaceholderAndSize(ivRoomBg, obj.getRoomBgImg(), R.drawable.room_bg, R.drawable.room_bg);
                if (RoomHelper.isSelfRoomUser()) {
                    stvKtvOnSiteMember.setText(R.string.resident_member);
                    ivRobMic.setVisibility(View.VISIBLE);
                    // Runs on every successful detail load for the KTV room user; "ktv_rob_mic" is
                    // the label the guide library uses for this guide.
                    showRobMicGuide();
                } else if (obj.isResident()) {
                    stvKtvOnSiteMember.setText(R.string.resident_member);
                } else {
                    stvKtvOnSiteMember.setText(R.string.resident_room);
                }
            }

            // The new-apply count from the detail resets the badge as an absolute value.
            siteMemberCount = obj.getNewApplyCount();
            updateSiteMemberCount(true, siteMemberCount);

            onPlayerSeatChanged(obj.getMode());

            // The first-open reward dialog appears only for a positive reward; it comes last
            // because of this early return.
            if (obj.getReward() <= 0) return;

            DialogUtils.createSingleButtonTitledDialog(activity, "首次开启你的KTV",
                    ResourceUtils.getFormattedString(R.string.reward_x_notes, obj.getReward()),
                    ResourceUtils.getString(R.string.sure), null).show();

        } else if (obj.code == -15) {

            DialogUtils.createSingleButtonTitledDialog(activity, ResourceUtils.getString(R.string.room_closed),
                    ResourceUtils.getString(R.string.come_in_other_room), ResourceUtils.getString(R.string.to_see),
                    v -> onRoomClosedCancelClick(v)).show();

        } else if (obj.code == -17) {

            DialogUtils.createSingleButtonTitledDialog(activity, obj.message,
                    ResourceUtils.getString(R.string.come_in_other_room), ResourceUtils.getString(R.string.to_see),
                    v -> onInviteCancelClick(v)).show();

        } else if (obj.code == -16) {

            finish();

        }
    }

    /**
     * With initial true the count is replaced, and otherwise it is added. For example, 2 followed
     * by a delta of 3 shows 5, while a total of 0 or below hides the badge of the active toolbar.
     */
    private void updateSiteMemberCount(boolean initial, int count) {
        if (initial) {
            siteMemberCount = count;
        } else {
            siteMemberCount = siteMemberCount + count;
        }
        if (RoomHelper.isKtvOrPrivateKtv()) {
            if (siteMemberCount > 0) {
                tvKtvSiteMemberCount.setVisibility(View.VISIBLE);
                tvKtvSiteMemberCount.setText(String.valueOf(siteMemberCount));
            } else {
                tvKtvSiteMemberCount.setVisibility(View.GONE);
            }
        } else {
            if (siteMemberCount > 0) {
                tvSiteMemberCount.setVisibility(View.VISIBLE);
                tvSiteMemberCount.setText(String.valueOf(siteMemberCount));
            } else {
                tvSiteMemberCount.setVisibility(View.GONE);
            }
        }
    }

    private void handleModeChange(RoomModeChangeModel obj) {
        // A null result is ignored; the rules dialog's action opens the rob-mic music sheet.
        if (obj == null) return;
        DialogUtils.createRobMicRuleDialog(activity, obj.rules,
                v -> showRobMicSheet(v)).show();
    }

    private void handleEmptyResult(BaseNullModel obj) {

    }

    private void handleNullResult(BaseNullModel obj) {

    }

    private void handleResponse(BaseResponseBody obj) {
        // Code 0 means the room opened, so the detail is loaded. Code 10 shows a not-enough-notes
        // dialog whose button finishes. Any other code does nothing.
        if (obj.getCode() == 0) {
            roomViewModel.loadRoomDetailByKey(roomModel.getRoomId(), channel);
        } else if (obj.getCode() == 10) {
            DialogUtils.createSingleButtonTitledDialog(activity, ResourceUtils.getString(R.string.not_enough_notes),
                    ResourceUtils.getFormattedString(R.string.open_private_ktv_notes, priKtvNote),
                    ResourceUtils.getString(R.string.sure), this::onInviteDeclineClick).show();
        }
    }

    private void updateRankFirst(ArrayList<CRoomRankModel> models) {
        // A null list keeps the previous one; an empty list is stored but leaves the current
        // avatar in place.
        if (models == null) {
            return;
        }
        rankList = models;
        if (rankList.size() > 0) {
            ImageLoader.displayWithPlaceholderNoCrossFade(ivRankFirst, rankList.get(0).headImg, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
        }
    }

    private void showRobMicGuide() {
        NewbieGuide.with(this).setLabel("ktv_rob_mic")
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.view_guide_rob_mic))
                .show();
    }
}
