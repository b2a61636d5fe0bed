/*
 * Runs the screen of a KTV (karaoke) room: it binds the views, observes view-model results and
 * reacts to room events from the base fragment and from the rob-mic listener. Host info carries
 * the song. setSongDetail stores it as currentSong and loads its lyrics, and the lyric-load
 * callback starts playback for the on-mic user. Progress callbacks from agoraManager then drive
 * the remaining-time text, lyric scrolling, progress reports and the burn-countdown animation. The
 * shared field micRole is 2 while a rob-mic game runs and 0 otherwise, and it gates progress,
 * speaking and follow handling. The flow value of each room detail selects between entering KTV,
 * finishing with a red-packet dialog and offering a rob-mic countdown dialog.
 */
package com.dorbelia.gege.room.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.common.utils.TimeUtils;
import com.bx.infrastructure.common.utils.FileUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.infrastructure.utils.activityresult.ActivityResultHelper;
import com.bx.core.user.UserInfoHolder;
import com.bx.core.prefs.SpUtils;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.uiframework.widget.recycleview.BaseQuickAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.constant.ModeConstants;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.model.IsFollowModel;
import com.dorbelia.gege.model.base.BaseModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.MatchInfoModel;
import com.dorbelia.gege.model.room.OnMicUserModel;
import com.dorbelia.gege.model.room.OnlineListModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.RoomRedpacketModel;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.robmic.GameInfoModel;
import com.dorbelia.gege.model.room.robmic.RobMicProcessModel;
import com.dorbelia.gege.model.room.robmic.RobMicRankListModel;
import com.dorbelia.gege.preference.AppSettings;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.activity.SearchLrcListActivity;
import com.dorbelia.gege.room.adapter.RoomOnlineUserAdapter;
import com.dorbelia.gege.room.audio.MusicCallback;
import com.dorbelia.gege.room.effect.SoundEffectPlayer;
import com.dorbelia.gege.room.fragment.ktv.KTVMusicPlatformBottomDialog;
import com.dorbelia.gege.room.fragment.ktv.VolumeSetDialogFragment;
import com.dorbelia.gege.room.fragment.robmic.RobMicResultFragment;
import com.dorbelia.gege.room.im.RoomMessageFactory;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.attachment.OnMicAttachment;
import com.dorbelia.gege.room.im.attachment.RobHeartUpdateAttachment;
import com.dorbelia.gege.room.im.attachment.RoomUpdateAttachment;
import com.dorbelia.gege.room.im.presenter.RobMicListener;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;
import com.dorbelia.gege.room.model.RoomMatchProcess;
import com.dorbelia.gege.room.state.RoomMicManager;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.ui.activity.redpacket.MyRedPacketActivity;
import com.dorbelia.gege.ui.dialog.RoomShareDialog;
import com.dorbelia.gege.view.RobMicView;
import com.dorbelia.gege.view.lrcview.LrcView;
import com.dorbelia.gege.viewmodel.RoomMusicViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * KTV variant of the room fragment. It registers itself with imManager in initData so that
 * rob-mic, on-mic and heart events reach the callbacks below.
 */
public class KtvRoomFragment extends BaseRoomFragment implements RobMicListener {
    @BindView(R.id.tvMusicTime)
    TextView tvMusicTime;
    @BindView(R.id.tvMusicName)
    TextView tvMusicName;
    @BindView(R.id.rlMusicName)
    ConstraintLayout rlMusicName;
    @BindView(R.id.ivAddMusic)
    ImageView ivAddMusic;
    @BindView(R.id.ivKtvRankFirst)
    ImageView ivKtvRankFirst;
    @BindView(R.id.ivKtvRankSecond)
    ImageView ivKtvRankSecond;
    @BindView(R.id.robMicView)
    RobMicView robMicView;
    @BindView(R.id.stvNextMusic)
    TextView stvNextMusic;
    @BindView(R.id.tvNextMusicName)
    TextView tvNextMusicName;
    @BindView(R.id.flMusicPlatform)
    FrameLayout flMusicPlatform;
    @BindView(R.id.lotBurnCountDown)
    LottieAnimationView lotBurnCountDown;
    @BindView(R.id.viewScrollLine)
    View viewScrollLine;
    @BindView(R.id.tvVolumeSet)
    TextView tvVolumeSet;
    @BindView(R.id.ivDefaultAdd)
    ImageView ivDefaultAdd;
    @BindView(R.id.rcvOnlineUser)
    RecyclerView rcvOnlineUser;
    @BindView(R.id.tvAddUserGuideTip)
    TextView tvAddUserGuideTip;
    @BindView(R.id.lrcMyMusicLine)
    LrcView lrcMyMusicLine;
    @BindView(R.id.tvKtvOnlineCount)
    TextView tvKtvOnlineCount;
    @BindView(R.id.tvNoLrc)
    TextView tvNoLrc;
    /**
     * Latest weekly ranking, kept for the rank avatar clicks. Entry 0 is shown in ivKtvRankSecond
     * and entry 1 in ivKtvRankFirst.
     */
    private ArrayList<CRoomRankModel> rankList;
    /**
     * True until onRoomEntered first completes with a non-null detail. It also limits the
     * broadcaster role switch in updateMicState for room users who are not on the mic.
     */
    private boolean firstLoad = true;
    /**
     * Local mute toggle. updateMicState forces it back to false whenever the current user goes on
     * the mic.
     */
    private boolean micMuted = false;
    /**
     * Kept so that onRobMicStart can tell whether the red-packet dialog is still on screen.
     */
    private RoomRedPacketDialogFragment redPacketDialog;
    /**
     * Created lazily on first use and reused afterwards, so repeated welcome triggers never stack
     * dialogs.
     */
    private Dialog welcomeDialog;
    /**
     * Held so that a later detail with the KTV flow can dismiss a rob-mic prompt that is still
     * open.
     */
    private Dialog robMicDialog;
    /**
     * Delayed subscription that starts the burn animation. hideCountDown disposes it.
     */
    private io.reactivex.disposables.Disposable countDownDisposable;
    private RoomOnlineUserAdapter onlineUserAdapter;
    private String notice;

