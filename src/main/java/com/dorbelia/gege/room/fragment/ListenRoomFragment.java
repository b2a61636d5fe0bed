/*
 * Drives the listening-room screen, binding the online-user strip, the mic control, the song
 * title, the remaining time and the lyrics to room state that arrives from view models, IM
 * callbacks and EventBus events. When the local user is the room's own user
 * (RoomHelper.isSelfRoomUser), it loads the room's song sheet, plays songs through agoraManager,
 * records each one with followViewModel and posts a RoomStateHolder with sequence 2. Other users
 * only display the song detail they receive and seek playback to positions pushed through
 * onUserEvent. Mic state comes from the online list, the invite-mic result and the mic button, and
 * each of these updates micOpen, the broadcaster role, local muting and the mic icon together. A
 * music callback, registered once on reconnect, moves to the next song near the end, drives lyrics
 * and time, and opens a retry/next dialog on playback errors.
 */
package com.dorbelia.gege.room.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserSession;
import com.bx.core.prefs.SpUtils;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.log.AppLog;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.common.utils.TimeUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.MicStateModel;
import com.dorbelia.gege.model.room.OnMicUserModel;
import com.dorbelia.gege.model.room.OnlineListModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;
import com.dorbelia.gege.payload.holder.DjMusicSheetChangeEvent;
import com.dorbelia.gege.payload.holder.RoomStateHolder;
import com.dorbelia.gege.room.adapter.RoomOnlineMicAdapter;
import com.dorbelia.gege.room.audio.MusicCallback;
import com.dorbelia.gege.room.fragment.listen.ListenSheetSelectBottomFragment;
import com.dorbelia.gege.room.fragment.listen.OnMicListBottomDialog;
import com.dorbelia.gege.room.im.RoomMessageFactory;
import com.dorbelia.gege.room.im.attachment.MicStateAttachment;
import com.dorbelia.gege.room.im.presenter.MicStateListener;
import com.dorbelia.gege.room.im.online.OnlineUserManager;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.room.state.SongPlaylistManager;
import com.dorbelia.gege.ui.dialog.RoomShareDialog;
import com.dorbelia.gege.view.lrcview.LrcView;
import com.dorbelia.gege.viewmodel.DjWaitMicViewModel;
import com.dorbelia.gege.viewmodel.SongListViewModel;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initData registers the fragment with imManager as its MicStateListener, so per-user mic changes
 * reach onMicState and update the matching row of the online strip.
 */
public class ListenRoomFragment extends BaseRoomFragment implements MicStateListener {

    @BindView(R.id.tvMusicTime)
    TextView tvMusicTime;
    @BindView(R.id.tvMusicName)
    TextView tvMusicName;
    @BindView(R.id.stvRowMicro)
    SuperTextView stvRowMicro;
    @BindView(R.id.tvKtvOnlineCount)
    TextView tvKtvOnlineCount;
    @BindView(R.id.rcvOnlineUser)
    RecyclerView rcvOnlineUser;
    @BindView(R.id.tvAddUserGuideTip)
    TextView tvAddUserGuideTip;
    /**
     * Its data ends with an empty RoomUserOnLineModel that serves as the invite entry;
     * onOnlineUserClick and the guide-tip layout listener both treat the last position as that
     * entry.
     */
    private RoomOnlineMicAdapter onlineUserAdapter;
    /**
     * Created only in onRoomEntered for the room's own user when roomBasic is set; while it is
     * null, OnDjMusicSheetChangeEvent does nothing.
     */
    private SongListViewModel musicSheetViewModel;
    private LrcView lrcView;
    /**
     * Lyrics URL from the latest onUserEvent; non-owner progress updates move the lyrics only
     * while lrcView shows this same URL.
     */
    private String pendingLrcUrl;
    private DjWaitMicViewModel micViewModel2;
    /**
     * True while local audio is unmuted; onMicEnableClick passes it straight to muteLocalAudio
     * (true mutes) and flips it only if that call succeeds.
     */
    private boolean micOpen = false;
    /**
     * Built lazily on the first onMicClosed and reused afterwards, so repeated invites never stack
     * dialogs.
     */
    private Dialog inviteMicDialog;

    /**
     * Sets an empty Bundle; handleArguments reads nothing from it.
     */
    public static ListenRoomFragment newInstance() {
        ListenRoomFragment fragment = new ListenRoomFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_room_listen;
    }

