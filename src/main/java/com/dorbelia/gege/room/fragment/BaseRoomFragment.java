/*
 * Runs the screen logic shared by KTV and DJ voice rooms, which subclasses extend: a chat list
 * with input box and keyboard handling, the on-mic host header with its follow button, note and
 * gift sending, welcome and hi messages, a timed online task box, and reactions to IM and audio
 * callbacks. Results from several view models arrive in observer methods bound in initViewModels.
 * IM and RTC events arrive through the RoomListener and RoomEventListener methods, and every new
 * chat row is added in onTextMessage. Room state such as the on-mic user, the room type and the
 * ids is shared through static RoomHelper calls, with roomBasic and roomId also copied into
 * fields. initData builds the view models, the IM presenter and the message list; onRoomEntered
 * then joins audio and IM and loads tasks, and onDestroyView and onDestroy release them.
 */
package com.dorbelia.gege.room.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.core.util.toast.ToastUtils;
import com.bx.core.model.UserInfoModel;
import com.bx.core.user.UserInfoHolder;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.log.AppLog;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.common.utils.SimpleSubscriber;
import com.bx.infrastructure.common.utils.TimeUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.kpswitch.PanelHeightTarget;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.util.ClickFilter;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.constant.HiMsgSceneType;
import com.dorbelia.gege.constant.StatusConstants;
import com.dorbelia.gege.constant.TaskCode;
import com.dorbelia.gege.viewmodel.GiftViewModel;
import com.dorbelia.gege.viewmodel.MusicSheetViewModel;
import com.dorbelia.gege.viewmodel.RoomMusicViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;
import com.dorbelia.gege.viewmodel.UserViewModel;
import com.dorbelia.gege.viewmodel.WelcomeViewModel;
import com.dorbelia.gege.event.CodePayload;
import com.dorbelia.gege.listener.SimpleTextWatcher;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.manager.WelcomeManager;
import com.dorbelia.gege.model.ImWelcomeModel;
import com.dorbelia.gege.model.IsFollowModel;
import com.dorbelia.gege.model.MusicNoteCountModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.message.WelcomeListMsgModel;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.GiftSendResultModel;
import com.dorbelia.gege.model.room.OnMicUserModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.task.RoomTaskModel;
import com.dorbelia.gege.model.task.TaskRewardModel;
import com.dorbelia.gege.preference.AppSettings;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.adapter.RoomMessageAdapter;
import com.dorbelia.gege.room.audio.AgoraManager;
import com.dorbelia.gege.room.audio.RoomEventListener;
import com.dorbelia.gege.room.fragment.ktv.KTVMusicPlatformBottomDialog;
import com.dorbelia.gege.room.gift.CommonGiftDialog;
import com.dorbelia.gege.room.im.RoomMessageFactory;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.attachment.GlobalGiftAttachment;
import com.dorbelia.gege.room.im.attachment.LevelUpgradeAttachment;
import com.dorbelia.gege.room.im.attachment.LoveNumberChangeAttachment;
import com.dorbelia.gege.room.im.attachment.OnMicAttachment;
import com.dorbelia.gege.room.im.attachment.RoomUpdateAttachment;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.im.listener.RoomGiftListener;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;
import com.dorbelia.gege.room.im.presenter.RoomImPresenter;
import com.dorbelia.gege.room.im.presenter.RoomListener;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.ui.activity.account.NoteRechargeActivity;
import com.dorbelia.gege.ui.dialog.RoomShareDialog;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.dialog.KeyboardUtils;
import com.dorbelia.gege.view.UserLevelView;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.apache.commons.lang3.text.StrBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * KTV/DJ 房间基类
 * 处理消息列表、输入框、键盘的交互
 * 礼物发送结果
 * 房间任务
 * 送礼物、歌曲播放
 * 和IM的交互
 * 和RTC的交互
 */

public abstract class BaseRoomFragment extends BaseFragment2 implements RoomEventListener, RoomListener {

    /**
     * 填充消息列表
     */
    protected RoomMessageAdapter messageAdapter;

    /**
     * Read by showRedPacketTip for the red-packet tip text; that method does nothing while this is
     * null.
     */
    protected RoomDetailModel roomDetail;
    /**
     * IM presenter handed over by the hosting RoomActivity in initData; chat text and room notices
     * are sent through it, it enters the chat room in onRoomEntered and is released in
     * onDestroyView.
     */
    protected RoomImPresenter imManager;
    /**
     * 房间对应的歌曲
     */
    public SongDetailModel currentSong;

    @BindView(R.id.rcvRoomMsgList)
    RecyclerView rcvRoomMsgList;
    /**
     * Copied from roomBasic in initData, together with chatRoomId; both keep their defaults (0 and
     * null) when no room basics existed then, and later room requests and the IM join use them.
     */
    protected int roomId;
    protected String chatRoomId;
    public long lastSyncTime;


    @BindView(R.id.et_chat)
    EditText mEtChat;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    @BindView(R.id.ilInput)
    View mIlInput;
    @BindView(R.id.ilBottom)
    View ilBottom;

    @BindView(R.id.lotCombo)
    LottieAnimationView lotCombo;
    @BindView(R.id.tvUnreadMsgCount)
    TextView tvUnreadMsgCount;
    @BindView(R.id.flMicState)
    FrameLayout flMicState;
    @BindView(R.id.flResidentTag)
    FrameLayout flResidentTag;
    @BindView(R.id.tvResidentLevel)
    TextView tvResidentLevel;

    @BindView(R.id.tvReadyOnMic)
    TextView tvReadyOnMic;