    /**
     * Opens the user's red-packet list and finishes the host activity, so the user leaves the
     * room.
     */
    private void onSeeRedPacketClick(View v) {
        MyRedPacketActivity.launch(context);
        getActivity().finish();
    }

    /**
     * Prefers a file already downloaded for this URL at the downloader's default save path. If no
     * file exists there, it returns the URL unchanged so the player streams it.
     */
    private String localMusicPath(String musicUrl) {
        String downloadPath = com.liulishuo.filedownloader.util.FileDownloadUtils.getDefaultSaveFilePath(musicUrl);
        if (FileUtils.isFileExists(downloadPath)) {
            return downloadPath;
        }
        return musicUrl;
    }

    private void playLocalMusic() {
        // Without a current song there is nothing to play, so error retries and lyric callbacks do
        // nothing.
        if (null == currentSong) {
            return;
        }
        String musicUrl = localMusicPath(currentSong.getMusicUrl());
        agoraManager.playMusic(musicUrl);
    }

    private void stopMusic() {
        agoraManager.stopMusic();
    }

    /**
     * After the base update, it recomputes the audio role and resets the hi button's icon and tag.
     * The song is read from roomDetail only when a host is given. A null host passes null to
     * setSongDetail, which clears every song view.
     */
    @Override
    public void updateHostInfo(OnMicUserModel onMicUserModel) {
        super.updateHostInfo(onMicUserModel);
        updateMicState();
        ivHi.setImageResource(R.drawable.msg_hi_icon);
        ivHi.setTag(R.id.ivHiAndRainbow, "hi");
        SongDetailModel songDetail = null;
        if (onMicUserModel != null) {
            songDetail = roomDetail.getMusic();
        }
        setSongDetail(songDetail);
    }

    @Override
    public void onRoomDetailLoaded(RoomDetailModel roomDetail) {
        // Clears the first-on-mic setting on every load. Only a null detail seen by a user who is
        // not a room user switches the client to the audience role.
        AppSettings.setRoomFirstOnMicEnabled(false);
        if (null == roomDetail && !RoomHelper.isSelfRoomUser()) {
            agoraManager.setClientRole(false);
        }
    }