    @Override
    protected void handleArguments(final Bundle arguments) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        lrcView = (LrcView) rootView.findViewById(R.id.lrcMusicLine);
        // When imManager is null, no mic-state listener is set from here.
        if (null != imManager) {
            imManager.setMicStateListener(this);
        }
        stvRowMicro.setText(R.string.on_mic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rcvOnlineUser.setLayoutManager(linearLayoutManager);
        onlineUserAdapter = new RoomOnlineMicAdapter();
        rcvOnlineUser.setAdapter(onlineUserAdapter);
        // Seeds one empty model as the invite entry, so the last-item check in onOnlineUserClick
        // works before any online list arrives.
        onlineUserAdapter.addData(new RoomUserOnLineModel());
        // The click listener delegates to onOnlineUserClick, which tells the invite entry apart
        // from user rows by position.
        onlineUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            onOnlineUserClick(adapter, view, position);
        });
        // Each list posted by roomViewModel is merged and displayed, and its mic status is
        // applied, in onOnlineListChanged.
        roomViewModel.getOnlineList().observe(this, this::onOnlineListChanged);
        // The observers below receive the results of inviteMic, loadMicState and muteMic, all of
        // which are called on micViewModel2.
        micViewModel2 = LViewModelProviders.of(this, DjWaitMicViewModel.class);
        micViewModel2.getInviteMicResult().observe(this, this::onInviteMicResult);
        micViewModel2.getMicState().observe(this, this::onMicQueued);
        micViewModel2.getMuteMicResult().observe(this, this::onMuteMicResult);
    }

    /**
     * The last position is the invite entry because onOnlineUsers and initData both append an
     * empty model.
     */
    private void onOnlineUserClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The last item is the invite entry
        if (position == adapter.getItemCount() - 1) {
            // The pref stops the tip in later sessions; tag 8 hides it for this view right away,
            // because onOnlineUsers checks the tag as well as the pref.
            SpUtils.putValue("key_tip_room_dg_invite_friend", true);
            tvAddUserGuideTip.setTag(8);
            tvAddUserGuideTip.setVisibility(View.GONE);
            RoomShareDialog.newInstance(RoomHelper.getRoomNo()).showDialog(getChildFragmentManager());
        } else {
            // Other rows open the user card for that row's userId; a null item does nothing.
            RoomUserOnLineModel item = (RoomUserOnLineModel) onlineUserAdapter.getItem(position);
            if (null != item) {
                showUserCardById(item.userId);
            }
        }
    }

    /**
     * The list shown is what OnlineUserManager merges from the server list, while the count comes
     * from getOnLineNum, so the count need not match the number of rows.
     */
    private void onOnlineListChanged(final OnlineListModel onlineListModel) {
        if (null != onlineListModel) {
            // getMicStatus() 2 shows the mic control and makes this client a broadcaster.
            // getOnMicStatus() 1 opens local audio and sets micOpen; any other value keeps audio
            // muted and clears micOpen.
            onOnlineUsers(OnlineUserManager.getInstance().mergeOnlineUsers(onlineListModel, onlineListModel.getOnLineNum()),
                    onlineListModel.getOnLineNum());
            // Runs on every online-list update, so the room's own user sends an enter notice each
            // time a list arrives, not once per entry.
            if (RoomHelper.isSelfRoomUser()) {
                RoomMessageFactory.sendUserEnterNotice(new RoomUserOnLineModel(RoomHelper.getSelfUser()));
            }
            // Any other mic status leaves flMicState, micOpen and the audio setup unchanged.
            if (onlineListModel.getMicStatus() == 2) {
                flMicState.setVisibility(View.VISIBLE);
                if (onlineListModel.getOnMicStatus() == 1) {
                    micOpen = true;
                    agoraManager.setBroadcaster(true);
                    agoraManager.muteLocalAudio(false);
                    ivMicState.setImageResource(R.drawable.room_mic_open_icon);
                } else {
                    micOpen = false;
                    agoraManager.setBroadcaster(true);
                    agoraManager.muteLocalAudio(true);
                    ivMicState.setImageResource(R.drawable.room_mic_close_icon);
                }
            }
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Reloads songs for the event's sheet id and clears the playlist manager's sheets; the result
     * arrives through the song-list observer set in onRoomEntered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDjMusicSheetChangeEvent(DjMusicSheetChangeEvent countHolder) {
        if (null != musicSheetViewModel) {
            musicSheetViewModel.loadSongList(countHolder.value);
            SongPlaylistManager.getInstance().setMusicSheets((List) null);
        }
    }

    /**
     * After the base update, a user who is on mic sees the mic control with the closed icon;
     * micOpen is not touched here.
     */
    @Override
    public void updateHostInfo(final OnMicUserModel onMicUserInfo) {
        super.updateHostInfo(onMicUserInfo);
        if (null != onMicUserInfo && RoomHelper.isSelfOnMic()) {
            flMicState.setVisibility(View.VISIBLE);
            ivMicState.setImageResource(R.drawable.room_mic_close_icon);
        }
    }

    /**
     * roomDetail is stored even when it is null, but the base handling and everything after it run
     * only for a non-null detail.
     */
    @Override
    public void onRoomEntered(final RoomDetailModel roomDetailModel) {
        roomDetail = roomDetailModel;
        if (null != roomDetail) {
            super.onRoomEntered(roomDetail);
            updateHostInfo(roomDetail.getOnMicUserInfo());
            // The room's own user loads and plays its own sheet; roomBasic is checked after
            // super.onRoomEntered, so the sheet loads only if roomBasic is set by then.
            if (RoomHelper.isSelfRoomUser()) {
                if (null != roomBasic) {
                    musicSheetViewModel = LViewModelProviders.of(this, SongListViewModel.class);
                    musicSheetViewModel.getSongList().observe(this, this::onSongListChanged);
                    musicSheetViewModel.loadSongList(roomBasic.getMusicSheetId());
                }
            } else {
                // Other users only display the room's current song; they start no local playback
                // here.
                showSongDetail(roomDetail.getMusic());
            }
        }
    }

    /**
     * Copies the incoming list and adds one empty model as the invite entry, so the caller's list
     * is never changed.
     */
    @Override
    public void onOnlineUsers(final List<RoomUserOnLineModel> onLineUserList, int onLineNum) {
        if (null != onLineUserList) {
            List<RoomUserOnLineModel> onlineList = new ArrayList<>();
            onlineList.addAll(onLineUserList);
            onlineList.add(new RoomUserOnLineModel());
            onlineUserAdapter.setNewData(onlineList);
            // Count text: below 10 uses the x_people string (7 gives x_people with 7), 10 to 99
            // shows the bare number (42 shows "42"), and 100 or more shows "99+" (150 shows
            // "99+").
            if (onLineNum < 10) {
                tvKtvOnlineCount.setText(ResourceUtils.getFormattedString(R.string.x_people, onLineNum));
            } else {
                if (onLineNum < 100) {
                    tvKtvOnlineCount.setText(String.valueOf(onLineNum));
                } else {
                    tvKtvOnlineCount.setText("99+");
                }
            }

            boolean isInviteFriendTipShown = SpUtils.getBoolean("key_tip_room_dg_invite_friend", false);
            // The tip is placed only if the pref is unset and the tag is not 8; a tag that is set
            // to anything other than an int would fail the cast.
            if (!isInviteFriendTipShown && (null == tvAddUserGuideTip.getTag() || (int) tvAddUserGuideTip.getTag() != 8)) {
                // Positions are valid only after layout, so a one-shot listener removes itself on
                // the first layout change and then measures the invite entry.
                rcvOnlineUser.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        rcvOnlineUser.removeOnLayoutChangeListener(this);
                        // findViewByPosition returns null when the invite entry has no laid-out
                        // view, for example when it is scrolled off, and the tip is then left as
                        // it was.
                        View targetPosition = rcvOnlineUser.getLayoutManager().findViewByPosition(onlineUserAdapter.getItemCount() - 1);
                        if (null != targetPosition) {
                            int[] array = new int[2];
                            targetPosition.getLocationOnScreen(array);

                            // Show the tip only if there is enough room to the right of the invite entry
                            int len = ScreenUtils.getShortSide() - array[0];
                            // Worked case: if dip2px(113) gives 339 and the short side is 1080,
                            // the tip shows only when the entry starts at x 741 or less.
                            if (len >= ScreenUtils.dip2px(113.0F)) {
                                tvAddUserGuideTip.setVisibility(View.VISIBLE);
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvAddUserGuideTip.getLayoutParams();
                                // The entry's on-screen x, moved 53dp left, becomes the tip's left
                                // margin inside its ConstraintLayout.
                                layoutParams.leftMargin = array[0] - ScreenUtils.dip2px(53.0F);
                                tvAddUserGuideTip.setLayoutParams(layoutParams);
                            } else {
                                tvAddUserGuideTip.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        } else {
            // With a null list only the count changes, always in the x_people form, and the
            // adapter keeps its rows.
            tvKtvOnlineCount.setText(ResourceUtils.getFormattedString(R.string.x_people, onLineNum));
        }
    }

    /**
     * Clears the title, time and lyrics through showSongDetail(null), then stops music playback in
     * agoraManager.
     */
    @Override
    public void onRoomFinished() {
        super.onRoomFinished();
        showSongDetail((SongDetailModel) null);
        agoraManager.stopMusic();
    }

    /**
     * SongPlaylistManager is a shared singleton, so it is reset here to keep playlist state from
     * leaking into the next room view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SongPlaylistManager.getInstance().reset();
    }

    /**
     * muteLocalAudio(micOpen) mutes when the mic is open and unmutes when it is closed; if it
     * fails, micOpen and the icon stay as they were and a failure toast shows.
     */
    @OnClick(R.id.flMicState)
    public void onMicEnableClick() {
        if (agoraManager.muteLocalAudio(micOpen)) {
            micOpen = !micOpen;
            // Only when RoomHelper.isSelfOnMic is false is the new state sent to the server and
            // over IM as 1 for open or 0 for closed.
            if (!RoomHelper.isSelfOnMic()) {
                final int openState = micOpen ? 1 : 0;
                micViewModel2.muteMic(roomId, openState);
                imManager.sendMicState(UserSession.getInstance().getUserId(), openState);
            }
            ivMicState.setImageResource(micOpen ? R.drawable.room_mic_open_icon : R.drawable.room_mic_close_icon);
        } else {
            ToastUtils.showToast("操作失败");
        }
    }

    @OnClick(R.id.stvMusicPlatform)
    public void onMusicPlatFormClick() {
        ListenSheetSelectBottomFragment.newInstance().showDialog(getChildFragmentManager());
    }

    /**
     * playSong posts sequence 2 itself, so skipping sequence 2 keeps this handler from replaying
     * the song that was just posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySongChangeEvent(final RoomStateHolder roomStateHolder) {
        if (roomStateHolder.getSequence() != 2 && roomStateHolder.getSongDetail() != null) {
            playSong(roomStateHolder.getSongDetail());
        }
    }

    /**
     * Opens the on-mic list for roomId; whatever entry the user picks leads to onRobMicStart.
     */
    @OnClick(R.id.stvRowMicro)
    public void stvMusicSheetClick() {
        OnMicListBottomDialog onMicListBottomDialog = OnMicListBottomDialog.newInstance(roomId);
        onMicListBottomDialog.showDialog(getChildFragmentManager());
        onMicListBottomDialog.setListener(model -> {
            onMicStateSelected(model);
        });
    }

    private void onMicStateSelected(final MicStateModel micStateModel) {
        onRobMicStart();
    }

    /**
     * Songs are stored under roomBasic's sheet id, and the first queued song is played; a null
     * first song only clears currentSong.
     */
    private void onSongListChanged(final SongListModel musicSheet) {
        if (null != musicSheet) {
            SongPlaylistManager.getInstance().setSheetSongs(roomBasic.getMusicSheetId(), musicSheet.getList());
            currentSong = SongPlaylistManager.getInstance().getFirstQueuedSong();
            playSong(currentSong);
        }
    }

    /**
     * Only non-owners follow the owner's playback: the lyrics URL is kept for the progress check,
     * then local music seeks to the given position.
     */
    @Override
    public void onUserEvent(String eventType, final long seekPosition, final String lrcUrl) {
        if (null != lrcView && !RoomHelper.isSelfRoomUser()) {
            pendingLrcUrl = lrcUrl;
            agoraManager.seekMusic(seekPosition);
        }
    }

    /**
     * The room's own user ignores pushed songs, because it drives its own playback.
     */
    @Override
    public void onSongChanged(final SongDetailModel musicModel) {
        if (!RoomHelper.isSelfRoomUser()) {
            showSongDetail(musicModel);
        }
    }

    /**
     * Updates the status of the first row whose userId equals toUid and refreshes only that row;
     * with no match, nothing changes.
     */
    @Override
    public void onMicState(MicStateAttachment micStateAttachment) {
        List<RoomUserOnLineModel> dataList = onlineUserAdapter.getData();
        if (!CollectionUtils.isNullOrEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (TextUtils.equals(dataList.get(i).userId, micStateAttachment.toUid)) {
                    dataList.get(i).status = micStateAttachment.micState;
                    onlineUserAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * On reconnect the room's own user becomes a muted broadcaster, everyone else becomes an
     * audience member, and the room detail is reloaded.
     */
    @Override
    public void onRoomReconnected() {
        if (RoomHelper.isSelfRoomUser()) {
            agoraManager.setBroadcaster(true);
            agoraManager.muteLocalAudio(true);
        } else {
            agoraManager.setBroadcaster(false);
        }
        if (null != roomViewModel) {
            roomViewModel.loadRoomDetail(roomId);
        }
        // The flag keeps a single music callback in place across repeated reconnects.
        if (!audioListenerRegistered) {
            registerAudioMixListener();
            audioListenerRegistered = true;
        }
    }

    @Override
    public void onRoomRestored() {

    }

    private boolean audioListenerRegistered;

    /**
     * Near the end of a track the next song is played; for non-owners playSong only updates
     * currentSong.
     */
    private void registerAudioMixListener() {
        agoraManager.setMusicCallback(new MusicCallback() {
            @Override
            public void onMusicNearEnd() {
                AppLog.log("audio mix onfinish ------ ");
                SongDetailModel model = SongPlaylistManager.getInstance().getNextSong();
                playSong(model);
            }

            @Override
            public void onMusicProgress(final int millisecond, long totalTimeMillis) {
                // Progress runs only while lyrics and a current song exist; the owner drives
                // lyrics and reports progress, and others follow only when the lyrics URL matches
                // pendingLrcUrl.
                if (null != lrcView && null != currentSong) {
                    updateMusicTimeLabel(millisecond);
                    if (RoomHelper.isSelfRoomUser()) {
                        lrcView.updateTime(millisecond);
                        reportPlayProgress(millisecond, totalTimeMillis);
                    } else if (!TextUtils.isEmpty(pendingLrcUrl) && TextUtils.equals(lrcView.getLrcUrl(), pendingLrcUrl)) {
                        lrcView.updateTime(millisecond);
                    }
                }
            }

            @Override
            public void onMusicError() {
                showSongErrorDialog();
            }
        });

    }

    /**
     * Remaining time is the parsed song length minus the position: if parseDuration gives 240000
     * and the position is 60000, the label shows 180000 formatted, and at or past the end it
     * clears.
     */
    private void updateMusicTimeLabel(final long millisecond) {
        if (null != currentSong) {
            long timeLeft = TimeUtils.parseDuration(currentSong.getMusicTime()) - millisecond;
            if (timeLeft > 0) {
                tvMusicTime.setText(TimeUtils.formatDuration(timeLeft));
            } else {
                tvMusicTime.setText("");
            }
        }
    }

    /**
     * Skips when the activity is gone or an error dialog is already open, so repeated errors show
     * one dialog.
     */
    public void showSongErrorDialog() {
        if (isActivityGone()) {
            return;
        }
        if (null != songErrorDialog && songErrorDialog.isShowing()) {
            return;
        }
        StringBuilder songInfo = new StringBuilder();
        // The song name is wrapped in book-title brackets only when a current song exists;
        // otherwise the message gets an empty name.
        if (null != currentSong) {
            songInfo.append("《");
            songInfo.append(currentSong.getMusicName());
            songInfo.append("》");
        }
        // A countdown dialog with a value of 5; retry replays currentSong, and next asks the
        // playlist manager for the following song.
        songErrorDialog = DialogUtils.createCountdownCommitDialog(context, "提示", ResourceUtils.getFormattedString(R.string.song_x_play_error, songInfo), ResourceUtils.getString(R.string.retry), "下一曲 ", 5, false,
                this::onRetrySongClick, this::onNextSongClick);
        songErrorDialog.show();
    }

    private void onRetrySongClick(final View view) {
        playSong(currentSong);
    }

    /**
     * Skips when the activity is gone; otherwise it plays the playlist manager's next song.
     */
    private void onNextSongClick(final View view) {
        if (!isActivityGone()) {
            playSong(SongPlaylistManager.getInstance().getNextSong());
        }
    }

    /**
     * currentSong is set before the null and owner checks, so a null model clears it, and for
     * non-owners only this field changes.
     */
    private void playSong(SongDetailModel model) {
        currentSong = model;
        if (null == model) {
            return;
        }
        if (RoomHelper.isSelfRoomUser()) {
            agoraManager.playMusic(model.getMusicUrl());
            // The owner plays the URL, records the song for the room, posts sequence 2 so
            // listeners can sync, then shows the lyrics and title.
            followViewModel.addSong(roomId, model);
            EventPoster.post(new RoomStateHolder(2, model, model.getMusicSheetId()));
            showSongDetail(model);
        }
    }

    /**
     * currentSong is set even when lrcView is null, but the lyrics, title and playlist-manager
     * updates happen only when lrcView exists.
     */
    private void showSongDetail(final SongDetailModel songDetailModel) {
        currentSong = songDetailModel;
        if (null != lrcView) {
            if (null != currentSong) {
                lrcView.setVisibility(View.VISIBLE);
                lrcView.loadLrc(currentSong.getMusicLrc());
                // An empty music name keeps the previous title on screen.
                if (!TextUtils.isEmpty(currentSong.getMusicName())) {
                    tvMusicName.setText(currentSong.getMusicName());
                }
                SongPlaylistManager.getInstance().setCurrentSheetId(currentSong.getMusicSheetId());
                SongPlaylistManager.getInstance().setCurrentSong(currentSong);
            } else {
                // A null song shows the lyrics label and clears the title and time.
                lrcView.setLabel(ResourceUtils.getString(R.string.lrc_label));
                tvMusicName.setText("");
                tvMusicTime.setText("");
            }
        }
    }

    private void onMuteMicResult(final BaseNullModel emptyModel) {

    }

    /**
     * A null result undoes the broadcaster role set in onRobMicStart, mutes the mic and hides the
     * control; a non-null result opens the mic and shows a success toast.
     */
    private void onInviteMicResult(final BaseNullModel baseNullModel) {
        if (null != agoraManager) {
            if (null == baseNullModel) {
                agoraManager.setBroadcaster(false);
                agoraManager.muteLocalAudio(true);
                flMicState.setVisibility(View.GONE);
            } else {
                flMicState.setVisibility(View.VISIBLE);
                micOpen = true;
                agoraManager.muteLocalAudio(false);
                ivMicState.setImageResource(micOpen ? R.drawable.room_mic_open_icon : R.drawable.room_mic_close_icon);
                ToastUtils.showToast("上麦成功");
            }
        }
    }

    /**
     * setBroadcaster returns 0 on success; only then is inviteMic requested, and the role is
     * rolled back in onInviteMicResult if that request fails.
     */
    @Override
    public void onRobMicStart() {
        if (agoraManager.setBroadcaster(true) == 0) {
            micViewModel2.inviteMic(roomId);
        } else {
            ToastUtils.showToast("上麦失败");
        }
    }

    /**
     * Shows the invite confirmation; cancel has no handler, and accepting calls loadMicState,
     * whose result reaches onMicQueued.
     */
    @Override
    public void onMicClosed() {
        if (null == inviteMicDialog) {
            inviteMicDialog = DialogUtils.createFourTextCommitDialog(context,
                    "邀请上麦",
                    "你被房主邀请上麦，是否上麦",
                    ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.sure),
                    null, this::onInviteMicAcceptClick);
        }
        if (!inviteMicDialog.isShowing()) {
            inviteMicDialog.show();
        }
    }

    private void onInviteMicAcceptClick(final View view) {
        micViewModel2.loadMicState(roomId);
    }

    /**
     * Shows a toast only; the returned model is not read.
     */
    public void onMicQueued(final MicStateModel micStateModel) {
        ToastUtils.showToast("排麦成功");
    }

    @Override
    public void onUserSpeaking(int volume) {
        super.onUserSpeaking(volume);
        if (null == rcvOnlineUser || null == onlineUserAdapter) {
            return;
        }
        // Only rows that currently have views are scanned, so users scrolled out of view get no
        // animation.
        for (int index = 0; index < rcvOnlineUser.getChildCount(); index++) {
            RelativeLayout relativeLayout = (RelativeLayout) rcvOnlineUser.getChildAt(index);
            ImageView imageView = relativeLayout.findViewById(R.id.ivMicState);
            if (null != imageView && imageView.getVisibility() == View.VISIBLE && null != imageView.getTag()) {
                RoomUserOnLineModel roomUserOnLineModel = (RoomUserOnLineModel) imageView.getTag();
                // The row's tag model is matched by comparing its userNo to the volume argument.
                if (null != roomUserOnLineModel && roomUserOnLineModel.userNo == volume) {
                    // Nine keyframes over 2000 ms pulse the icon's alpha between 1 and 0.2 four
                    // times, about 250 ms per step.
                    float[] fs = {1f, 0.2f, 1f, 0.2f, 1f, 0.2f, 1f, 0.2f, 1f};
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", fs);
                    animator.setDuration(2000);
                    animator.start();
                }
            }
        }
    }

}