    @BindView(R.id.ivHostAvatar)
    ImageView ivHostAvatar;
    @BindView(R.id.userLevel)
    UserLevelView userLevel;
    @BindView(R.id.viewAge)
    ImageView viewAge;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.stvFollow)
    SuperTextView stvFollow;//关注

    @BindView(R.id.ivTaskBox)
    ImageView ivTaskBox;//任务宝箱
    @BindView(R.id.stvTaskTimer)
    SuperTextView stvTaskTimer;//时长任务
    @BindView(R.id.lotRipple)
    LottieAnimationView lotRipple;

    @BindView(R.id.flNote)
    FrameLayout flNote;

    @BindView(R.id.ivMicState)
    ImageView ivMicState;


    /**
     * Public so the host can inject a shared instance through setRoomViewModel before initData;
     * otherwise initViewModels creates one owned by this fragment.
     */
    public RoomViewModel roomViewModel;
    /**
     * Drives the follow flow: loadIsFollow answers in onFollowStatus, and attendUser answers in
     * onFollowSuccess.
     */
    protected UserViewModel messageViewModel;
    protected MusicSheetViewModel followViewModel;
    protected RoomMusicViewModel micViewModel;
    private GiftViewModel giftViewModel;
    private WelcomeViewModel welcomeViewModel;
    /**
     * Optional receiver for rank-list updates and global-gift taps; set through setRankListener
     * and checked for null at each use.
     */
    protected RoomGiftListener rankListener;
    @BindView(R.id.ivHi)
    ImageView ivHi;
    protected RoomBasicModel roomBasic;
    /**
     * 房间对应的模板
     */
    protected RoomTemplate roomTemplate;
    public AgoraManager agoraManager;
    /**
     * 附加参数
     */
    public Map<String, String> extraParams = new HashMap<>();

    /**
     * 是否自动滚动消息列表
     */
    private boolean autoScrollEnabled = true;

    /**
     * Role flag read in three places: 0 enables the follow-button flow in onFollowStatus and
     * onFollowSuccess, and 2 sends removeUserFromMic to micViewModel instead of roomViewModel.
     */
    public int micRole = 0;
    /**
     * Created in registerEventBus; isAtListEnd reads it, so the list setup must have run before
     * any scroll callback.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Last task list from the view model; showTaskReward edits task statuses in it to choose the
     * next task to show.
     */
    private List<RoomTaskModel> taskList;
    /**
     * Handle of the per-second task countdown; stopTaskCountdown disposes it, and onDestroyView
     * calls that.
     */
    private Disposable taskTimerDisposable;
    /**
     * Kept so showNetTip can tell whether a network dialog is already open and skip opening
     * another.
     */
    private Dialog netTipDialog;
    /**
     * Kept so showSongErrorDialog does not open a second dialog while one is showing.
     */
    protected Dialog songErrorDialog;
    /**
     * 各网络质量等级最近的告警时间
     */
    private Map<Integer, List<Long>> netWarningTimes = new HashMap<>();

    /**
     * Order matters here: view models are bound first, then the IM presenter and room basics are
     * read, then the views are wired, then the message list is built and the unread badge is
     * seeded.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initData() {
        initViewModels();
        // The hosting context must be a RoomActivity, or this cast throws; the presenter returned
        // is the one every chat send in this class goes through.
        imManager = ((RoomActivity) context).registerEventBus();
        roomTemplate = RoomHelper.getRoomTemplate();
        roomBasic = RoomHelper.getRoomBasic();
        agoraManager = AgoraManager.getInstance();

        // Without room basics the IM room listener is not set and roomId and chatRoomId keep their
        // defaults.
        if (roomBasic != null) {
            imManager.setRoomListener(this);
            roomId = roomBasic.getRoomId();
            chatRoomId = roomBasic.getChatRoomId();
        }

        // The combo animation hides itself when it ends or is cancelled, so each sendNote
        // shows it afresh.
        lotCombo.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lotCombo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                lotCombo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // At 50 or more characters the watcher only shows a toast on each change; it does not cut
        // the text.
        mEtChat.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (!TextUtils.isEmpty(s) && s.length() >= 50) {
                    ToastUtils.showToast("最多输入50个字");
                }
            }
        });
        initView();
        // Builds the chat list, its adapter and the scroll tracking (see registerEventBus);
        // onTextMessage and isAtListEnd rely on these existing.
        registerEventBus();
        // Seeds the unread badge with WelcomeManager's shown count by calling the same handler the
        // event bus uses later.
        onPrivateMsgUnreadEvent(new CodePayload(WelcomeManager.getInstance().getShownCount()));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 子类可重写
     */
    protected void registerEventBus() {
        // Sets up the chat list: a linear layout manager, an adapter that starts with no data,
        // child clicks routed to onMessageItemClick, and a scroll listener that keeps
        // autoScrollEnabled up to date.
        layoutManager = new LinearLayoutManager(context);
        messageAdapter = new RoomMessageAdapter(null);
        rcvRoomMsgList.setLayoutManager(layoutManager);
        rcvRoomMsgList.setAdapter(messageAdapter);
        messageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onMessageItemClick(adapter, view, position);
        });
        rcvRoomMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging turns auto-scroll off; when scrolling stops it is turned back on only
                // if the last visible row has reached the last message, so a reader who scrolled
                // up is not pulled down by new messages. Settling leaves the flag unchanged.
                switch (newState) {
                    //停止滚动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        autoScrollEnabled = isAtListEnd();
                        break;
                    //开始滚动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        autoScrollEnabled = false;
                        break;
                    // 惯性滚动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    private void onMessageItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The item may be null or have no user info; every branch checks both before acting.
        CRoomTextMessage item = (CRoomTextMessage) adapter.getItem(position);
        if (view.getId() == R.id.ivAvatar) {
            if (item != null && item.getUserInfo() != null) {
                showUserCardById(item.getUserInfo().getSendUserId());
            }
        } else if (view.getId() == R.id.btnWelcome) {
            if (item != null && item.getUserInfo() != null) {
                // The welcome template follows the room type: KTV rooms use KTV_WELCOME, all
                // others DJ_WELCOME. The sender's nickname is mentioned, and the button is hidden
                // so each row's welcome is used once.
                HiMsgSceneType messageType = RoomHelper.isKtvRoom() ? HiMsgSceneType.KTV_WELCOME : HiMsgSceneType.DJ_WELCOME;
                sendWelcomeMessage(messageType.getType(), item.getUserInfo().getSendNickname());
                view.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.btnAction) {
            if (item != null && item.getUserInfo() != null) {
                if (item.getBtnTextType() == 10001) {//KTV邀请麦
                    // The lock result is observed through getLockResult, whose handler
                    // showInviteSentMessage adds the invite-sent row.
                    roomViewModel.lockRoom(roomId);
                    if (RoomHelper.shouldReportKtvInvite()) {
                        AnalyticsReporter.onEvent("event_ktv_send_invite_click");
                    }
                } else if (item.getBtnTextType() == 10000
                        && !TextUtils.isEmpty(item.getAttachment())) {//全服礼物消息
                    // The attachment is a JSON string on the message; if parsing yields null, or
                    // no rankListener is set, the tap does nothing.
                    GlobalGiftAttachment attachment =
                            JsonUtils.fromJson(item.getAttachment(), GlobalGiftAttachment.class);
                    if (attachment != null && rankListener != null) {
                        rankListener.onGlobalGift(attachment);
                    }
                }

            }
        }
    }

    /**
     * Jumps to the newest row after a send, whatever autoScrollEnabled currently says.
     */
    @Override
    public void onMessageSent() {
        rcvRoomMsgList.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * Swaps the bottom bar (made INVISIBLE, so its space is kept) for the input row and opens the
     * keyboard; onKeyboardVisible(false) reverses the swap.
     */
    @OnClick(R.id.tvChat)
    public void onChatClicked() {
        ilBottom.setVisibility(View.INVISIBLE);
        mIlInput.setVisibility(View.VISIBLE);
        KeyboardUtil.showKeyboard(mEtChat);
    }

    protected void unregisterEventBus() {
        // Attaches a keyboard listener to the activity; onViewCreated calls this. Only the showing
        // callback does work, forwarding to onKeyboardVisible, while the panel-height callbacks do
        // nothing. Without an attached activity nothing is attached.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        KeyboardUtil.attach(activity, new PanelHeightTarget() {
            @Override
            public int getHeight() {
                return 0;
            }

            @Override
            public void refreshHeight(int height) {

            }

            @Override
            public void onKeyboardShowing(boolean visible) {
                onKeyboardVisible(visible);
            }
        }, null);
    }

    /**
     * 键盘隐藏时显示底部按钮
     *
     * @param visible 键盘是否显示
     */
    protected void onKeyboardVisible(boolean visible) {
        // Only hiding is handled: the bottom bar returns, the input row is removed from layout and
        // the list jumps to the newest message. Showing the keyboard changes nothing here, since
        // onChatClicked already swapped the rows.
        if (!visible) {
            ilBottom.setVisibility(View.VISIBLE);
            mIlInput.setVisibility(View.GONE);
            rcvRoomMsgList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    // 最后可见项是否已到列表末尾
    private boolean isAtListEnd() {
        // True when the last visible row index is at or past the adapter's last position, e.g.
        // last visible 41 and last position 41 gives true, 38 gives false.
        return layoutManager.findLastVisibleItemPosition() >= messageAdapter.getLastPosition();
    }

    /**
     * 给麦上用户送音符
     */
    private void sendNote() {
        // Sends one gift through giftViewModel to the current on-mic user, with room and sequence
        // ids from RoomHelper. The combo animation starts at once without waiting for the result,
        // which arrives in onGiftSendResult.
        giftViewModel.sendGift(2, 1, RoomHelper.getOnMicUserId(), RoomHelper.getRoomId(), RoomHelper.getOnMicSequenceId());
        lotCombo.setVisibility(View.VISIBLE);
        lotCombo.playAnimation();
    }

    /**
     * 停止任务倒计时
     */
    private void stopTaskCountdown() {
        // Does nothing when no countdown has been started.
        if (taskTimerDisposable != null) taskTimerDisposable.dispose();
    }

    /**
     * Takes effect only before initData, because initViewModels creates its own instance only when
     * this field is still null.
     */
    public void setRoomViewModel(RoomViewModel roomViewModel) {
        this.roomViewModel = roomViewModel;
    }

    @Override
    public void onRoomReconnected() {
        AppLog.log("agora joinRoomSuccess");
    }

    /**
     * When the local user holds the mic, broadcasting is switched off first; the header is then
     * cleared, which also sets RoomHelper's on-mic user to null.
     */
    @Override
    public void onRoomFinished() {
        AppLog.log("readyOffMic ---- ");
        if (RoomHelper.isSelfOnMic()) {
            agoraManager.setBroadcaster(false);
        }
        updateHostInfo((OnMicUserModel) null);
    }

    @Override
    public void onUserSpeaking(int uid) {
        // While the ripple is playing, further speaking reports are ignored, so it plays to its
        // end. Otherwise it plays when the speaker is the on-mic uid or whenever the local user is
        // on the mic, and it is cancelled and hidden for anyone else.
        if (lotRipple.isAnimating()) return;
        if (RoomHelper.isOnMicUid(uid) || RoomHelper.isSelfOnMic()) {
            lotRipple.setVisibility(View.VISIBLE);
            lotRipple.playAnimation();
        } else {
            lotRipple.cancelAnimation();
            lotRipple.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetworkQualityChanged(int uid, int txQuality, int rxQuality) {
        // Only reports for uid 0 are handled, and only once the IM presenter exists. On the mic
        // the send quality decides, off the mic the receive quality; 4 is folded into 3 so both
        // share one counter and the same toast.
        if (imManager == null || uid != 0) return;
        boolean needThisWarning;
        String text;
        if (RoomHelper.isSelfOnMic()) {
            // 在麦上看上行质量，并把网络状态发到房间
            int quality = txQuality == 4 ? 3 : txQuality;
            // shouldShowNetWarning runs before the value is checked, so every quality value,
            // including those that never warn, records a timestamp.
            needThisWarning = shouldShowNetWarning(quality);
            if (!needThisWarning) return;
            if (quality == 3) {
                ToastUtils.showToast(R.string.net_poor);
                text = ResourceUtils.getString(R.string.net_bad);
            } else if (quality == 5) {
                showNetTip(ResourceUtils.getString(R.string.net_exception));
                text = ResourceUtils.getString(R.string.net_very_bad);
            } else if (quality == 6) {
                showNetTip(ResourceUtils.getString(R.string.net_down));
                text = ResourceUtils.getString(R.string.net_super_bad);
            } else {
                return;
            }
            // Only on the mic is a warning also announced to the room, for qualities 3, 5 and 6;
            // listeners only get local toasts or dialogs.
            sendRoomNotice(text);
        } else {
            // 不在麦上看下行质量
            int quality = rxQuality == 4 ? 3 : rxQuality;
            needThisWarning = shouldShowNetWarning(quality);
            if (!needThisWarning) return;
            if (quality == 3) {
                ToastUtils.showToast(R.string.net_poor);
            } else if (quality == 5) {
                text = ResourceUtils.getString(R.string.net_exception);
                showNetTip(text);
            } else if (quality == 6) {
                text = ResourceUtils.getString(R.string.net_down);
                showNetTip(text);
            } else {
                return;
            }
        }
    }

    /**
     * Debounces warnings per quality level with a list of timestamps in netWarningTimes. Levels 5
     * and above allow 3 entries, lower ones 5. Stamps are appended while the list size is at most
     * that limit; once it is larger, the span from oldest to newest is checked and no stamp is
     * added. A span under 30 s warns and drops the level's list so counting restarts; a longer
     * span drops the oldest and stays quiet. Example for level 5: calls 1 to 4 collect 4 stamps,
     * and call 5 warns if they lie within 30 s.
     */
    private boolean shouldShowNetWarning(int quality) {
        final int count = quality >= 5 ? 3 : 5;
        boolean needThisWarning;
        if (netWarningTimes.containsKey(quality)) {
            List<Long> singleWarningTime;
            singleWarningTime = netWarningTimes.get(quality);
            if (CollectionUtils.isNullOrEmpty(singleWarningTime) || singleWarningTime.size() <= count) {
                singleWarningTime.add(System.currentTimeMillis());
                needThisWarning = false;
            } else {
                //记录数超过阈值并且时间跨度短于30秒才提示，避免短时间内大量弹框
                long timeSpan = singleWarningTime.get(singleWarningTime.size() - 1) - singleWarningTime.get(0);
                if (timeSpan < 30 * 1000) {
                    needThisWarning = true;
                    netWarningTimes.remove(quality);
                } else {
                    needThisWarning = false;
                    singleWarningTime.remove(0);
                }
            }
        } else {
            //第一次出现
            List<Long> singleWarningTime = new ArrayList<>();
            singleWarningTime.add(System.currentTimeMillis());
            needThisWarning = false;
            netWarningTimes.put(quality, singleWarningTime);
        }
        return needThisWarning;
    }

    //标准对话框：网络异常
    private void showNetTip(String text) {
        // A warning that arrives while a network dialog is showing is dropped, not queued.
        if (netTipDialog != null && netTipDialog.isShowing()) return;
        netTipDialog = DialogUtils.createSingleButtonTitledDialog(context, ResourceUtils.getString(R.string.tips), text, ResourceUtils.getString(R.string.sure), null);
        netTipDialog.show();
    }

    /**
     * Opens the singer-level dialog when the attachment says it is a singer level, otherwise the
     * general level dialog, both with attachment.level.
     */
    @Override
    public void onLevelUpgrade(LevelUpgradeAttachment attachment) {
        (attachment.isSingerLevel() ? DialogUtils.createSingerLevelUpgradeDialog(getContext(), attachment.level)
                : DialogUtils.createLevelUpgradeDialog(getContext(), attachment.level)).show();
    }

    @Override
    public void onGift(GiftAttachment attachment) {
        // Only non-KTV rooms pass the gift's weekly room ranking on to rankListener.
        if (attachment != null && !RoomHelper.isKtvRoom()) {
            updateRankList(attachment.getRoomWeekRankingList());
        }
    }

    @Override
    public void onLoveNumberChanged(LoveNumberChangeAttachment attachment) {

    }

    @Override
    public void onOnlineUsers(List<RoomUserOnLineModel> userList, int roomTotalUser) {

    }

    @Override
    public void onOnMic(OnMicAttachment attachment) {


    }

    @Override
    public void onRoomUpdate(RoomUpdateAttachment attachment) {
        // A non-empty notice becomes a local type-2 row with the same notice heading onRoomEntered
        // uses; nothing is sent to other users.
        if (!TextUtils.isEmpty(attachment.notice)) {
            CRoomTextMessage model = new CRoomTextMessage(2);
            model.setSpanMsgContent(new SpannableStringBuilder("房间公告\n" + attachment.notice));
            onTextMessage(model);
        }
    }

    @Override
    public void onTextMessage(CRoomTextMessage message) {
        // Every chat row is added here; the list follows the bottom only while autoScrollEnabled
        // is true.
        messageAdapter.addData(message);
        AppLog.log("newMessageComing === " + autoScrollEnabled);
        if (autoScrollEnabled) {
            rcvRoomMsgList.scrollToPosition(messageAdapter.getLastPosition());
        }
        // 超过200条时删掉最早的100条
        List<CRoomTextMessage> messageModels = messageAdapter.getData();
        // Trims in one step: at 201 messages the first 100 are cleared, leaving 101, then the
        // whole adapter is refreshed and the list jumps to the end even if the reader had scrolled
        // up.
        if (messageModels.size() > 200) {
            messageModels.subList(0, 100).clear();
            messageAdapter.notifyDataSetChanged();
            rcvRoomMsgList.scrollToPosition(messageAdapter.getLastPosition());
        }
    }

    public void showGiftDialog(UserInfoModel model) {
        // Opens the gift dialog preselected with the given user, through getFragmentManager rather
        // than the child fragment manager.
        CommonGiftDialog.newInstanceWithUser(model).showDialog(getFragmentManager());
    }

    /**
     * Binds each view-model result to its handler with this fragment as lifecycle owner, so every
     * observer here is tied to this fragment.
     */
    private void initViewModels() {
        // Keeps an instance supplied through setRoomViewModel and only creates one when none was
        // injected.
        if (roomViewModel == null) {
            roomViewModel = LViewModelProviders.of(this, RoomViewModel.class);
        }
        roomViewModel.getRoomDetailById().observe(this, this::onRoomDetailLoaded);
        roomViewModel.getMicActionResult().observe(this, this::onMicActionResult);
        roomViewModel.getRoomTasks().observe(this, this::refreshTaskBox);
        roomViewModel.getTaskActionResult().observe(this, this::onTaskActionResult);
        roomViewModel.getTaskReward().observe(this, this::showTaskReward);
        roomViewModel.getLockResult().observe(this, this::showInviteSentMessage);

        giftViewModel = LViewModelProviders.of(this, GiftViewModel.class);
        giftViewModel.getSendResult().observe(this, this::onGiftSendResult);
        giftViewModel.getNoteCount().observe(this, this::onMusicNoteCount);

        messageViewModel = LViewModelProviders.of(this, UserViewModel.class);
        messageViewModel.getIsFollow().observe(this, this::onFollowStatus);
        messageViewModel.getAttentionResult().observe(this, this::onFollowSuccess);
        followViewModel = LViewModelProviders.of(this, MusicSheetViewModel.class);
        followViewModel.getOperationResult().observe(this, this::onOperationResult);
        welcomeViewModel = LViewModelProviders.of(this, WelcomeViewModel.class);
        welcomeViewModel.getWelcomeMessages().observe(this, this::onWelcomeList);
        // Welcome templates are fetched only when WelcomeManager holds none; onWelcomeList stores
        // the fetched list there for sendWelcomeMessage.
        if (WelcomeManager.getInstance().getWelcomeList() == null) {
            welcomeViewModel.loadWelcomeMessages();
        }
    }


    /**
     * The value is compared with two fixed codes: 1016 finishes the host activity with RESULT_OK,
     * and 1017 shows the kick_mic_by_owner toast and, in DJ rooms with an audio manager, hides the
     * mic state and stops broadcasting. Any other value does nothing.
     */
    @Override
    public void onUserCountChanged(int roomTotalUser) {
        if (roomTotalUser == 1016) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (roomTotalUser == 1017) {
            ToastUtils.showToast(R.string.kick_mic_by_owner);
            if (RoomHelper.isDjRoom() && agoraManager != null) {
                flMicState.setVisibility(View.GONE);
                agoraManager.setBroadcaster(false);
            }
        }
    }

    public void setRankListener(RoomGiftListener rankListener) {
        this.rankListener = rankListener;
    }

    public void setRoomBasic(RoomBasicModel roomBasic) {
        // Updates both this fragment's copy and RoomHelper's shared one; roomId and chatRoomId are
        // not recomputed here.
        this.roomBasic = roomBasic;
        RoomHelper.setRoomBasic(roomBasic);
    }

    public void updateRankList(ArrayList<CRoomRankModel> rankList) {
        // With no listener set the ranking is dropped.
        if (rankListener != null) {
            rankListener.onRankListUpdated(rankList);
        }
    }

    /**
     * Empty hook bound in initViewModels to every room-detail result; subclasses override it to
     * use the data.
     */
    public void onRoomDetailLoaded(RoomDetailModel detail) {
    }

    /**
     * An empty id does nothing. Otherwise the follow button is tagged with RoomHelper's current
     * on-mic user so the async answer can be matched to that user, and the follow query's answer
     * arrives in onFollowStatus.
     */
    public void followHost(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        stvFollow.setTag(RoomHelper.getOnMicUser());
        messageViewModel.loadIsFollow(userId);
    }

    /**
     * An empty user id gets an error toast instead of a card. The card is shown as a child
     * fragment, and its dismiss listener hands the chosen action to handleUserMenuAction.
     */
    public void showUserCard(String userId, String sequenceId) {
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast("数据错误");
            return;
        }
        BottomUserCardFragment bottomUserCardFragment = BottomUserCardFragment.newInstance(userId, sequenceId);
        bottomUserCardFragment.setDismissListener((action, userInfoModel) -> {
            handleUserMenuAction(action, userInfoModel);
        });
        bottomUserCardFragment.showDialog(getChildFragmentManager());
    }

    /**
     * Routes the card's action code: 1 mentions the user 200 ms later, 2 opens the gift dialog for
     * them, 3 and 4 ask for confirmation before inviteToMic or removeUserFromMic, and 5 stops the
     * local broadcast when the card was for the local user. A null user or any other code does
     * nothing.
     */
    private void handleUserMenuAction(int action, UserInfoModel userInfoModel) {
        if (userInfoModel == null) return;
        if (action == 1) {
            mIlInput.postDelayed(() -> mentionUser(userInfoModel), 200L);
        } else if (action == 2) {
            showGiftDialog(userInfoModel);
        } else if (action == 3) {
            DialogUtils.createCommitColoredDialog(context, ResourceUtils.getString(R.string.kick_out_title), ResourceUtils.getString(R.string.kick_out_desc), R.color.color_B5B5B5,
                    ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.kick_out),
                    null,
                    null, view -> inviteToMic(userInfoModel, view)).show();
        } else if (action == 4) {
            DialogUtils.createNoTitleCommitDialog(context, ResourceUtils.getString(R.string.kick_mic_title), ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.sure), null, view -> removeUserFromMic(userInfoModel, view)).show();
        } else if (action == 5) {
            if (RoomHelper.isSelfUser(userInfoModel.userId)) {
                if (agoraManager != null) {
                    flMicState.setVisibility(View.GONE);
                    agoraManager.setBroadcaster(false);
                }
            }
        }
    }

    // 在输入框中@该用户
    private void mentionUser(UserInfoModel model) {
        // Replaces any draft with the mention and puts the cursor after it, e.g. nickname Ann
        // gives "@Ann " with the cursor at 5, then opens the input row.
        mEtChat.setText("@" + model.nickName + " ");
        mEtChat.setSelection(mEtChat.getText().length());
        onChatClicked();
    }

    /**
     * @return 是否是当前用户
     */
    public boolean isSelfUser(String userId) {
        // TextUtils.equals treats two nulls as equal, so a null id matches when RoomHelper's own
        // id is also null.
        return TextUtils.equals(userId, RoomHelper.getSelfUserId());
    }

    /**
     * 更新麦上用户的信息
     *
     * @param user 麦上用户，为空表示无人在麦上
     */
    public void updateHostInfo(OnMicUserModel user) {
        // RoomHelper is updated first, so the isSelfOnMic and getOnMicUser calls below already see
        // the new user. The follow button is hidden in both branches; followHost later shows it
        // only if the answer says the host is not followed.
        RoomHelper.setOnMicUser(user);
        if (user != null) {
            stvFollow.setVisibility(View.GONE);
            ImageLoader.displayAvatar(ivHostAvatar, user.headImg);
            tvNickname.setText(user.nickName);
            viewAge.setVisibility(View.VISIBLE);
            viewAge.setImageResource(user.gender == 1 ? R.drawable.room_men_icon : R.drawable.room_women_icon);
            userLevel.setVisibility(View.VISIBLE);
            if (!RoomHelper.isSelfOnMic()) {
                followHost(user.userId);
            }

            // DJ rooms show djLevel, KTV rooms a resident tag or the singer level, and other rooms
            // wealthLevel through setSingerLevel; in each case a level of 0 or below hides the
            // badge but keeps its space.
            if (RoomHelper.isDjRoom()) {
                userLevel.setDJLevelDesc(user.djLevel);
                userLevel.setVisibility(user.djLevel > 0 ? View.VISIBLE : View.INVISIBLE);
            } else if (RoomHelper.isKtvRoom()) {
                // The resident tag replaces the level badge when the user is a resident by their
                // own flag or by RoomHelper's record and has a positive starLevel; the tag text
                // depends only on RoomHelper's record.
                if ((user.isResident() || RoomHelper.isResidentUser(user.userId)) && user.starLevel > 0) {
                    flResidentTag.setVisibility(View.VISIBLE);
                    userLevel.setVisibility(View.INVISIBLE);
                    tvResidentLevel.setText(RoomHelper.getResidentLevelText(user.starLevel, RoomHelper.isResidentUser(user.userId)));
                } else {

                    flResidentTag.setVisibility(View.GONE);
                    userLevel.setSingerLevelDesc(user.starLevel);
                    userLevel.setVisibility(user.starLevel > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            } else {
                userLevel.setSingerLevel(user.wealthLevel);
                userLevel.setVisibility(user.wealthLevel > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            // No one on the mic: every header field is cleared, the avatar is blanked and reloaded
            // with the empty-seat placeholder for an empty URL, and the follow button and mic
            // state are hidden.
            if (flResidentTag != null) flResidentTag.setVisibility(View.GONE);
            userLevel.setVisibility(View.INVISIBLE);
            viewAge.setVisibility(View.GONE);
            ivHostAvatar.setImageBitmap(null);
            ImageLoader.displayWithPlaceholder(ivHostAvatar, "", R.drawable.room_nobody_bg);
            tvNickname.setText("");
            stvFollow.setVisibility(View.GONE);
            flMicState.setVisibility(View.GONE);
        }

    }

    /**
     * 下麦
     *
     * @param view 点击的按钮
     */
    private void onLeaveMicClick(View view) {
        // Confirm handler of the leave-mic dialog in onHostAvatarClick; it calls
        // roomViewModel.joinRoom with this room's id.
        roomViewModel.joinRoom(roomId);
    }

    protected void onFollowSuccess(BaseNullModel baseNullModel) {
        // The success toast shows for every result; only when micRole is 0 is the button hidden
        // and a follow notice sent for the user tagged by followHost.
        ToastUtils.showToast(R.string.follow_success);
        if (micRole == 0) {
            stvFollow.setVisibility(View.GONE);
            if (stvFollow.getTag() != null) {
                OnMicUserModel tag = (OnMicUserModel) stvFollow.getTag();
                if (tag != null) {
                    RoomMessageFactory.sendFollowNotice(tag.userId, tag.nickName);
                }
            }
        }
    }

    public void onFollowStatus(IsFollowModel isFollowModel) {
        // Shows the button only when micRole is 0, the answer says not followed, someone is on the
        // mic, and the user tagged by followHost is still that on-mic user, so a late answer about
        // an earlier host is ignored.
        if (micRole == 0 && isFollowModel != null && !isFollowModel.isFollow) {
            if (TextUtils.isEmpty(RoomHelper.getOnMicUserId())) return;

            if (stvFollow.getTag() != null) {
                OnMicUserModel user = (OnMicUserModel) stvFollow.getTag();
                if (user != null && RoomHelper.isOnMicUser(user.userId)) {
                    stvFollow.setVisibility(View.VISIBLE);
                    stvFollow.setOnClickListener(this::onFollowHostClick);
                }
            }
        }
    }

    /**
     * 关注
     *
     * @param view 关注按钮
     */
    private void onFollowHostClick(View view) {
        // Follows whoever is on the mic at click time, read from RoomHelper rather than the
        // button's tag.
        messageViewModel.attendUser(RoomHelper.getOnMicUserId());
    }

    /**
     * 启动计时任务
     *
     * @param minutes 任务需要的分钟数
     */
    private void startTaskCountdown(int minutes) {
        // Ticks every second, the first at once. With minutes 5, seconds is 300: ticks 0 to 300
        // show 300 down to 0 seconds left via formatMillis, and tick 301 finds 300 - 301 < 0,
        // stops the timer, sets the can_receive text that onTaskBoxClick checks for, and reports
        // the task to roomViewModel with minutes as its amount.
        int seconds = minutes * 60;
        taskTimerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // Once the view is gone, ticks are skipped but the timer keeps running
                        // until stopTaskCountdown.
                        if (stvTaskTimer == null) return;
                        if (seconds - aLong < 0) {
                            stopTaskCountdown();
                            stvTaskTimer.setText(ResourceUtils.getString(R.string.can_receive));
                            if (roomViewModel != null) {
                                roomViewModel
                                        .performTaskAction(roomId, TaskCode.ROOM_ONLINE_TASK.getCode(), minutes);
                            }
                        } else {
                            stvTaskTimer.setText(TimeUtils.formatMillis((seconds - aLong) * 1000L));
                        }
                    }
                });
    }

    /**
     * 点击宝箱领取奖励
     *
     * @param view 宝箱
     */
    @OnClick(R.id.ivTaskBox)
    public void onTaskBoxClick(View view) {
        // Readiness is judged by the timer text itself: any text other than the can_receive string
        // counts as not ready, and the toast repeats that text before its suffix.
        if (!TextUtils.equals(stvTaskTimer.getText().toString(), ResourceUtils.getString(R.string.can_receive))) {
            ToastUtils.showToast(stvTaskTimer.getText().toString() + "秒后可以领取奖励");
            return;
        }
        // The task id comes from the box's tag, set by refreshTaskBox or showTaskReward; the
        // reward arrives in showTaskReward.
        if (roomViewModel != null && view.getTag(R.id.ivRoomTaskBox) != null) {
            int taskId = (int) view.getTag(R.id.ivRoomTaskBox);
            roomViewModel.loadTaskReward(roomId, taskId);
        }
    }

    @OnClick({R.id.userLevel, R.id.flResidentTag})
    public void onUserLevelClick() {
        // Explains the DJ or singer level; in rooms that are neither, the title stays empty and no
        // dialog opens.
        String title = "", desc = "";
        if (RoomHelper.isDjRoom()) {
            title = ResourceUtils.getString(R.string.what_is_dj_level);
            desc = ResourceUtils.getString(R.string.dj_level_desc);
        } else if (RoomHelper.isKtvRoom()) {
            title = ResourceUtils.getString(R.string.what_is_singer_level);
            desc = ResourceUtils.getString(R.string.singer_level_desc);
        }
        if (!TextUtils.isEmpty(title)) {
            DialogUtils.createSingleButtonTitledDialog(context, title, desc, ResourceUtils.getString(R.string.i_know), null).show();
        }
    }

    @OnClick(R.id.flNote)
    public void onNoteClick() {
        // Needs someone on the mic. The balance is read from UserInfoHolder at tap time, and a
        // balance of 0 or less offers recharge, passing that count on.
        String userIdOnMic = RoomHelper.getOnMicUserId();
        if (TextUtils.isEmpty(userIdOnMic)) {
            ToastUtils.showToast("麦上暂无用户");
            return;
        }
        Dialog dialog = null;
        int noteCount = UserInfoHolder.getInstance().getMusicalNote();
        if (noteCount <= 0) {//余额不足，去充值
            dialog = DialogUtils.createNoTitleCommitDialog(context, ResourceUtils.getString(R.string.notes_not_enough),
                    ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.goto_recharge),
                    null, view -> onRechargeClick(noteCount, view));
        } else {//余额足够
            // Once the confirm dialog has been accepted, onSendNoteConfirmClick turns the setting
            // off. Later taps then send without asking.
            if (!AppSettings.isRoomSendNoteEnabled()) {
                sendNote();
                return;
            } else {
                dialog = DialogUtils.createFourTextCommitDialog(context, ResourceUtils.getString(R.string.send_gift),
                        ResourceUtils.getString(R.string.need_one_note), ResourceUtils.getString(R.string.cancel),
                        ResourceUtils.getString(R.string.sure), null, view -> onSendNoteConfirmClick(view));
            }
        }
        dialog.show();
    }

    @OnClick(R.id.ivGift)
    public void onGiftClick() {
        // Opens the gift dialog without a preselected user.
        CommonGiftDialog.newEmptyInstance().showDialog(getFragmentManager());
    }

    @OnClick(R.id.ivHostAvatar)
    public void onHostAvatarClick() {
        // Quick repeat taps are dropped. With someone on the mic, DJ rooms or a host other than
        // the local user open that user's card, while the local user in a non-DJ room is asked
        // whether to leave. With nobody on the mic, KTV rooms open KTVMusicPlatformBottomDialog
        // and mic-queue rooms MicroSortBottomDialog; other rooms do nothing.
        if (ClickFilter.isFastClick()) return;
        if (!TextUtils.isEmpty(RoomHelper.getOnMicUserId())) {
            if (RoomHelper.isDjRoom() || !RoomHelper.isSelfUser(RoomHelper.getOnMicUserId())) {
                showUserCardById(RoomHelper.getOnMicUserId());
            } else {
                // 自己在麦上，询问是否下麦
                DialogUtils.createFourTextCommitDialog(getContext(), ResourceUtils.getString(R.string.tips),
                        ResourceUtils.getString(R.string.query_off_mic), "确定", "取消",
                        view -> onLeaveMicClick(view), null).show();
            }
        } else if (RoomHelper.isKtvRoom()) {
            KTVMusicPlatformBottomDialog.newInstance(roomId).showDialog(getChildFragmentManager());
        } else if (RoomHelper.isMicQueueRoom()) {
            MicroSortBottomDialog.newInstance(roomId).showDialog(getChildFragmentManager());
        }
    }


    @Override
    public void onPause() {
        // Hides the soft keyboard before the fragment pauses.
        KeyboardUtils.hideSoftInput(mEtChat);
        super.onPause();
    }

    @OnClick(R.id.ivHi)
    public void onHiClick() {
        if (ClickFilter.isFastClick()) return;
        AnalyticsReporter.onEvent("event_room_input_click");

        // DJ rooms send the DJ hi. In KTV rooms the ivHi tag decides: without the "rainbow" tag a
        // plain KTV hi is sent; with it, a zero countdown sends the rainbow message at once,
        // otherwise a countdown dialog shows the rainbow note price and hands its outcome to
        // handleRainbowSwitch. Other rooms send nothing.
        HiMsgSceneType sceneType;
        if (RoomHelper.isDjRoom()) {
            sceneType = HiMsgSceneType.DJ_HI;
        } else if (RoomHelper.isKtvRoom()) {
            if (ivHi.getTag(R.id.ivHiAndRainbow) == null ||
                    !TextUtils.equals((String) ivHi.getTag(R.id.ivHiAndRainbow), "rainbow")) {
                sendWelcomeMessage(HiMsgSceneType.KTV_HI.getType(), "");
                AnalyticsReporter.onEvent("event_room_input_click");
                return;
            }

            int count = WelcomeManager.getInstance().getRemainCountDown();
            int note_count = WelcomeManager.getInstance().getRainbowMusicNote();
            if (count == 0) {
                sceneType = HiMsgSceneType.RAINBOW;
            } else {
                DialogUtils.createRainbowCountdownDialog(context, "彩虹屁", ResourceUtils.getFormattedString(R.string.x_note_send_rainbow_msg,
                        note_count), ResourceUtils.getString(R.string.wait_send), count,
                        shown -> handleRainbowSwitch(note_count, shown), null).show();
                return;
            }
        } else {
            return;
        }
        sendWelcomeMessage(sceneType.getType(), "");
    }

    /**
     * When the dialog reports shown, the rainbow message goes out directly; otherwise
     * loadNoteCount is called with 14 and the price, and onMusicNoteCount sends the rainbow
     * message once the new balance returns.
     */
    private void handleRainbowSwitch(int note_count, boolean shown) {
        if (shown) {
            sendWelcomeMessage(HiMsgSceneType.RAINBOW.getType(), "");
        } else {
            giftViewModel.loadNoteCount(14, note_count);
        }
    }

    private void sendWelcomeMessage(int type, String nickName) {
        // Without a template for this type (for example before the welcome list has loaded)
        // nothing is sent.
        ImWelcomeModel model = WelcomeManager.getInstance().getWelcomeModel(type);
        if (model == null) return;
        // Image templates go out as a type 1019 system message whose data holds msgContent and the
        // sender's user info; the data part is then parsed back into a local row with msgType 4
        // and shown at once.
        if (TextUtils.equals(model.messageType, "img")) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject contentObject = new JSONObject();
                contentObject.put("msgContent", model.content);
                contentObject.put("userInfo", MessageInfoUtil.buildUserInfo(false));
                jsonObject.put("data", contentObject);
                jsonObject.put("type", 1019);
                //自定义图片消息
                RoomChatManager.getInstance().sendSystemMessage(1019, jsonObject.toString());
                CRoomTextMessage message = JsonUtils.fromJson(jsonObject.getString("data"), CRoomTextMessage.class);
                if (message != null) {
                    message.setMsgType(4);
                    onTextMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String content = model.content;
            // Welcome types mention the target first: nickname Ann and template text hi give "@Ann
            // hi". Other types send the template text unchanged.
            if (type == HiMsgSceneType.DJ_WELCOME.getType() || type == HiMsgSceneType.KTV_WELCOME.getType()) {
                StrBuilder builder = new StrBuilder();
                builder.append("@").append(nickName + " ").append(model.content);
                content = builder.toString();
            }
            imManager.sendMessage(RoomMessageFactory.createTextMessage(content, 0));
        }
        // Only rainbow sends are recorded with markTime; the record is made even if building the
        // JSON threw, since that exception is caught above.
        if (type == HiMsgSceneType.RAINBOW.getType()) {
            WelcomeManager.getInstance().markTime();
        }
    }

    @OnClick(R.id.ivPrivateMsg)
    public void onPrivateMsgClick() {
        PrivateMsgBottomDialog.newInstance().showDialog(getChildFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateMsgUnreadEvent(CodePayload payload) {
        // Counts above 99 are capped in the text: 5 shows "5", 120 shows "99+"; 0 or a negative
        // count hides the badge. ThreadMode.MAIN delivers the event on the main thread.
        if (payload.code > 0) {
            tvUnreadMsgCount.setVisibility(View.VISIBLE);
            String countText = "" + payload.code;
            String displayText = payload.code > 99 ? "99+" : countText;
            tvUnreadMsgCount.setText(displayText);
        } else {
            tvUnreadMsgCount.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_send)
    public void onSendMsg() {
        // Empty input, as ViewUtils.getInputText reports it, sends nothing. Otherwise the raw text
        // is sent, the box is cleared and the keyboard is hidden.
        if (TextUtils.isEmpty(ViewUtils.getInputText(mEtChat))) {
            return;
        }
        AnalyticsReporter.onEvent("event_room_input_click");
        imManager.sendMessage(RoomMessageFactory.createTextMessage(mEtChat.getText().toString(), 0));
        mEtChat.setText("");
        KeyboardUtils.hideSoftInput(mEtChat);
    }

    @OnClick(R.id.flShare)
    public void onShareClick() {
        // Opens the share dialog with RoomHelper's share info.
        RoomShareDialog.newInstance(RoomHelper.getShareInfo()).showDialog(getChildFragmentManager());
    }

    private void refreshTaskBox(List<RoomTaskModel> list) {
        // Acts on the first task in list order whose status is StatusConstants.status (show the
        // box, start a countdown of getNeedNum minutes, tag the id) or statusOne (show the box
        // with the can_receive text, tag the id). Tasks in other states are skipped, and a null
        // list leaves the box as it was.
        taskList = list;
        if (taskList == null) return;
        for (int i = 0; i < taskList.size(); i++) {
            RoomTaskModel taskModel = taskList.get(i);
            if (taskModel.getTaskStatus() == StatusConstants.status) {
                ivTaskBox.setVisibility(View.VISIBLE);
                //倒计时
                stvTaskTimer.setVisibility(View.VISIBLE);
                startTaskCountdown(taskModel.getNeedNum());
                ivTaskBox.setTag(R.id.ivRoomTaskBox, taskModel.getId());
                break;
            } else if (taskModel.getTaskStatus() == StatusConstants.statusOne) {
                //点击领取任务
                ivTaskBox.setVisibility(View.VISIBLE);
                ivTaskBox.setTag(R.id.ivRoomTaskBox, taskModel.getId());

                stvTaskTimer.setVisibility(View.VISIBLE);
                stvTaskTimer.setText(ResourceUtils.getString(R.string.can_receive));
                break;
            }
        }
    }

    private void showTaskReward(TaskRewardModel reward) {
        // Stores the reward's note balance, shows the reward dialog and hides the box, then marks
        // the rewarded task statusTwo and rescans taskList with the same rule as refreshTaskBox,
        // so the next pending task, if any, appears.
        if (reward == null) return;
        UserInfoHolder.getInstance().setMusicalNote(reward.musicNote);
        DialogUtils.createSingleButtonTitledDialog(context, reward.rewardTitle, reward.rewardMessage, ResourceUtils.getString(R.string.sure), null).show();
        ivTaskBox.setVisibility(View.GONE);
        stvTaskTimer.setVisibility(View.GONE);
        if (taskList != null) {
            for (int i = 0; i < taskList.size(); i++) {
                RoomTaskModel taskModel = taskList.get(i);
                if (taskModel.getId() == reward.taskId) {
                    taskModel.setTaskStatus(StatusConstants.statusTwo);
                }
                if (taskModel.getTaskStatus() == StatusConstants.status) {
                    ivTaskBox.setVisibility(View.VISIBLE);
                    //倒计时
                    stvTaskTimer.setVisibility(View.VISIBLE);
                    startTaskCountdown(taskModel.getNeedNum());
                    ivTaskBox.setTag(R.id.ivRoomTaskBox, taskModel.getId());
                    break;
                } else if (taskModel.getTaskStatus() == StatusConstants.statusOne) {
                    //点击领取任务
                    ivTaskBox.setVisibility(View.VISIBLE);
                    ivTaskBox.setTag(R.id.ivRoomTaskBox, taskModel.getId());
                    stvTaskTimer.setVisibility(View.VISIBLE);
                    stvTaskTimer.setText(ResourceUtils.getString(R.string.can_receive));
                    break;
                }
            }
        }
        AnalyticsReporter.onEvent("event_room_receive_note_click");
    }

    private void onTaskActionResult(BaseNullModel model) {
    }

    private void onMicActionResult(BaseNullModel model) {
    }

    private void onWelcomeList(WelcomeListMsgModel model) {
        // Keeps the fetched templates in WelcomeManager, where sendWelcomeMessage looks them up.
        WelcomeManager.getInstance().setWelcomeList(model);
    }

    /**
     * 礼物发送成功，更新音符数量
     *
     * @param model 发送结果
     */
    private void onGiftSendResult(GiftSendResultModel model) {
        // Takes the server's remaining note count as the new balance and passes the updated user
        // info to EventPoster.postUserInfo.
        UserInfoHolder.getInstance().setMusicalNote(model.getMusicNoteCount());
        EventPoster.postUserInfo(UserInfoHolder.getInstance().getUserInfo());
    }

    /**
     * 更新音符余额并发送彩虹屁
     *
     * @param model 音符数量
     */
    private void onMusicNoteCount(MusicNoteCountModel model) {
        UserInfoHolder.getInstance().setMusicalNote(model.musicNote);
        sendWelcomeMessage(HiMsgSceneType.RAINBOW.getType(), "");
    }

    private void showInviteSentMessage(BaseNullModel model) {
        // Result handler of lockRoom: adds a local invite-sent row and does not read the result
        // model.
        onTextMessage(RoomMessageFactory.createInviteSentMessage());
    }

    private void onRechargeClick(int count, View view) {
        // Opens the recharge screen with the balance seen at tap time.
        NoteRechargeActivity.start(context, count);
    }

    private void removeUserFromMic(UserInfoModel model, View view) {
        // With micRole 2 the request goes to micViewModel.loadMusicByArtist with the user's
        // sequence and user ids, skipped when that view model is null; any other role calls
        // roomViewModel.operateMic.
        if (micRole == 2) {
            if (micViewModel != null) {
                micViewModel.loadMusicByArtist(roomId, model.sequenceId, model.userId);
            }
        } else {
            roomViewModel.operateMic(roomId, model.userId);
        }
    }

    private void inviteToMic(UserInfoModel model, View view) {
        // Confirm handler of the dialog shown for card action 3; it calls performRoomAction with
        // this room, 2 and the user's id.
        roomViewModel.performRoomAction(roomId, 2, model.userId);
    }

    private void onOperationResult(BaseNullModel result) {
    }


    public void showUserCardById(String sendUserId) {
        // Opens the user card with an empty sequence id.
        showUserCard(sendUserId, "");
    }

    private void onSendNoteConfirmClick(View view) {
        // Sends the note, then turns the setting off so onNoteClick sends without this
        // confirmation from now on.
        sendNote();
        AppSettings.setRoomSendNoteEnabled(false);
    }

    protected void sendPublicMessage(String text) {
        // Shows the tip only when RoomHelper allows invite tips and none has been shown yet; it is
        // added locally through onTextMessage.
        if (!RoomHelper.canShowInviteTip() || RoomHelper.isInviteTipShown()) return;
        CRoomTextMessage material = RoomMessageFactory.createTipMessage(text);
        onTextMessage(material);
    }

    public void showRedPacketTip(boolean useSetting, boolean forceShow, View view) {
        /**
         * 传入此view以定位
         */
        if (roomDetail == null) return;
        // With useSetting the stored first-on-mic setting decides, otherwise forceShow. An empty
        // tip text hides the label even when showing is asked for. Positioning is posted so it
        // runs after the label has laid out its new text.
        boolean show = useSetting ? AppSettings.isRoomFirstOnMicEnabled() : forceShow;
        if (!show || TextUtils.isEmpty(roomDetail.getRedpacketTips())) {
            tvReadyOnMic.setVisibility(View.GONE);
            return;
        }
        tvReadyOnMic.setVisibility(View.VISIBLE);
        tvReadyOnMic.setText(roomDetail.getRedpacketTips());
        tvReadyOnMic.post(() -> {
            positionReadyTip(view);
        });
    }

    private void positionReadyTip(View view) {
        // Puts the label's left edge at the anchor's screen x, and its top below the anchor's
        // screen y by the label's layout-param height plus 8 dp. Example: anchor at (40, 600),
        // height 60 px and 8 dp = 24 px on a 3x screen give leftMargin 40 and topMargin 684.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ConstraintLayout.LayoutParams presenterDesParam = (ConstraintLayout.LayoutParams) tvReadyOnMic.getLayoutParams();
        presenterDesParam.leftMargin = location[0];
        presenterDesParam.topMargin = location[1] + presenterDesParam.height + ScreenUtils.dpToPx(8.0F);
        tvReadyOnMic.setLayoutParams(presenterDesParam);
    }

    public void onRoomEntered(RoomDetailModel model) {
        // Joins audio with the entry token and the room id as a string, with this fragment as
        // event listener, then enters the IM room when a presenter exists. After that it pushes
        // the ranking, requests the online task list (answered in refreshTaskBox) and shows the
        // notice, or the introduction when there is none, as a local row, followed by the invite
        // tip.
        agoraManager.setupRoom(model.getToken(), Integer.toString(roomId), this);

        if (imManager != null) {
            imManager.enterRoom(chatRoomId, model.getOldChatRoomId(), model.isResident());
        }

        updateRankList(model.getRoomRankList());
        roomViewModel.loadRoomTasks(roomId, TaskCode.ROOM_ONLINE_TASK.getCode());
        CRoomTextMessage message = new CRoomTextMessage(2);
        SpannableStringBuilder text;
        if (!TextUtils.isEmpty(model.getNotice())) {
            text = new SpannableStringBuilder("房间公告\n" + model.getNotice());
        } else {
            text = new SpannableStringBuilder(model.getIntroduce());
        }
        message.setSpanMsgContent(text);
        onTextMessage(message);
        sendPublicMessage(ResourceUtils.getString(R.string.invite_friend_play));
    }

    public void showSongErrorDialog() {
        // Skips when the activity is gone or finishing, or a song error dialog is already showing.
        // The song name is wrapped in 《》 when a current song is known; otherwise the format gets
        // an empty name.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (songErrorDialog != null && songErrorDialog.isShowing()) return;
        StringBuilder builder = new StringBuilder();
        if (currentSong != null) {
            builder.append("《").append(currentSong.getMusicName()).append("》");
        }
        songErrorDialog = DialogUtils.createSingleButtonTitledDialog(context, "提示",
                ResourceUtils.getFormattedString(R.string.song_x_play_error, builder),
                ResourceUtils.getString(R.string.sure),
                null);
        songErrorDialog.show();
    }

    private void sendRoomNotice(String content) {
        // Wraps the text and the local nickname as a type 1013 JSON message and sends it through
        // the IM presenter; the on-mic network warnings call this.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("content", content);
            contentObject.put("nickName", UserInfoHolder.getInstance().getNickName());
            jsonObject.put("data", contentObject);
            jsonObject.put("type", 1013);
            imManager.sendMessageText(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void reportPlayProgress(int currentPlayTime, long tickTime) {
        // 每100次回调同步一次歌词进度
        if (tickTime % 100 == 0) {
            // Sends on ticks 0, 100, 200 and so on: a type 1012 system message with the lyric URL,
            // the play time and the local user id under sequenceId. currentSong must be set before
            // this runs, since its lyric URL is read.
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject contentObject = new JSONObject();
                contentObject.put("lrcUrl", currentSong.getMusicLrc());
                contentObject.put("currentPlayTime", currentPlayTime);
                contentObject.put("sequenceId", RoomHelper.getSelfUserId());
                jsonObject.put("data", contentObject);
                jsonObject.put("type", 1012);
                RoomChatManager.getInstance().sendSystemMessage(1012, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears RoomHelper's shared room state after the base class's own teardown.
        RoomHelper.clear();
    }

    @Override
    public void onDestroyView() {
        // Releases the IM presenter and the audio manager and stops the task countdown before the
        // base class tears down the view.
        imManager.release();
        agoraManager.release();
        stopTaskCountdown();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Attaches the keyboard listener once the view exists; see unregisterEventBus.
        unregisterEventBus();
    }
}