    public void showRedPacketDialog(RoomRedpacketModel roomRedpacket) {
        // Only the current on-mic user sees the red packet. A null packet shows nothing and leaves
        // the previous dialog reference in place.
        if (!RoomHelper.isSelfOnMic() || null == roomRedpacket) {
            return;
        }
        redPacketDialog = RoomRedPacketDialogFragment.newInstance(roomRedpacket, RoomHelper.getRoomId(), true);
        redPacketDialog.showDialog(getChildFragmentManager());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this fragment for rob-mic events before any observer fires.
        if (null != imManager) {
            imManager.setRobMicListener((RobMicListener) this);
        }
        // The volume tip shows until onVolumeSetClick stores the flag, so it appears on each entry
        // until the user taps it once.
        if (!SpUtils.getBoolean("key_tip_volume_set", false)) {
            tvVolumeSet.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rcvOnlineUser.setLayoutManager(layoutManager);
        onlineUserAdapter = new RoomOnlineUserAdapter();
        rcvOnlineUser.setAdapter(onlineUserAdapter);
        onlineUserAdapter.setOnItemClickListener((adapter, v, position) -> onOnlineUserClick(adapter, v, position));

        // Each live result is routed to a handler. For example, the mute result leads on to
        // switchOnMic, and the message result leads to sendRoomNotice with the music name.
        roomViewModel.getOnlineList().observe(this, listModel -> onOnlineListUpdate(listModel));
        roomViewModel.getGiftSendResult().observe(this, model -> onEmptyResult(model));
        roomViewModel.getMuteResult().observe(this, model -> onMicSwitchResult(model));
        roomViewModel.getSuccessResult().observe(this, showAddMusic -> setAddMusicVisible(showAddMusic));
        roomViewModel.getMessage().observe(this, notice -> sendRoomNotice(notice));

        initViewModel();
        initListeners();
    }

    /**
     * Wires the three callback sources this screen depends on: music playback, the countdown
     * animation and the rob-mic view.
     */
    private void initListeners() {
        agoraManager.setMusicCallback(new MusicCallback() {
            @Override
            public void onMusicProgress(int muted, long total) {
                // During rob-mic (micRole 2) progress is ignored, because the rob-mic view plays
                // its own clip. The value passed as muted is used as the playback position.
                if (micRole != 2) {
                    if (null != lrcMyMusicLine) {
                        updateMusicTime(muted);
                        // Only the singer reports progress and schedules the countdown, and only
                        // while a song with a URL is loaded. Listeners just scroll their lyrics.
                        if (RoomHelper.isSelfOnMic()) {
                            if (currentSong != null && !TextUtils.isEmpty(currentSong.getMusicUrl())) {
                                lrcMyMusicLine.updateTime(muted);
                                reportPlayProgress(muted, total);
                                scheduleBurnCountDown(muted);
                            }
                        } else {
                            lrcMyMusicLine.updateTime(muted);
                        }

                    }
                }
            }

            @Override
            public void onMusicError() {
                // Outside rob-mic, an error retries playback through playLocalMusic, which prefers
                // a downloaded copy of the song.
                if (micRole != 2) {
                    playLocalMusic();
                }
            }

            @Override
            public void onMusicNearEnd() {

            }
        });
        // Both end and cancel call hideCountDown, so the view goes back to INVISIBLE. That reopens
        // the guard at the top of scheduleBurnCountDown.
        lotBurnCountDown.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideCountDown();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideCountDown();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        robMicView.setRomMicListener(new RobMicView.RobMicListener() {
            @Override
            public void onOnMicAvatarClick(String userId, String userInfoId) {
                // 上麦信息
                showUserCard(userId, userInfoId);
            }

            @Override
            public void onSecondAvatarClick(String userId, String userInfoId) {
                // Asks for confirmation first. Confirming calls loadMusicByArtist with this room
                // and the tapped user.
                DialogUtils.createFourTextCommitDialog(getContext(), ResourceUtils.getString(R.string.tips), ResourceUtils.getString(R.string.query_off_mic),
                        "确定", "取消",
                        v -> {
                            onQueryOffMicConfirm(userInfoId, userId, v);
                        }, null).show();
            }

            @Override
            public void onLoveClick(GameInfoModel model) {
                // Forwards the game's room and sequence ids to the music view model.
                micViewModel.loadMusicByName(model.roomId, model.sequenceId);
            }

            @Override
            public void onFollowUser(String userId) {
                messageViewModel.attendUser(userId);
            }

            @Override
            public void onUserClick(String userId) {
                messageViewModel.loadIsFollow(userId);
            }

            // A null game model sends no request.
            @Override
            public void onRobMic(GameInfoModel model) {
                if (null != model) {
                    micViewModel.loadMusicByType(model.roomId, model.gameId, model.round);
                }
            }

            // agoraManager may be null here, so both audio calls check it first.
            @Override
            public void stopMusic() {
                if (agoraManager != null) {
                    agoraManager.stopMusic();
                }
            }

            @Override
            public void playMusic(String musicUrl, int countDown) {
                if (agoraManager != null) {
                    agoraManager.playRobMicMusic(musicUrl, countDown);
                }
            }

            private void onQueryOffMicConfirm(String userInfoId, String userId, View view) {
                micViewModel.loadMusicByArtist(roomId, userInfoId, userId);
            }
        });
    }

    /**
     * Despite its name, this only opens the user card for the given id. It serves as the click
     * handler for the rob-mic result list.
     */
    private void playSelectedSong(String userInfoId) {
        showUserCardById(userInfoId);
    }

    private void onEmptyResult(BaseNullModel model) {

    }

    private void hideReadyTip(View v) {
        tvReadyOnMic.setVisibility(View.GONE);
    }

    private void initViewModel() {
        // The null check makes this run once, so observers are not added twice if initData runs
        // again.
        if (null == micViewModel) {
            micViewModel = LViewModelProviders.of(this, RoomMusicViewModel.class);
            micViewModel.getResultC().observe(this, model -> onNullModelReceived(model));
            micViewModel.getResultE().observe(this, model -> onEmptyChatResult(model));
            micViewModel.getBaseModel().observe(this, model -> showMessage(model));
        }
    }

    private static void onEmptyChatResult(BaseNullModel model) {

    }

    /**
     * Can be called repeatedly: an already-disposed subscription or a null view is skipped. It is
     * called on animation end or cancel, onDestroyView and onRoomFinished.
     */
    private void hideCountDown() {
        if (null != countDownDisposable && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        if (null != lotBurnCountDown) {
            lotBurnCountDown.setVisibility(View.INVISIBLE);
        }
    }

    private void onSingSelfClick(View view) {
        switchOnMic();
    }

    private static void showMessage(BaseModel model) {
        // A null model or an empty message shows no toast.
        if (null != model && !TextUtils.isEmpty(model.message)) {
            ToastUtils.showToast(model.message);
        }
    }

    private static void onNullModelReceived(BaseNullModel model) {
    }

    private void onOnlineUserClick(BaseQuickAdapter adapter, View v, int position) {
        // A null item at the tapped position is ignored.
        RoomUserOnLineModel model = (RoomUserOnLineModel) onlineUserAdapter.getItem(position);
        if (null == model) {
            return;
        }
        showUserCardById(model.userId);
    }

    private void onMatchInfo(MatchInfoModel matchInfo) {
        // Stores the match's sequence id as the session key. onRoomFinished resets it to an empty
        // string.
        if (null == matchInfo) {
            return;
        }
        RoomHelper.setSessionKey(matchInfo.getSequenceId());
    }


    private void showNoticeDialog() {
        RoomNoticeDialog dialog = RoomNoticeDialog.newInstance(notice);
        // Edits made in the dialog come back through setNotice.
        dialog.setNoticeUpdateListener(newNotice -> setNotice(newNotice));
        dialog.showDialog(getChildFragmentManager());
    }

    private void setNotice(String newNotice) {
        // A new notice is kept only while room detail is loaded. Otherwise the edit is dropped.
        if (roomDetail != null) {
            notice = newNotice;
        }
    }

    public void scheduleBurnCountDown(long muted) {
        if (lotBurnCountDown.getVisibility() == View.VISIBLE) { // 防止重复触发倒计时任务
            return;
        }
        long firstLineTime = lrcMyMusicLine.getFirstLineTime();
        boolean scheduleCountDown = false;
        long scheduleTime = 0;
        if (firstLineTime > 0) { // 第一句歌词还未播放
            if (firstLineTime - muted >= 3000) {
                scheduleCountDown = true;
                scheduleTime = firstLineTime - muted;
            } else {
                scheduleTime = lrcMyMusicLine.getNextLineTime();
                scheduleTime -= muted;
                scheduleCountDown = scheduleTime >= 15000;
            }
        } else {// 第一句歌词已经播放
            scheduleTime = lrcMyMusicLine.getNextLineTime();
            scheduleTime -= muted;
            scheduleCountDown = scheduleTime >= 15000;
        }
        // Making the view visible here also blocks new schedules until hideCountDown hides it
        // again.
        if (scheduleCountDown) {
            lotBurnCountDown.setVisibility(View.VISIBLE);
            // Waits scheduleTime minus 3000 ms, then switches to the main thread before touching
            // the Lottie view.
            countDownDisposable = Observable.just("1")
                    .delay(scheduleTime - 3000, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onBurnCountDown);
        } else {
            lotBurnCountDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Callback from loadLrc, whose flag tells whether lyrics are available. The on-mic user's
     * playback starts here, so it begins only after the lyric load has reported.
     */
    private void updateLrcView(boolean variable) {
        if (null == viewScrollLine) {
            return;
        }
        // Listeners never start playback here.
        if (RoomHelper.isSelfOnMic()) {
            playLocalMusic();
        }
        viewScrollLine.setVisibility(View.GONE);
        if (variable) {
            tvNoLrc.setVisibility(View.GONE);
            lrcMyMusicLine.setVisibility(View.VISIBLE);
        } else {
            tvNoLrc.setVisibility(View.VISIBLE);
            lrcMyMusicLine.setVisibility(View.INVISIBLE);
            // Only the singer gets a tappable prompt that opens the lyric search (see
            // onNoLrcClick). Others see a plain "no lyrics" label.
            if (RoomHelper.isSelfOnMic()) {
                tvNoLrc.setText("点击搜索歌词 >");
                tvNoLrc.setClickable(true);
            } else {
                tvNoLrc.setText("暂无歌词");
                tvNoLrc.setClickable(false);
            }
        }
    }

    /**
     * The flag is inverted: true hides the add button and false shows it.
     */
    private void setAddMusicVisible(boolean showAddMusic) {
        ivAddMusic.setVisibility(showAddMusic ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs when the message result arrives. It hides the add button, confirms the add with a toast
     * and posts a local text message of type 2 that carries the song name.
     */
    private void sendRoomNotice(String musicName) {
        ivAddMusic.setVisibility(View.GONE);
        ToastUtils.showToast("成功添加到我的歌单");
        CRoomTextMessage message = new CRoomTextMessage(2);
        message.setMsgContent(ResourceUtils.getFormattedString(R.string.add_music_into_my_sheet, musicName));
        onTextMessage(message);
    }

    /**
     * Central song state. A non-null detail loads lyrics and names, and null resets every song
     * view to the "nobody has picked a song" state. For users who are not on the mic, checkSuccess
     * is asked about the song's name and author, and its result toggles ivAddMusic through
     * setAddMusicVisible.
     */
    private void setSongDetail(SongDetailModel detail) {
        this.currentSong = detail;
        if (null != detail) {
            if (!RoomHelper.isSelfOnMic()) {
                roomViewModel.checkSuccess(detail.getMusicName(), detail.getAuthor());
            }
            // Playback for the singer follows from this call, through the updateLrcView callback.
            lrcMyMusicLine.loadLrc(detail.getMusicLrc(), this::updateLrcView);
            if (!TextUtils.isEmpty(detail.getMusicName())) {
                tvMusicName.setText(detail.getMusicName());
                rlMusicName.setVisibility(View.VISIBLE);
            } else {
                rlMusicName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detail.getNextMusicName())) {
                tvNextMusicName.setText("下一首：" + detail.getNextMusicName());
            } else {
                tvNextMusicName.setText("");
            }

        } else {
            // Clears the remaining-time text as well, so no stale countdown stays after a round
            // ends.
            rlMusicName.setVisibility(View.GONE);

            tvNoLrc.setVisibility(View.VISIBLE);
            tvNoLrc.setText("暂无人点歌\n唱歌时戴上耳机效果更佳");
            tvNoLrc.setClickable(false);
            viewScrollLine.setVisibility(View.GONE);
            lrcMyMusicLine.setVisibility(View.INVISIBLE);

            tvMusicName.setText("");
            tvMusicTime.setText("");
            tvNextMusicName.setText("");
        }
    }

    /**
     * Handles the result of the lyric search opened with request code 4097. The lyrics are applied
     * only if the returned name still equals the current song's name, so results for a song that
     * changed in the meantime are ignored.
     */
    private void onLrcSearchResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4097 && Activity.RESULT_OK == resultCode && data != null) {
            String musicName = data.getStringExtra("musicName");
            String lrcText = data.getStringExtra("lrcText");
            if (currentSong != null && !TextUtils.isEmpty(lrcText) && TextUtils.equals(musicName, currentSong.getMusicName())) {
                tvNoLrc.setVisibility(View.GONE);
                lrcMyMusicLine.setVisibility(View.VISIBLE);
                viewScrollLine.setVisibility(View.VISIBLE);
                lrcMyMusicLine.setLrcData(lrcText);
                ToastUtils.showToast("该歌词不支持自动滚动");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_room_ktv;
    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    /**
     * Sets an empty arguments bundle. handleArguments reads nothing from it.
     */
    public static KtvRoomFragment newInstance() {
        KtvRoomFragment fragment = new KtvRoomFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRoomDetail(RoomDetailModel roomDetail) {
        // Skips details older than the last sync. Equal timestamps are still processed.
        if (lastSyncTime > roomDetail.getTimestamp()) {
            return;
        }
        MatchInfoModel matchInfo = roomDetail.getMatchInfo();
        if (null == matchInfo) {
            return;
        }
        // The flow selects the stage: KTV closes any rob-mic prompt and re-enters the room, FINISH
        // offers the red packet and resets the round, and ROBMIC opens a countdown prompt.
        int flow = matchInfo.getFlow();
        if (flow == RoomMatchProcess.KTV.getType()) {
            if (null != robMicDialog && robMicDialog.isShowing()) {
                robMicDialog.dismiss();
            }
            onRoomEntered(roomDetail);
        } else if (flow == RoomMatchProcess.FINISH.getType()) {
            showRedPacketDialog(roomDetail.getRedpacket());
            onRoomFinished();

        } else if (flow == RoomMatchProcess.ROBMIC.getType()) {
            // With no music in the detail, the prompt shows an empty song name.
            String musicName = (null != roomDetail.getMusic()) ? roomDetail.getMusic().getMusicName() : "";
            robMicDialog = DialogUtils.createCountdownCommitDialog(context, "抢麦",
                    musicName, "不抢",
                    "抢 ", matchInfo.getCountDown(), true,
                    null,
                    v -> onRobMicClick(matchInfo, v));
            robMicDialog.show();
        }
    }

    /**
     * Shows the remaining time as the parsed song duration minus the position. For example, a
     * duration of 210000 and a position of 200000 show 10000 formatted, and at or past the end the
     * text becomes empty.
     */
    private void updateMusicTime(long currentTime) {
        if (null == currentSong) {
            return;
        }
        currentTime = TimeUtils.parseDuration(currentSong.getMusicTime()) - currentTime;
        tvMusicTime.setText(currentTime > 0 ? TimeUtils.formatDuration(currentTime) : "");
    }

    /**
     * Accepting the prompt sends muteUser with the match's sequence id. The mute result observer
     * then calls switchOnMic.
     */
    private void onRobMicClick(MatchInfoModel matchInfo, View v) {
        if (null != roomViewModel) {
            roomViewModel.muteUser(roomId, matchInfo.getSequenceId());
        }
    }

    private void onOnlineListUpdate(OnlineListModel listModel) {
        // An empty or missing list still shows one person, since the current user is in the room.
        if (null == listModel || CollectionUtils.isNullOrEmpty(listModel.getUserList())) {
            tvKtvOnlineCount.setText(ResourceUtils.getFormattedString(R.string.x_people, 1));
            return;
        }
        // Broadcasts the list through imManager before rendering it locally. Room users also
        // announce their own entry.
        imManager.broadcastOnlineUsers(listModel.getUserList(), listModel.getOnLineNum());
        onOnlineUsers(listModel.getUserList(), listModel.getOnLineNum());

        if (RoomHelper.isSelfRoomUser()) {
            RoomUserOnLineModel onLineModel = new RoomUserOnLineModel(RoomHelper.getUserInfo());
            RoomMessageFactory.sendUserEnterNotice(onLineModel);
        }
    }

    /**
     * Requests rob-mic for the song through sendGift with its sequence id. The result goes to
     * onEmptyResult.
     */
    private void onRobMicRequestClick(OnMicAttachment attachment, View view) {
        if (null != roomViewModel) {
            roomViewModel.sendGift(roomId, attachment.sequenceId);
        }
    }

    @OnClick(2131296890)
    public void onVolumeSetClick() {
        SpUtils.putValue("key_tip_volume_set", true);
        tvVolumeSet.setVisibility(View.GONE);
        VolumeSetDialogFragment fragment = VolumeSetDialogFragment.newInstance();
        fragment.showDialog(getChildFragmentManager());
    }

    @OnClick(R.id.flMusicPlatform)
    public void stvMusicPlatformClick() {
        KTVMusicPlatformBottomDialog musicPlatformBottomDialog = KTVMusicPlatformBottomDialog.newInstance(roomId);
        musicPlatformBottomDialog.showDialog(getChildFragmentManager());
    }

    /**
     * The tag value 8 is the value onOnlineUsers checks, so the invite tip stays hidden in this
     * view even before the stored flag is read again.
     */
    @OnClick(R.id.ivDefaultAdd)
    public void onAddUser() {
        SpUtils.putValue("key_tip_room_invite_friend", true);
        tvAddUserGuideTip.setTag(8);
        tvAddUserGuideTip.setVisibility(View.GONE);
        RoomShareDialog.newInstance(RoomHelper.getRoomNo()).showDialog(getChildFragmentManager());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the pending burn countdown so it cannot touch views after they are destroyed.
        // It also clears the shared mic manager.
        hideCountDown();
        RoomMicManager.getInstance().clear();
    }

    @OnClick(R.id.stvNotice)
    public void onStvNotice() {
        // Room users may open the notice dialog even when the notice is empty. Other users need
        // loaded detail and a non-empty notice.
        if (RoomHelper.isSelfRoomUser()) {
            if (roomDetail == null) {
                return;
            }
        } else if (roomDetail == null
                || TextUtils.isEmpty(notice)
        ) {
            ToastUtils.showToast("暂无公告");
            return;
        }
        showNoticeDialog();
    }

    @OnClick(R.id.tvNoLrc)
    public void onNoLrcClick() {
        if (null == currentSong) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, SearchLrcListActivity.class);
        intent.putExtra("musicName", currentSong.getMusicName());
        intent.putExtra("author", currentSong.getAuthor());
        // Request code 4097 must match the check in onLrcSearchResult.
        ActivityResultHelper.with(getActivity())
                .startForResult(intent, 4097, (requestCode, resultCode, data) -> onLrcSearchResult(requestCode, resultCode, data));
    }

    @OnClick(R.id.ivAddMusic)
    public void onAddMusicClick() {
        // Without a current song, the click does nothing and reports no analytics event.
        if (null != currentSong) {
            roomViewModel.sendRoomMessage(currentSong.getMusicName(), currentSong.getAuthor());
            AnalyticsReporter.onEvent("event_ktv_add_song_exercise_click");
        }
    }

    @OnClick(R.id.flMicState)
    public void onMicEnableClick() {
        micMuted = !micMuted;
        agoraManager.muteLocalAudio(micMuted);
        ivMicState.setImageResource(micMuted ? R.drawable.room_mic_close_icon : R.drawable.room_mic_open_icon);
    }

    @OnClick(R.id.ivKtvRankFirst)
    public void onRankFirstClick() {
        if (null == rankList || rankList.size() <= 1) {
            return;
        }
        CRoomRankModel model = rankList.get(1);
        showUserCardById(model.userId);
    }

    @OnClick(R.id.ivKtvRankSecond)
    public void onKtvRankSecondClick() {
        if (null == rankList || rankList.size() <= 0) {
            return;
        }
        CRoomRankModel model = rankList.get(0);
        showUserCardById(model.userId);
    }

    @OnClick(2131296797)
    public void onRightForwardClick() {
        if (null != rankListener) {
            rankListener.onRefresh();
        }
    }


    @Override
    public void onRobMicStart() {
        if (null != redPacketDialog && null != redPacketDialog.getDialog() && redPacketDialog.getDialog().isShowing()) {
            DialogUtils.createFourTextCommitDialog(context, ResourceUtils.getString(R.string.room_owner_close_room), ResourceUtils.getString(R.string.your_red_packet_in_account),
                    ResourceUtils.getString(R.string.back), ResourceUtils.getString(R.string.to_see),
                    v -> onRoomClosedBackClick(v),
                    v -> onSeeRedPacketClick(v)).show();
        } else {
            ((RoomActivity) getActivity()).onRoomClosed();
        }
    }

    private void onRoomClosedBackClick(View view) {
        getActivity().finish();
    }

    public void onMusicNoteWelcome() {
        // Built once. Its confirm button opens the music platform sheet.
        if (null == welcomeDialog) {
            welcomeDialog = DialogUtils.createNoTitleCommitDialog(context, ResourceUtils.getString(R.string.welcome_into_ktv_room),
                    ResourceUtils.getString(R.string.after_moment), ResourceUtils.getString(R.string.choose_music),
                    null, v -> onMusicPlatformClick(v));
        }
        if (!welcomeDialog.isShowing()) {
            welcomeDialog.show();
        }
    }

    private void onMusicPlatformClick(View v) {
        stvMusicPlatformClick();
    }

    /**
     * Chooses the audio role. On-mic users become broadcasters and are unmuted, and room users not
     * on the mic get the mic button. Only on first load do those room users also become
     * broadcasters; everyone else is switched to audience and loses the mic button.
     */
    private void updateMicState() {
        if (RoomHelper.isSelfOnMic()) {
            flMicState.setVisibility(View.VISIBLE);
            tvReadyOnMic.setVisibility(View.GONE);
            micMuted = false;
            ivMicState.setImageResource(R.drawable.room_mic_open_icon);
            agoraManager.setClientRole(true);
            agoraManager.muteLocalAudio(micMuted);

        } else if (RoomHelper.isSelfRoomUser()) {
            flMicState.setVisibility(View.VISIBLE);
            if (firstLoad) {
                ivMicState.setImageResource(R.drawable.room_mic_open_icon);
                agoraManager.setClientRole(true);
            }
        } else {
            flMicState.setVisibility(View.GONE);
            ivMicState.setImageResource(R.drawable.room_mic_open_icon);
            agoraManager.setClientRole(false);
        }
    }

    @Override
    public void onRoomEntered(RoomDetailModel roomModel) {
        roomDetail = roomModel;
        if (null == roomDetail) {
            return;
        }
        // The base entry, notice, guide or rob-mic restore, welcome timer and online list run only
        // on the first non-null detail.
        if (firstLoad) {
            super.onRoomEntered(roomModel);
            notice = roomModel.getNotice();

            if (!SpUtils.getBoolean("key_ktv_use_guide", false)) { // 演唱指南弹窗
                // On the first visit, the guide is shown after 1 s. The post is not cancelled,
                // which is why showUseGuide checks isActivityGone. Rob-mic restore and the
                // welcome timer are skipped in that case.
                new Handler().postDelayed(() -> showUseGuide(), 1000);
            } else {
                // Mode 2 together with game info means a rob-mic game is already running. The view
                // is restored with restored set to true, and the user is told to join on the next
                // song.
                boolean isKtvMode = roomDetail.getMode() == 2 && roomDetail.getGameInfo() != null;
                if (isKtvMode) {
                    RobMicProcessModel model = new RobMicProcessModel();
                    model.setRoundResult(roomDetail.getRoundResult());
                    model.setOnMicUserInfo(roomDetail.getOnMicUserInfo());
                    model.setGameInfo(roomDetail.getGameInfo());
                    onRobMicProcess(model, true);
                    DialogUtils.createSingleButtonTitledDialog(context, "房间正在抢麦中", "做好准备下一首即可参与抢麦",
                            ResourceUtils.getString(R.string.sure), null).show();
                } else if (RoomHelper.isKtvOrPrivateKtv() && !RoomHelper.isSelfRoomUser()) {
                    disposables.add(Observable.just("1")
                            .delay(1, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::onWelcomeTimer));
                }
            }
            // Loads the online list once. Its result reaches onOnlineListUpdate.
            roomViewModel.loadOnlineList(roomId);
        }

        // Mode 0 refreshes the host, song and session key on every call, not only on the first.
        if (roomDetail.getMode() == 0) {
            updateHostInfo(roomDetail.getOnMicUserInfo());
            onMatchInfo(roomDetail.getMatchInfo());
        }

        // Reached only with a non-null detail, so a null detail keeps the first-load work pending.
        firstLoad = false;
    }

    /**
     * The shown flag is stored only after the guide is actually displayed, so a skipped post
     * leaves it to show on a later visit.
     */
    private void showUseGuide() {
        if (!isActivityGone()) {
            DialogUtils.createKtvUseGuideDialog(context).show();
            SpUtils.putValue("key_ktv_use_guide", true);
        }
    }

    private void onWelcomeTimer(String tick) throws Exception {
        onMusicNoteWelcome();
    }

    /**
     * Starts the animation unless it is already running. Its end listener hides the view again.
     */
    private void onBurnCountDown(String tick) throws Exception {
        if (null != lotBurnCountDown && !lotBurnCountDown.isAnimating()) {
            lotBurnCountDown.playAnimation();
        }
    }

    /**
     * setClientRole returning 0 is treated as success. Room detail is then reloaded so host and
     * mic state refresh from the server.
     */
    private void switchOnMic() {
        AnalyticsReporter.onEvent("event_ktv_on_mic_click");
        if (agoraManager.setClientRole(true) == 0) {
            roomViewModel.loadRoomDetail(roomId);
        } else {
            ToastUtils.showToast("上麦角色切换失败");
        }
    }

    @Override
    public void onGift(GiftAttachment giftAttachment) {
        super.onGift(giftAttachment);
        // Gifts that carry a weekly ranking also refresh the rank avatars.
        if (null != giftAttachment && null != giftAttachment.getRoomWeekRankingList()) {
            updateRankList(giftAttachment.getRoomWeekRankingList());
        }
    }

    @Override
    public void onUserSpeaking(int userNum) {
        // micRole 0 uses the base speaking display, 2 ripples the rob-mic view, and any other
        // value shows neither.
        if (micRole == 0) {
            super.onUserSpeaking(userNum);
        } else if (micRole == 2) {
            robMicView.updateRipple(userNum);
        }
        // Self is placed first by onOnlineUsers, so the first child is checked. Its tagged model
        // must still be the current user before the ripple plays; otherwise the ripple is stopped
        // and hidden.
        if (null != rcvOnlineUser && null != onlineUserAdapter && RoomHelper.isSelfUserNo(userNum) && onlineUserAdapter.getItemCount() > 0) {
            RelativeLayout baseRlt = (RelativeLayout) rcvOnlineUser.getChildAt(0);
            LottieAnimationView lotView = null != baseRlt ? baseRlt.findViewById(R.id.lotRipple) : null;
            if (null != lotView && null != lotView.getTag()) {
                RoomUserOnLineModel tag = (RoomUserOnLineModel) lotView.getTag();
                if (tag != null && RoomHelper.isUserInfoId(tag.userId)) {
                    lotView.setVisibility(View.VISIBLE);
                    lotView.playAnimation();
                } else {
                    lotView.cancelAnimation();
                    lotView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onUserEvent(String userId, long time, String message) {
        // A listener receiving a time event for itself seeks both the lyrics and the music to that
        // time.
        if (!RoomHelper.isSelfOnMic() && isSelfUser(userId)) {
            lrcMyMusicLine.updateTime(time);
            agoraManager.seekMusic(time);
        }
    }

    @Override
    public void updateRankList(ArrayList<CRoomRankModel> rankList) {
        // rankList must be non-null, because its size is read directly. With one entry or fewer,
        // the first avatar is hidden.
        super.updateRankList(rankList);
        this.rankList = rankList;
        if (rankList.size() <= 1) {
            ivKtvRankFirst.setVisibility(View.GONE);
        } else {
            ivKtvRankFirst.setVisibility(View.VISIBLE);
            ImageLoader.displayCircle(ivKtvRankFirst, rankList.get(1).headImg, 1f, ResourceUtils.getColor(R.color.white_50));
        }
        // An empty list leaves ivKtvRankSecond showing its previous image.
        if (rankList.size() > 0) {
            ImageLoader.displayCircle(ivKtvRankSecond, rankList.get(0).headImg, 1f, ResourceUtils.getColor(R.color.color_ffe400));
        }
    }

    private void onMicSwitchResult(BaseNullModel model) {
        // Reached from the mute result, which completes the rob-mic accept path started in
        // onRobMicClick.
        switchOnMic();
    }

    @Override
    public void onOnMic(OnMicAttachment onMicAttachment) {
        // The left button starts rob-mic for the song through onRobMicRequestClick. The right
        // button puts the user on the mic through switchOnMic.
        DialogUtils.createCountdownCommitDialog(context, "到你点的歌了", onMicAttachment.musicName, "发起抢麦",
                "自己唱 ", onMicAttachment.countDown, true,
                v -> onRobMicRequestClick(onMicAttachment, v), v -> onSingSelfClick(v)).show();
    }

    @Override
    public void onRobHeartUpdate(RobHeartUpdateAttachment attachment) {
        if (null != robMicView) {
            robMicView.onHeartUpdate(attachment);
        }
    }

    @Override
    public void onRoomUpdate(RoomUpdateAttachment attachment) {
        super.onRoomUpdate(attachment);
        // Keeps the notice current so onStvNotice and the notice dialog show the updated text.
        notice = attachment.notice;
    }

    @Override
    public void onFollowStatus(IsFollowModel isFollowModel) {
        super.onFollowStatus(isFollowModel);
        // Only during rob-mic does the follow state change the follow button: it is hidden once
        // the user is followed.
        if (micRole == 2 && null != isFollowModel) {
            robMicView.setFollowVisible(isFollowModel.isFollow ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onFollowSuccess(BaseNullModel model) {
        super.onFollowSuccess(model);
        // During rob-mic, a successful follow also marks the current user as followed in the
        // rob-mic view.
        if (micRole == 2 && null != model) {
            robMicView.followCurrentUser();
        }
    }

    /**
     * Renders the online strip with the current user moved to the front and its userNo set from
     * UserInfoHolder. The count shows as the formatted string below 10, the bare number from 10 to
     * 99 and "99+" from 100; for example 7, then 42, then 150 give the people string, "42" and
     * "99+".
     */
    @Override
    public void onOnlineUsers(List<RoomUserOnLineModel> onlineUsers, int onlineCount) {
        if (CollectionUtils.isNullOrEmpty(onlineUsers)) {
            tvKtvOnlineCount.setText(ResourceUtils.getFormattedString(R.string.x_people, onlineUsers.size()));
            return;
        }

        List<RoomUserOnLineModel> userList = new ArrayList<>();


        // 当前用户排在最前
        for (RoomUserOnLineModel onlineUser : onlineUsers) {
            if (RoomHelper.isUserInfoId(onlineUser.userId)) {
                onlineUser.userNo = UserInfoHolder.getInstance().getUserNo();
                userList.add(0, onlineUser);
            } else {
                userList.add(onlineUser);
            }
        }

        onlineUserAdapter.setNewData(userList);
        if (onlineCount < 10) {
            tvKtvOnlineCount.setText(ResourceUtils.getFormattedString(R.string.x_people, onlineCount));
        } else if (onlineCount < 100) {
            tvKtvOnlineCount.setText(String.valueOf(onlineCount));
        } else {
            tvKtvOnlineCount.setText("99+");
        }

        // The invite tip is positioned 300 ms later, once the add button has been laid out. It is
        // skipped after the user has tapped the button.
        if (!SpUtils.getBoolean("key_tip_room_invite_friend", false)) {
            boolean shouldHide = null != tvAddUserGuideTip.getTag() && ((int) tvAddUserGuideTip.getTag() == 8);
            if (!shouldHide) {
                ivDefaultAdd.postDelayed(() -> updateGuideTipPosition(), 300);
            }
        }
    }

    /**
     * Shows the invite tip only if at least 93 dp remain to the right of the add button, and sets
     * its left margin to the button's x minus 53 dp. Example at density 3 on a 1080 short side: x
     * 600 leaves 480, which is at least 279, so the margin is 441; x 900 leaves 180, so the tip is
     * hidden.
     */
    private void updateGuideTipPosition() {
        if (null == ivDefaultAdd) {
            return;
        }
        int[] location = new int[2];
        ivDefaultAdd.getLocationOnScreen(location);
        int right = ScreenUtils.getShortSide() - location[0];
        if (right >= ScreenUtils.dpToPx(93.0F)) {
            tvAddUserGuideTip.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvAddUserGuideTip.getLayoutParams();
            params.leftMargin = location[0] - ScreenUtils.dpToPx(53.0F);
            tvAddUserGuideTip.setLayoutParams(params);
        } else {
            tvAddUserGuideTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRoomRestored() {
        tvReadyOnMic.setVisibility(View.VISIBLE);
        // Tapping the ready tip just hides it.
        tvReadyOnMic.setOnClickListener(this::hideReadyTip);
    }

    /**
     * Stops the music before clearing the song. updateHostInfo(null) then recomputes the audio
     * role, and playing state, room state and session key are reset, ending with any pending
     * countdown.
     */
    @Override
    public void onRoomFinished() {
        stopMusic();
        setSongDetail(null);
        updateHostInfo(null);
        RoomHelper.setPlaying(false);
        RoomHelper.setRoomState(1);
        RoomHelper.setSessionKey("");
        hideCountDown();
    }

    /**
     * ********************************************** 抢麦 ****************************************************
     **/
    @Override
    public void onRobMicProcess(RobMicProcessModel processModel, boolean restored) {
        // micRole 2 silences normal progress handling and switches speaking ripples to the rob-mic
        // view.
        micRole = 2;
        flMusicPlatform.setVisibility(View.GONE);
        // The view is updated before the game-info check, so it still refreshes when game info or
        // agoraManager is missing.
        robMicView.onProcessUpdate(processModel, restored);

        GameInfoModel gameInfo = processModel.getGameInfo();
        if (null == gameInfo || null == agoraManager) {
            return;
        }
        // modeTwo sets the on-mic user and modeThree clears it. Both then recompute the audio role
        // through updateMicState.
        if (gameInfo.flow == ModeConstants.modeTwo) {
            RoomHelper.setOnMicUser(processModel.getOnMicUserInfo());
            updateMicState();
        } else if (gameInfo.flow == ModeConstants.modeThree) {
            RoomHelper.setOnMicUser(null);
            updateMicState();
        } else if (gameInfo.flow == ModeConstants.mode) {
            sendPublicMessage(ResourceUtils.getString(R.string.invite_friend_rob_mic));
        }
    }

    /**
     * A room error ends rob-mic mode without a result: the music platform comes back.
     */
    @Override
    public void onRobMicEnd() {
        // Resetting micRole to 0 restores normal progress and speaking handling.
        micRole = 0;
        robMicView.setVisibility(View.GONE);
        flMusicPlatform.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRobMicRank(RobMicRankListModel rankListModel) {
        // Ends rob-mic the same way as onRobMicEnd, then posts an invite, plays sound effect 2 and
        // shows the ranking.
        micRole = 0;
        sendPublicMessage(ResourceUtils.getString(R.string.invite_friend_play));
        robMicView.setVisibility(View.GONE);
        flMusicPlatform.setVisibility(View.VISIBLE);
        SoundEffectPlayer.playSoundEffect(2);

        RobMicResultFragment robResultFragment = RobMicResultFragment.newInstanceWithResults(rankListModel.gameRanking);
        // Tapping a ranked user opens that user's card through playSelectedSong.
        robResultFragment.setOnUserItemClickListener(this::playSelectedSong);
        robResultFragment.showDialog(getChildFragmentManager());

    }

}
