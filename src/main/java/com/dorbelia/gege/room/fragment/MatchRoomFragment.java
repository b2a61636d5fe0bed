/*
 * Runs the match-room screen, where the user on the mic sings a round while others listen, send
 * gifts and fill four ranked seats. Room detail and IM callbacks from the base class and the song
 * listener go through applyRoomDetail, which drops older snapshots. From there it updates the
 * on-mic user, the song and lyrics, the seats and then the per-flow match UI in applyMatchInfo and
 * shouldShowNetWarning. Shared state is the round number, flow, current song, rank list and one
 * timer slot. The firstLoad flag separates the first onRoomEntered pass from later updates.
 */
package com.dorbelia.gege.room.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserSession;
import com.bx.core.model.UserInfoModel;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.FileUtils;
import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.common.utils.SimpleSubscriber;
import com.bx.uiframework.util.SpanUtils;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.payload.holder.FlagHolder;
import com.dorbelia.gege.payload.holder.RoomTemplateHolder;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.GiftProgressModel;
import com.dorbelia.gege.model.room.MatchInfoModel;
import com.dorbelia.gege.model.room.OnMicUserModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.RoomRedpacketModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.room.audio.MusicCallback;
import com.dorbelia.gege.room.gift.CommonGiftDialog;
import com.dorbelia.gege.room.helper.MatchIconUtils;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.attachment.OnMicAttachment;
import com.dorbelia.gege.room.im.presenter.SongListener;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;
import com.dorbelia.gege.room.model.RoomMatchProcess;
import com.dorbelia.gege.room.view.SeatView;
import com.dorbelia.gege.state.AppState;
import com.dorbelia.gege.view.lrcview.LrcView;
import com.dorbelia.gege.view.room.ShowTimeCountDownView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchRoomFragment extends BaseRoomFragment implements SongListener {

	/**
	 * Seat occupants in rank order; refreshTaskBox pads it with nulls to at least four entries, so
	 * seat indexes 0 to 3 can always be read.
	 */
	private List<CRoomRankModel> rankList = new ArrayList<>();
	/**
	 * When true, the on-mic singer's music and lyrics start at the song's burn time instead of the
	 * lyric prelude time.
	 */
	public boolean climaxing;
	/**
	 * Holds at most one running timer; every place that starts a countdown first goes through
	 * disposeCountDown, so a new timer replaces the old one rather than running beside it.
	 */
	private Disposable countDownDisposable;
	/**
	 * Current round number, starting at 1; it feeds the round title, the challenge icon and
	 * RoomHelper's seat count.
	 */
	private int match = 1;
	/**
	 * True until the first onRoomEntered finishes; while true, applyRoomDetail leaves the song
	 * alone and updateMicControls may lock the queue from isApplyMic.
	 */
	private boolean firstLoad = true;
	/**
	 * Created on first use and reused for later clicks.
	 */
	private MicroSortBottomDialog microSortDialog;
	/**
	 * Local mute flag, flipped by the mic button and reset to false whenever updateMicControls
	 * finds this user on the mic.
	 */
	private boolean micMuted = false;
	private int matchFlow;
	private boolean lastMatch;
	private int weekRank;
	/**
	 * Written only by the LISTEN countdown tick.
	 */
	private long countDownLeft;
	@BindView(R.id.giftProgressGroup)
	Group giftProgressGroup;
	@BindView(R.id.stCountDownView)
	ShowTimeCountDownView stCountDownView;
	@BindView(R.id.ivThreeSecondCountDown)
	ImageView ivThreeSecondCountDown;
	@BindView(R.id.giftProgress)
	ProgressBar giftProgress;
	@BindView(R.id.tvNotesProgress)
	TextView tvNotesProgress;
	@BindView(R.id.ivRightRedPacket)
	ImageView ivRightRedPacket;
	@BindView(R.id.tvMatchDesc)
	TextView tvMatchDesc;
	@BindView(R.id.rlMatchDesc)
	RelativeLayout rlMatchDesc;
	@BindView(R.id.ivMatchSort)
	ImageView ivMatchSort;
	@BindView(R.id.ivMatchResult)
	ImageView ivMatchResult;
	@BindView(R.id.constraintMatchProcess)
	ConstraintLayout constraintMatchProcess;
	@BindView(R.id.lrcMyMusicLine)
	LrcView lrcMyMusicLine;
	@BindView(R.id.tvMusicName)
	TextView tvMusicName;
	@BindView(R.id.tvNickname)
	TextView tvNickname;
	@BindView(R.id.flLrcView)
	FrameLayout flLrcView;
	@BindView(R.id.seatFirst)
	SeatView seatFirst;
	@BindView(R.id.seatSecond)
	SeatView seatSecond;
	@BindView(R.id.seatThird)
	SeatView seatThird;
	@BindView(R.id.seatFourth)
	SeatView seatFourth;
	@BindView(R.id.stvRowMicro)
	SuperTextView stvRowMicro;
	@BindView(R.id.stvSingFromHot)
	SuperTextView stvSingFromHot;
	@BindView(R.id.lrcOtherMusicLine)
	LrcView lrcOtherMusicLine;
	@BindView(R.id.stvChallengePass)
	SuperTextView stvChallengePass;

	private void disposeCountDown() {
		if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
			countDownDisposable.dispose();
		}
	}

	@OnClick(R.id.ivMicEnable)
	public void onMicEnableClick() {
		// The flag flips before the call, so the engine and the icon both get the new state.
		micMuted = !micMuted;
		agoraManager.muteMic(micMuted);
		ivMicState.setImageResource(micMuted ? R.drawable.room_mic_close_icon : R.drawable.room_mic_open_icon);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMicOnOrOffEvent(FlagHolder holder) {
		// An enabled holder marks the queue as locked, and the button text switches to the
		// in-queue string to match.
		RoomHelper.setQueueLocked(holder.isEnabled());
		if (holder.isEnabled()) {
			stvRowMicro.setText(R.string.row_in_micro);
			showRedPacketTip(false, false, stvRowMicro);
		}else {
			stvRowMicro.setText(R.string.row_micro);
			showRedPacketTip(false, true, stvRowMicro);
		}
	}

	@Override
	protected void handleArguments(Bundle bundle) {

	}

	private void hideRedPacket() {
		ivRightRedPacket.setVisibility(View.GONE);
	}

	private void showGiftProgress(GiftProgressModel progressModel) {
		if (progressModel != null) {
			// Once the received notes reach the stage target only the count is shown, otherwise
			// "received/target"; e.g. 30 of 50 shows "30/50" and sets the bar to 30*100/50 = 60.
			if (progressModel.receiveMusicNote >= progressModel.musicNoteStage) {
				tvNotesProgress.setText(progressModel.receiveMusicNote + "个");
			}else {
				tvNotesProgress.setText(progressModel.receiveMusicNote + "/" + progressModel.musicNoteStage);
			}
			// A zero stage would divide by zero, so the bar is left unchanged; values past the
			// target give over 100, which ProgressBar clamps to its maximum.
			if (progressModel.musicNoteStage != 0) {
				giftProgress.setProgress(progressModel.receiveMusicNote * 100 / progressModel.musicNoteStage);
			}
		}
	}

	/**
	 * Type 1 is used on the first LISTEN load, type 2 on later LISTEN updates and type 3 after a
	 * song change. Type 1 with a song shows the round title plus song name; without one it behaves
	 * like type 2. Type 3 without a song changes nothing.
	 */
	private void updateMatchDesc(boolean isSelf, int type) {
		if (type == 1) {
			if (currentSong != null) {
				stvSingFromHot.setVisibility(View.GONE);
				SpanUtils spanUtils = new SpanUtils();
				spanUtils.append(RoomHelper.getChallengeRoundTitle(match, lastMatch)).setForegroundColor(ResourceUtils.getColor(R.color.white_80));
				spanUtils.append(" " + currentSong.getMusicName()).setForegroundColor(ResourceUtils.getColor(R.color.color_FFFFFF));
				tvMatchDesc.setText(spanUtils.create());
			}else {
				// The singer gets a yellow pick-song button; a listener gets a hint addressed by
				// the singer's gender, and nothing when no on-mic user is known.
				if (isSelf) {
					stvSingFromHot.setVisibility(View.VISIBLE);
					stvSingFromHot.setStrokeWidth(0.0F);
					stvSingFromHot.setTextColor(ResourceUtils.getColor(R.color.color_333333));
					stvSingFromHot.setSolid(ResourceUtils.getColor(R.color.color_FFD500));
					stvSingFromHot.setText(R.string.select_song);
					tvMatchDesc.setText(ResourceUtils.getFormattedString(R.string.select_x_match_song, RoomHelper.getChallengeRoundTitle(match, lastMatch)));
				}else {
					stvSingFromHot.setVisibility(View.GONE);
					OnMicUserModel onMicUser = RoomHelper.getOnMicUser();
					if (onMicUser == null) {
						return;
					}
					tvMatchDesc.setText("你有想听的歌曲 可以告诉" + (onMicUser.gender == 1 ? "小哥哥" : "小姐姐") + "哦～");
				}
			}
		}else if (type == 2) {
			if (isSelf) {
				stvSingFromHot.setVisibility(View.VISIBLE);
				stvSingFromHot.setStrokeWidth(0.0F);
				stvSingFromHot.setTextColor(ResourceUtils.getColor(R.color.color_333333));
				stvSingFromHot.setSolid(ResourceUtils.getColor(R.color.color_FFD500));
				stvSingFromHot.setText(R.string.select_song);
				tvMatchDesc.setText(ResourceUtils.getFormattedString(R.string.select_x_match_song, RoomHelper.getChallengeRoundTitle(match, lastMatch)));
			}else {
				stvSingFromHot.setVisibility(View.GONE);
				OnMicUserModel onMicUser = RoomHelper.getOnMicUser();
				if (onMicUser == null) {
					return;
				}
				tvMatchDesc.setText("你有想听的歌曲 可以告诉" + (onMicUser.gender == 1 ? "小哥哥" : "小姐姐") + "哦～");
			}
		}else if (type == 3) {
			if (currentSong != null) {
				SpanUtils spanUtils = new SpanUtils();
				spanUtils.append(RoomHelper.getChallengeRoundTitle(match, lastMatch)).setForegroundColor(ResourceUtils.getColor(R.color.white_80));
				spanUtils.append(" " + currentSong.getMusicName()).setForegroundColor(ResourceUtils.getColor(R.color.color_FFFFFF));
				tvMatchDesc.setText(spanUtils.create());
				// The outlined style is applied even though the button stays hidden, so it is
				// already styled if something shows it later.
				if (isSelf) {
					stvSingFromHot.setVisibility(View.GONE);
					stvSingFromHot.setSolid(ResourceUtils.getColor(R.color.transparent));
					stvSingFromHot.setStrokeColor(ResourceUtils.getColor(R.color.color_F1F1F1));
					stvSingFromHot.setStrokeWidth((float) ScreenUtils.dp2px(1.0F));
					stvSingFromHot.setText(R.string.sing_from_hot);
					stvSingFromHot.setTextColor(ResourceUtils.getColor(R.color.color_F1F1F1));
					stvSingFromHot.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}else {
					stvSingFromHot.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Cases: both null goes on to updateHostInfo(null); a known host with null new info resets the
	 * room and stops; same userId returns at once; a different user resets the room and then shows
	 * the new host.
	 */
	private void updateOnMicUser(OnMicUserModel onMicUserInfo) {
		OnMicUserModel onMicUser = RoomHelper.getOnMicUser();
		if (onMicUser == null || onMicUserInfo == null) {
			if (onMicUser != null) {
				onRoomFinished();
				return;
			}
		}else {
			if (TextUtils.equals(onMicUser.userId, onMicUserInfo.userId)) {
				return;
			}
			onRoomFinished();
		}
		updateHostInfo(onMicUserInfo);
	}

	private void updateSong(SongDetailModel songDetail) {
		// The base field is set even for null, so a null song clears the current song before the
		// lyric label is reset.
		super.currentSong = songDetail;
		if (songDetail != null) {
			// Stamping the round lets applyMatchInfo's MATCHING branch tell whether this song
			// belongs to the current round.
			currentSong.setMatch(match);
			LrcView lrcView;
			// Only one lyric view is visible: the singer's own line or the listeners' line, picked
			// by whether this user is on the mic.
			if (RoomHelper.isSelfOnMic()) {
				this.lrcMyMusicLine.setVisibility(View.VISIBLE);
				lrcOtherMusicLine.setVisibility(View.GONE);
				lrcView = lrcMyMusicLine;
			}else {
				this.lrcMyMusicLine.setVisibility(View.GONE);
				lrcOtherMusicLine.setVisibility(View.VISIBLE);
				lrcView = lrcOtherMusicLine;
			}
			lrcView.loadLrc(songDetail.getMusicLrc());
			if (!TextUtils.isEmpty(songDetail.getMusicName())) {
				tvMusicName.setText(songDetail.getMusicName());
			}
		}else {
			LrcView lrcView;
			if (RoomHelper.isSelfOnMic()) {
				lrcView = lrcMyMusicLine;
			}else {
				lrcView = lrcOtherMusicLine;
			}
			lrcView.setLabel(ResourceUtils.getString(R.string.lrc_label));
			tvMusicName.setText("");
		}
	}

	public static MatchRoomFragment newInstance() {
		MatchRoomFragment fragment = new MatchRoomFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The null check covers a call after the views are gone; the lyric frame is shown even when
	 * there is no song, and nothing plays then.
	 */
	private void playCurrentSong() {
		if (flLrcView == null) {
			return;
		}
		flLrcView.setVisibility(View.VISIBLE);
		if (currentSong == null) {
			return;
		}
		// Progress ticks move the singer's lyrics and report progress only when a music URL is
		// set; listeners' lyrics follow the same ticks.
		agoraManager.setMusicCallback(new MusicCallback() {
			@Override
			public void onMusicProgress(int time, long totalTime) {
				if (lrcMyMusicLine != null) {
					if (RoomHelper.isSelfOnMic()) {
						if (currentSong != null && !TextUtils.isEmpty(currentSong.getMusicUrl())) {
							lrcMyMusicLine.updateTime(time);
							reportPlayProgress(time, totalTime);
						}
					}else {
						if (lrcOtherMusicLine != null) {
							lrcOtherMusicLine.updateTime(time);
						}
					}
				}
			}

			@Override
			public void onMusicError() {
				showSongErrorDialog();
			}

			@Override
			public void onMusicNearEnd() {

			}
		});
		// Only the on-mic user starts playback, from the burn time in climax mode or the lyric
		// prelude time otherwise; listeners only move their lyrics to the burn time.
		if (RoomHelper.isSelfOnMic()) {
			currentSong.setPlaying(true);
			if (climaxing) {
				lrcMyMusicLine.updateTime(currentSong.getBurnTime());
				agoraManager.playMusicFrom(FileUtils.getMusicPathOrDefault(currentSong.getMusicUrl()), currentSong.getBurnTime());
			}else {
				agoraManager.playMusicFrom(FileUtils.getMusicPathOrDefault(currentSong.getMusicUrl()), lrcMyMusicLine.getPreludeTime());
			}
		}else {
			if (climaxing) {
				lrcOtherMusicLine.updateTime(currentSong.getBurnTime());
			}
		}
	}

	private void stopOwnSong() {
		// Does nothing for listeners, so their current song and lyrics survive a round change.
		if (RoomHelper.isSelfOnMic()) {
			updateSong((SongDetailModel) null);
			agoraManager.stopMusic();
		}
	}

	@Override
	public void updateHostInfo(OnMicUserModel onMicUserInfo) {
		super.updateHostInfo(onMicUserInfo);
		// With no host the match process is hidden and the description row invites users onto the
		// mic with the room's red-packet amount.
		if (onMicUserInfo == null) {
			constraintMatchProcess.setVisibility(View.GONE);
			rlMatchDesc.setVisibility(View.VISIBLE);
			tvMatchDesc.setText(ResourceUtils.getFormattedString(R.string.on_click_mic_get_red_packet, NumberFormatter.formatDecimal(roomDetail.getRedPacketAmount())));
		}
		updateMicControls();
	}

	@Override
	public void onRoomDetailLoaded(RoomDetailModel roomDetailModel) {
		AppState.setRoomLoading(false);
	}

	@Override
	public void onGift(GiftAttachment message) {
		super.onGift(message);
		if (message != null) {
			// Only messages for which isSelfUser accepts the sequence id update seats, gift
			// progress and host.
			if (!isSelfUser(message.getSequenceId())) {
				return;
			}
			refreshTaskBox((List) message.getGuardSeat());
			showGiftProgress(message.getGiftProgress());
			// The host changes only when the gift is newer than the last applied room detail;
			// lastSyncTime itself is left unchanged here.
			if (lastSyncTime < message.getTimestamp()) {
				updateOnMicUser(message.getOnMicUserInfo());
			}
		}
	}

	/**
	 * 主持人上麦
	 */
	@Override
	public void onOnMic(OnMicAttachment message) {
		// Room detail is reloaded only when the broadcaster switch returns 0; any other code shows
		// a failure toast.
		int ret = agoraManager.setBroadcaster(true);
		if (ret == 0) {
			roomViewModel.loadRoomDetail(roomId);
		}else {
			ToastUtils.showToast("上麦角色切换失败");
		}
	}

	@Override
	public void onRoomEntered(RoomDetailModel roomDetail) {
		this.roomDetail = roomDetail;
		if (this.roomDetail != null) {
			// The base entry work runs once; later calls to this method only reapply the detail.
			if (firstLoad) {
				super.onRoomEntered(roomDetail);
			}
			if (this.roomDetail.getMatchInfo() != null) {
				this.match = this.roomDetail.getMatchInfo().getMatch();
				matchFlow = this.roomDetail.getMatchInfo().getFlow();
			}
			SongDetailModel songDetail = this.roomDetail.getMusic();
			updateSong(songDetail);
			if (songDetail != null) {
				songDetail.setMatch(match);
				if (RoomHelper.isSelfOnMic()) {
					// On entry the singer resumes playback only when the flow type lies strictly
					// between LISTEN and FINISH.
					if (matchFlow > RoomMatchProcess.LISTEN.getType() && matchFlow < RoomMatchProcess.FINISH.getType()) {
						playCurrentSong();
					}
				}
			}
			// Runs while firstLoad is still true, so it skips the song update already done above
			// and updateMicControls may lock the queue.
			applyRoomDetail(this.roomDetail);
			showRedPacketTip(true, false, stvRowMicro);
			agoraManager.setBroadcaster(RoomHelper.isSelfOnMic());
			// Entering after the MATCHING stage shows the stored pass or fail result at once.
			if (matchFlow > RoomMatchProcess.MATCHING.getType()) {
				showMatchResult(this.roomDetail.getMatchInfo());
			}
		}
		firstLoad = false;
	}

	@Override
	public void onTextMessage(CRoomTextMessage message) {
		super.onTextMessage(message);
		// Finds the sender among the ranked users, shows the text on that user's seat (first four
		// ranks only) and keeps it in extraParams so the next refreshTaskBox can put it back.
		if (rankList != null
				&& message != null && !TextUtils.isEmpty(message.getMsgContent())) {
			for (int i = 0; i < rankList.size(); i++) {
				CRoomRankModel model = rankList.get(i);
				if (model == null) {
					continue;
				}
				if (message != null
						&& message.getUserInfo() != null
						&& TextUtils.equals(message.getUserInfo().getSendUserId(), model.userId)) {
					if (i == 0) {
						seatFirst.showChatMessage(message.getMsgContent());
					}else if (i == 1) {
						seatSecond.showChatMessage(message.getMsgContent());
					}else if (i == 2) {
						seatThird.showChatMessage(message.getMsgContent());
					}else if (i == 3) {
						seatFourth.showChatMessage(message.getMsgContent());
					}
					extraParams.put(model.userId, message.getMsgContent());
				}
			}
		}
	}

	/**
	 * 自定义事件
	 * @param eventType
	 * @param timeMs
	 * @param msg
	 */
	@Override
	public void onUserEvent(String eventType, long timeMs, String msg) {
		// Only listeners follow the event's timestamp; the on-mic user's lyrics are driven by the
		// local music progress.
		if (!RoomHelper.isSelfOnMic()) {
			lrcOtherMusicLine.syncTime(timeMs);
			agoraManager.startTimerFrom(timeMs);
		}
	}

	/**
	 * The given list is kept and padded in place; e.g. two entries give count 2, two nulls are
	 * added and seats three and four show empty. More than four entries makes count negative, and
	 * only the first four are shown.
	 */
	public void refreshTaskBox(List<CRoomRankModel> rankList) {
		this.rankList = rankList;
		int count = 4;
		if (this.rankList == null) {
			this.rankList = new ArrayList<>();
		}else {
			count -= this.rankList.size();
		}
		Map<String, String> params = new HashMap<>();
		// Keeps saved chat only for users still ranked, copies it onto their models and drops the
		// rest; an empty map is left as it is.
		if (extraParams != null && extraParams.size() > 0) {
			for (Map.Entry<String, String> entry : extraParams.entrySet()) {
				for (CRoomRankModel model : this.rankList) {
					if (TextUtils.equals(entry.getKey(), model.userId)) {
						params.put(entry.getKey(), entry.getValue());
						model.setMsg(entry.getValue());
					}
				}
			}
			extraParams = params;
		}
		for (int i = 0; i < count; i++) {
			this.rankList.add(null);
		}
		seatFirst.setSeatInfo(this.rankList.get(0));
		seatSecond.setSeatInfo(this.rankList.get(1));
		seatThird.setSeatInfo(this.rankList.get(2));
		seatFourth.setSeatInfo(this.rankList.get(3));
	}

	@Override
	public void onRoomDetail(RoomDetailModel roomDetail) {
		if (roomDetail != null) {
			applyRoomDetail(roomDetail);
		}
	}

	private void applyRoomDetail(RoomDetailModel roomDetail) {
		// A detail older than the last one applied is dropped; an equal timestamp is still
		// applied.
		if (lastSyncTime > roomDetail.getTimestamp()) {
			return;
		}
		if (roomDetail.getMatchInfo() != null) {
			this.match = roomDetail.getMatchInfo().getMatch();
		}
		lastSyncTime = roomDetail.getTimestamp();
		showGiftProgress(roomDetail.getGiftProgress());
		updateOnMicUser(roomDetail.getOnMicUserInfo());
		// During the first entry onRoomEntered sets the song itself; later the song is replaced
		// only when either side is null or the music URL differs, so the same song is not
		// reloaded.
		if (!firstLoad) {
			SongDetailModel song = roomDetail.getMusic();
			if (currentSong == null || song == null
					|| !TextUtils.equals(currentSong.getMusicUrl(), song.getMusicUrl())) {
				updateSong(song);
			}
		}
		refreshTaskBox((List) roomDetail.getGuardSeat());
		applyMatchInfo(roomDetail);
	}

	/**
	 * The emitted value is not used; it only exists because the delayed FINISH subscription calls
	 * this method.
	 */
	private void resetFinishedRound(String credential) throws Exception {
		disposeCountDown();
		onRoomFinished();
	}

	@Override
	public void onSongChanged(SongDetailModel song) {
		// The old song is stopped before the new one loads, and autoplay is turned off before
		// playCurrentSong starts it directly.
		stopOwnSong();
		updateSong(song);
		updateMatchDesc(false, 3);
		RoomHelper.setAutoPlay(false);
		playCurrentSong();
	}

	@Override
	public void onRoomRestored() {
		tvReadyOnMic.setText(R.string.ready_on_mic);
		tvReadyOnMic.setVisibility(View.VISIBLE);
		// Tapping the tip hides it.
		tvReadyOnMic.setOnClickListener(this::hideReadyTip);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_chat_room_match;
	}

	@Override
	protected void initData() {
		super.initData();
		if (imManager != null) {
			// Registers this fragment so song changes arrive through onSongChanged.
			imManager.setSongListener((SongListener) this);
		}
	}

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	@OnClick(R.id.stvRowMicro)
	public void stvRowMicroClick() {
		tvReadyOnMic.setVisibility(View.GONE);
		if (microSortDialog == null) {
			microSortDialog = MicroSortBottomDialog.newInstance(roomId);
		}
		microSortDialog.showDialog(getChildFragmentManager());
	}

	@OnClick(R.id.stvSingFromHot)
	public void stvSingHotClick() {
		// The button's current text decides the action: the pick-song text opens the song picker,
		// any other text toggles climax mode.
		if (TextUtils.equals(stvSingFromHot.getText().toString(), ResourceUtils.getString(R.string.select_song))) {
			SelectSongBottomDialog.newInstance(RoomHelper.getMusicSheetId(), RoomHelper.getMusicSheetName(), 0)
					.showDialog(getFragmentManager());
		}else {
			climaxing = !climaxing;
			setClimaxMode(climaxing);
		}
	}

	/**
	 * Both branches end with the same text and a hidden button; only the colours, stroke and icon
	 * differ, and the field is set to match the argument.
	 */
	private void setClimaxMode(boolean climax) {
		if (climax) {
			stvSingFromHot.setStrokeWidth((float) ScreenUtils.dp2px(0.0F));
			stvSingFromHot.setSolid(ResourceUtils.getColor(R.color.color_F1F1F1));
			stvSingFromHot.setTextColor(Color.parseColor("#165E78"));
			stvSingFromHot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.room_climax_btn, 0);
		}else {
			stvSingFromHot.setSolid(ResourceUtils.getColor(R.color.transparent));
			stvSingFromHot.setStrokeColor(ResourceUtils.getColor(R.color.color_F1F1F1));
			stvSingFromHot.setStrokeWidth((float) ScreenUtils.dp2px(1.0F));
			stvSingFromHot.setTextColor(ResourceUtils.getColor(R.color.color_F1F1F1));
			stvSingFromHot.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		stvSingFromHot.setText(R.string.sing_from_hot);
		stvSingFromHot.setVisibility(View.GONE);
		climaxing = climax;
	}

	@OnClick({R.id.seatFirst, R.id.seatSecond, R.id.seatThird, R.id.seatFourth})
	public void onSeatClick(View v) {
		if (rankList == null) {
			return;
		}
		int pos = 0;
		// Seat views map to rank indexes 0 to 3; any other view is ignored.
		if (v.getId() == R.id.seatFirst) {
			pos = 0;
		}else if (v.getId() == R.id.seatSecond) {
			pos = 1;
		}else if (v.getId() == R.id.seatThird) {
			pos = 2;
		}else if (v.getId() == R.id.seatFourth) {
			pos = 3;
		}else {
			return;
		}
		openSeat(pos);
	}

	private void openSeat(int pos) {
		// Indexes past the list are ignored; a null padding entry opens the empty gift dialog, and
		// a filled seat opens that user's card.
		if (pos < rankList.size()) {
			UserInfoModel rankModel = rankList.get(pos);
			if (rankModel != null) {
				showUserCardById(rankModel.userId);
			}else {
				CommonGiftDialog.newEmptyInstance().showDialog(getChildFragmentManager());
			}
		}
	}

	public void updateMicControls() {
		// The on-mic user gets the mic toggle with the mic open and the queue unlocked; everyone
		// else gets the queue button, whose text follows the lock, and on first load a pending mic
		// application locks the queue.
		boolean onMicUserId = RoomHelper.isOnMicUserId(UserSession.getInstance().getUserId());
		if (onMicUserId) {
			flMicState.setVisibility(View.VISIBLE);
			ivMicState.setImageResource(R.drawable.room_mic_open_icon);
			stvRowMicro.setVisibility(View.GONE);
			stvRowMicro.setText(R.string.row_micro);
			tvReadyOnMic.setVisibility(View.GONE);
			micMuted = false;
			agoraManager.muteMic(false);
			RoomHelper.setQueueLocked(false);
		}else {
			if (firstLoad && roomDetail != null && roomDetail.isApplyMic()) {
				RoomHelper.setQueueLocked(true);
			}
			stvRowMicro.setVisibility(View.VISIBLE);
			flMicState.setVisibility(View.GONE);
			stvRowMicro.setText(RoomHelper.isQueueLocked() ? R.string.row_in_micro : R.string.row_micro);
		}
	}

	private void hideReadyTip(View view) {
		tvReadyOnMic.setVisibility(View.GONE);
	}

	/**
	 * The right-side red-packet icon is hidden once the dialog reports it was opened.
	 */
	private void showRedPacketDialog(View view) {
		RoomRedPacketDialogFragment fragment = RoomRedPacketDialogFragment.newInstance(RoomHelper.getRedpacket(), RoomHelper.getRoomId(), false);
		fragment.setOpenListener(() -> hideRedPacket());
		fragment.showDialog(getChildFragmentManager());
	}

	/**
	 * Reads the round, last-round flag, session key and flow into fields and RoomHelper, cancels
	 * any timer, builds this flow's views and timer, then passes the flow to shouldShowNetWarning.
	 */
	public void applyMatchInfo(RoomDetailModel roomDetail) {
		if (roomDetail == null || roomDetail.getMatchInfo() == null) {
			return;
		}
		MatchInfoModel matchInfo = roomDetail.getMatchInfo();
		this.match = matchInfo.getMatch();
		lastMatch = matchInfo.isLast();
		//设置榜单岗位的个数标记
		RoomHelper.setSeatCount(match);
		RoomHelper.setSessionKey(matchInfo.getSequenceId());
		matchFlow = matchInfo.getFlow();
		disposeCountDown();
		if (matchInfo.getFlow() == RoomMatchProcess.REDAY.getType()) {
			setClimaxMode(false);
			flLrcView.setVisibility(View.GONE);
			ivMatchSort.setVisibility(View.VISIBLE);
			ivMatchSort.setBackgroundResource(MatchIconUtils.getChallengeIcon(matchInfo.getMatch(), lastMatch));
			playCurrentSong();
		}else if (matchInfo.getFlow() == RoomMatchProcess.LISTEN.getType()) {
			agoraManager.adjustMusicVolume(12);
			flLrcView.setVisibility(View.GONE);
			ivMatchSort.setVisibility(View.VISIBLE);
			ivMatchResult.setVisibility(View.GONE);
			ivMatchSort.setBackgroundResource(MatchIconUtils.getChallengeIcon(matchInfo.getMatch(), lastMatch));
			// Counts down once a second from the server value; e.g. countDown 10 shows 10 down to
			// 1 on ticks 0 to 9, and tick 10 gives 0, which disposes the timer and hides the view.
			countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(new SimpleSubscriber<Long>(){
						@Override
						public void onNext(Long aLong) {
							super.onNext(aLong);
							if (stCountDownView == null) {
								return;
							}
							countDownLeft = matchInfo.getCountDown() - aLong;
							if (countDownLeft <= 0) {
								countDownDisposable.dispose();
								stCountDownView.setVisibility(View.GONE);
							}else {
								stCountDownView.setVisibility(View.VISIBLE);
								stCountDownView.setCountDown(matchInfo.getCountDown() - aLong.intValue());
								stCountDownView.setCountDownBg(R.drawable.room_selsong);
							}
						}
					});
		}else if (matchInfo.getFlow() == RoomMatchProcess.MATCHING.getType()) {
			// A missing song or one stamped for another round is stopped; a song of this round
			// resumes only when it is not already playing.
			if (currentSong == null
					|| currentSong.getMatch() != this.match) {
				stopOwnSong();
			}else {
				if (!currentSong.isPlaying()) {
					playCurrentSong();
				}
			}
			agoraManager.adjustMusicVolume(40);
			setClimaxMode(false);
			giftProgressGroup.setVisibility(View.VISIBLE);
			ivMatchSort.setVisibility(View.VISIBLE);
			flLrcView.setVisibility(View.VISIBLE);
			ivMatchResult.setVisibility(View.GONE);
			ivThreeSecondCountDown.setVisibility(View.GONE);
			ivMatchSort.setBackgroundResource(MatchIconUtils.getChallengeIcon(matchInfo.getMatch(), lastMatch));
			if (matchInfo.getCountDown() > 0) {
				// Big numbers first, then icons for the last three seconds; e.g. countDown 10
				// shows 10 to 4 on ticks 0 to 6, icons for 2, 1, 0 on ticks 7 to 9, and tick 10
				// hides all and disposes.
				countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeWith(new SimpleSubscriber<Long>(){
							@Override
							public void onNext(Long aLong) {
								super.onNext(aLong);
								if (ivThreeSecondCountDown == null) {
									return;
								}
								if (aLong >= matchInfo.getCountDown()) {
									countDownDisposable.dispose();
									ivThreeSecondCountDown.setVisibility(View.GONE);
									stCountDownView.setVisibility(View.GONE);
								}else if (aLong >= matchInfo.getCountDown() - 3) {
									stCountDownView.setVisibility(View.GONE);
									ivThreeSecondCountDown.setVisibility(View.VISIBLE);
									ivThreeSecondCountDown.setBackgroundResource(MatchIconUtils.getTimeIcon(matchInfo.getCountDown() - aLong.intValue() - 1));
								}else {
									stCountDownView.setVisibility(View.VISIBLE);
									stCountDownView.setCountDown(matchInfo.getCountDown() - aLong.intValue());
									stCountDownView.setCountDownBg(R.drawable.room_countdown);
								}
							}
						});
			}
		}else if (matchInfo.getFlow() == RoomMatchProcess.SHOWTIME.getType()
				|| matchInfo.getFlow() == RoomMatchProcess.GIFT.getType()) {
			// Reaching the show or gift stage counts as passing, so the pass image is shown.
			matchInfo.setPass(true);
			showMatchResult(matchInfo);
			giftProgressGroup.setVisibility(View.VISIBLE);
			flLrcView.setVisibility(View.VISIBLE);
			ivMatchSort.setVisibility(View.VISIBLE);
			ivMatchSort.setBackgroundResource(MatchIconUtils.getChallengeIcon(matchInfo.getMatch(), lastMatch));
			if (matchInfo.getCountDown() > 0) {
				stCountDownView.setCountDownVisible(false);
				stCountDownView.setCountDownBg(R.drawable.room_show_time);
				// Only the last 30 seconds are shown: the interval waits countDown-30 seconds
				// before its first tick. E.g. 50 waits 20 s and shows 30 down to 1; 20 starts at
				// once and shows 20 down to 1.
				int time = matchInfo.getCountDown() - 30;
				if (time <= 0) {
					time = 0;
				}
				countDownDisposable = Observable.interval(time, 1, TimeUnit.SECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeWith(new SimpleSubscriber<Long>(){
							@Override
							public void onNext(Long aLong) {
								super.onNext(aLong);
								if (stCountDownView == null) {
									return;
								}
								if (aLong < (matchInfo.getCountDown() - 30 <= 0 ? matchInfo.getCountDown() : 30)) {
									stCountDownView.setVisibility(View.VISIBLE);
									stCountDownView.setCountDown((matchInfo.getCountDown() - 30 <= 0 ? matchInfo.getCountDown() : 30) - aLong.intValue());
								}else {
									countDownDisposable.dispose();
									stCountDownView.setVisibility(View.GONE);
								}
							}
						});
			}
		}else if (matchInfo.getFlow() == RoomMatchProcess.FINISH.getType()) {
			// The song is cleared before the reset, so the room keeps no song from the finished
			// round.
			currentSong = null;
			showMatchResult(matchInfo);
			showRedpacket(roomDetail.getRedpacket());
			// The delayed reset is stored in the timer field, so disposeCountDown and
			// onDestroyView cancel it too. After one second resetFinishedRound stops timers and resets the
			// room.
			countDownDisposable = Observable.just("1")
					.delay(1, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(msg -> resetFinishedRound(msg));
		}
		shouldShowNetWarning(matchInfo.getFlow());
	}

	/**
	 * Also stores the week rank that the HONOUR flow later shows.
	 */
	public void showMatchResult(MatchInfoModel matchInfo) {
		ivMatchResult.setVisibility(View.VISIBLE);
		if (matchInfo.isPass()) {
			ivMatchResult.setImageResource(R.drawable.room_challenge_pass);
		}else {
			ivMatchResult.setImageResource(R.drawable.room_challenge_fail);
		}
		weekRank = matchInfo.getWeekRank();
	}

	/**
	 * Sets which description, process, red-packet and pass views show for the given flow; the
	 * first round's ready stage also runs its own timer in the shared slot.
	 */
	public void shouldShowNetWarning(int flow) {
		boolean selfOnMic = RoomHelper.isSelfOnMic();
		if (flow == RoomMatchProcess.REDAY.getType()) {
			if (match == 1) {
				rlMatchDesc.setVisibility(View.VISIBLE);
				disposeCountDown();
				// Counts 5 down to 0 on ticks 0 to 5; from tick 6 the timer disposes itself and
				// hides the description row and song button.
				countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeWith(new SimpleSubscriber<Long>(){

							@Override
							public void onNext(Long aLong) {
								super.onNext(aLong);
								if (tvMatchDesc != null) {
									if (5 - aLong < 0) {
										countDownDisposable.dispose();
										rlMatchDesc.setVisibility(View.GONE);
										stvSingFromHot.setVisibility(View.GONE);
									}
									tvMatchDesc.setText("挑战开始" + (5 - aLong));
								}
							}
						});
				if (!selfOnMic) {
					stvSingFromHot.setVisibility(View.GONE);
				}
			}else {
				rlMatchDesc.setVisibility(View.GONE);
			}
		}else if (flow == RoomMatchProcess.LISTEN.getType()) {
			rlMatchDesc.setVisibility(View.VISIBLE);
			// Autoplay is on only for the singer; the description type depends on whether this is
			// the first load.
			RoomHelper.setAutoPlay(selfOnMic);
			constraintMatchProcess.setVisibility(View.GONE);
			updateMatchDesc(selfOnMic, firstLoad ? 1 : 2);
		}else if (flow == RoomMatchProcess.MATCHING.getType()
				|| flow == RoomMatchProcess.SHOWTIME.getType()
				|| flow == RoomMatchProcess.GIFT.getType()) {
			stvSingFromHot.setVisibility(View.GONE);
			rlMatchDesc.setVisibility(View.GONE);
			stvChallengePass.setVisibility(View.GONE);
			constraintMatchProcess.setVisibility(View.VISIBLE);
			// Only the singer sees and can open the red-packet icon during these stages.
			ivRightRedPacket.setVisibility(selfOnMic ? View.VISIBLE : View.GONE);
			if (selfOnMic) {
				ivRightRedPacket.setOnClickListener(this::showRedPacketDialog);
			}
		}else if (flow == RoomMatchProcess.HONOUR.getType()) {
			// The honour stage clears the gift bar, hides the red packet and lyrics, and shows the
			// stored week rank.
			rlMatchDesc.setVisibility(View.GONE);
			constraintMatchProcess.setVisibility(View.VISIBLE);
			giftProgressGroup.setVisibility(View.GONE);
			giftProgress.setProgress(0);
			hideRedPacket();
			stvChallengePass.setVisibility(View.VISIBLE);
			stvChallengePass.setText(String.valueOf(weekRank));
			flLrcView.setVisibility(View.GONE);
		}
	}

	public void showRedpacket(RoomRedpacketModel roomRedpacketModel) {
		// Only the on-mic user gets the round-end red-packet dialog, and only when the packet is
		// present.
		if (RoomHelper.isSelfOnMic() && roomRedpacketModel != null) {
			RoomRedPacketDialogFragment.newInstance(roomRedpacketModel, RoomHelper.getRoomId(), true).showDialog(getChildFragmentManager());
		}
	}

	@Override
	public void onRoomFinished() {
		if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
			return;
		}
		// Both this and stopOwnSong read RoomHelper.isSelfOnMic() as it is before the base reset
		// runs.
		if (RoomHelper.isSelfOnMic()) {
			RoomHelper.setQueueLocked(false);
		}

		// Runs before the base reset so the song is stopped while this user still counts as on the
		// mic.
		stopOwnSong();
		super.onRoomFinished();
		disposeCountDown();
		// An empty list makes refreshTaskBox pad four nulls, so every seat shows as empty.
		refreshTaskBox(new ArrayList<>());
		ivMatchSort.setVisibility(View.INVISIBLE);
		ivMatchResult.setVisibility(View.GONE);
		ivThreeSecondCountDown.setVisibility(View.GONE);
		stCountDownView.setVisibility(View.GONE);
		stvSingFromHot.setVisibility(View.GONE);
		stvChallengePass.setVisibility(View.GONE);
		// The red-packet invite text needs the room detail for its amount, so it is skipped when
		// none is loaded.
		if (roomDetail != null) {
			rlMatchDesc.setVisibility(View.VISIBLE);
			tvMatchDesc.setVisibility(View.VISIBLE);
			tvMatchDesc.setText(ResourceUtils.getFormattedString(R.string.on_click_mic_get_red_packet,
					NumberFormatter.formatDecimal(roomDetail.getRedPacketAmount())));
		}
		// The round state goes back to its starting values: no rank, autoplay off, one seat and an
		// empty session key.
		weekRank = 0;
		RoomHelper.setAutoPlay(false);
		RoomHelper.setSeatCount(1);
		RoomHelper.setSessionKey("");
	}

	@Override
	public void onDestroyView() {
		// Cancelled before the views go away, so no countdown tick runs against the destroyed
		// layout.
		disposeCountDown();
		super.onDestroyView();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDialogDismissEvent(RoomTemplateHolder holder) {
		// Reopens the queue dialog only when the event's template equals this fragment's template
		// by ==.
		if (holder.roomTemplate == roomTemplate) {
			stvRowMicroClick();
		}
	}

}
