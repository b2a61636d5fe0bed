/*
 * Drives the on-screen stages of a mic-grab game round, one stage per update. onProcessUpdate
 * stores the latest game info and on-mic user, records the flow value, and uses it to choose among
 * an intro panel, a grab panel with a per-second countdown, a performer panel with a progress-bar
 * countdown and lyric ticker, and a result or nobody-grabbed panel. Heart updates from the room
 * and the user's own love clicks become Lottie heart animations. At most 30 are shown at once, and
 * the overflow is queued and drained as each animation ends. User actions and music start and stop
 * are passed to the host through RobMicListener, which should be set before updates arrive, since
 * every call to it is skipped while it is null.
 */
package com.dorbelia.gege.view;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.core.user.UserSession;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.common.utils.SimpleSubscriber;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.util.ClickFilter;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.constant.ModeConstants;
import com.dorbelia.gege.constant.RobMicRequestType;
import com.dorbelia.gege.listener.AnimatorEndListener;
import com.dorbelia.gege.model.room.OnMicUserModel;
import com.dorbelia.gege.model.room.robmic.GameInfoModel;
import com.dorbelia.gege.model.room.robmic.RobMicProcessModel;
import com.dorbelia.gege.model.room.robmic.RobMicResult;
import com.dorbelia.gege.model.room.robmic.RobQuestionModel;
import com.dorbelia.gege.model.room.robmic.RoundResultModel;
import com.dorbelia.gege.room.adapter.RobMicEmojiAdapter;
import com.dorbelia.gege.room.effect.SoundEffectPlayer;
import com.dorbelia.gege.room.im.RoomMessageFactory;
import com.dorbelia.gege.room.im.attachment.RobHeartUpdateAttachment;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.view.lrcview.LrcView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class RobMicView extends FrameLayout {

    /**
     * Callbacks to the hosting screen; each is invoked only while a listener is set.
     */
    public interface RobMicListener {
        void onRobMic(GameInfoModel gameInfo);

        void onUserClick(String userId);

        void onLoveClick(GameInfoModel gameInfo);

        void onOnMicAvatarClick(String userId, String sequenceId);

        void onFollowUser(String userId);

        void playMusic(String musicUrl, int burnMusic);

        void stopMusic();

        void onSecondAvatarClick(String userId, String sequenceId);
    }

    @BindView(R.id.ivSecondAvatar)
    ImageView ivSecondAvatar;
    @BindView(R.id.tvSecondNickname)
    TextView tvSecondNickname;
    @BindView(R.id.rvEmoji)
    RecyclerView rvEmoji;
    @BindView(R.id.tvFirstDesc)
    TextView tvFirstDesc;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    @BindView(R.id.tvSecondMusicPosition)
    TextView tvSecondMusicPosition;
    @BindView(R.id.tvSecondLoveCount)
    TextView tvSecondLoveCount;
    @BindView(R.id.lotRobMic)
    LottieAnimationView lotRobMic;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R.id.tvNoOneMusicPosition)
    TextView tvNoOneMusicPosition;
    @BindView(R.id.tvDubContent)
    TextView tvDubContent;
    @BindView(R.id.showTimeProgressBar)
    TimerProgressBar showTimeProgressBar;
    @BindView(R.id.rlNoBodyRobStep)
    RelativeLayout rlNoBodyRobStep;
    @BindView(R.id.rlFirstStep)
    RelativeLayout rlFirstStep;
    @BindView(R.id.rlSecondStep)
    RelativeLayout rlSecondStep;
    @BindView(R.id.rlThirdStep)
    RelativeLayout rlThirdStep;
    @BindView(R.id.tvCurrentRank)
    TextView tvCurrentRank;
    @BindView(R.id.tvThirdLoveCount)
    TextView tvThirdLoveCount;
    @BindView(R.id.tvThirdUpCount)
    TextView tvThirdUpCount;
    @BindView(R.id.tvThirdNickname)
    TextView tvThirdNickname;
    @BindView(R.id.ivThirdAvatar)
    ImageView ivThirdAvatar;
    @BindView(R.id.lotRipple)
    LottieAnimationView lotRipple;
    @BindView(R.id.llSecondTop)
    LinearLayout llSecondTop;
    @BindView(R.id.lotRobLove)
    LottieAnimationView lotRobLove;
    @BindView(R.id.lotRobLoveClick)
    LottieAnimationView lotRobLoveClick;
    @BindView(R.id.flLotContainer)
    FrameLayout flLotContainer;
    @BindView(R.id.stvFollow)
    SuperTextView stvFollow;
    @BindView(R.id.stvThirdFollow)
    SuperTextView stvThirdFollow;
    @BindView(R.id.lrcMusicLine)
    LrcView lrcMusicLine;
    private RobMicListener listener;
    /**
     * Holds heart updates that arrive while the container already has more than 30 children,
     * capped at 100 entries; drained one per finished animation in showNextHeart, and cleared when
     * the result stage starts and on detach.
     */
    private ConcurrentLinkedQueue<RobHeartUpdateAttachment> heartQueue = new ConcurrentLinkedQueue<>();

    /**
     * Per-second grab countdown started in showSecondStep; cancelQuestionTimer disposes it and
     * also stops sound effect 1, which that countdown plays at three seconds left.
     */
    private Disposable questionTimer;

    /**
     * Runs the progress-bar countdown on the main looper, holding the view weakly so pending
     * messages do not keep a detached view reachable. Each message 100 carries arg1 as the total
     * seconds and arg2 as the seconds elapsed, and re-sends itself one second later with arg2 plus
     * one. Example: total 10 shows 10" at elapsed 0 and 0" at elapsed 10; at elapsed 11, 11 - 10 >
     * 0 resets the bar to 0 and the chain stops.
     */
    public static class RobMicHandler extends Handler {
        private final WeakReference<RobMicView> viewRef;

        public RobMicHandler(RobMicView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            RobMicView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (msg.what == 100) {
                int maxValue = msg.arg1;
                int progress = msg.arg2;
                // Only a progress past the total ends the chain, so a progress equal to the total
                // still gets drawn as 0".
                if (progress - maxValue > 0) {
                    view.cancelProgressTimer();
                    view.resetProgress();
                    view.showTimeProgressBar.setProgress(0);
                } else {
                    view.showTimeProgressBar.setMaxValue(maxValue);
                    view.showTimeProgressBar.setProgress(progress);
                    // The generator ignores the bar's own values and uses the captured total and
                    // elapsed seconds, so the label always matches this message.
                    view.showTimeProgressBar.setQMUIProgressBarTextGenerator((bar, maxValue1, value) -> formatTimeText(maxValue, progress, bar, maxValue1, value));
                    view.scheduleCountDown(maxValue, progress + 1, true);
                }
            }
        }

        /**
         * Only maxValue and progress are used; for example, 15 and 5 give 10 followed by a
         * double-quote mark.
         */
        private static String formatTimeText(int maxValue, int progress, TimerProgressBar bar, int maxValue1, int value) {
            int remain = maxValue - progress;
            return String.valueOf(remain) + "\"";
        }
    }

    /**
     * 100 ms ticker active on the performer stage; it feeds the lyric position for music
     * questions.
     */
    private Disposable progressTimer;

    private RobMicHandler handler;

    /**
     * Flow value from the latest update; seekLrc, followCurrentUser, setFollowVisible and
     * onAvatarClick all branch on it.
     */
    private int flow;

    /**
     * Starts or restarts the countdown chain; a non-positive total is ignored. Pending message 100
     * is removed first so only one chain runs. cascade false sends at once, which is used to start
     * or resync from the server; cascade true waits one second, which is used for each tick.
     */
    private void scheduleCountDown(int maxValue, int progress, boolean cascade) {
        if (maxValue <= 0) {
            return;
        }
        if (handler == null) {
            handler = new RobMicHandler(this);
        } else {
            handler.removeMessages(100);
        }
        Message msg = new Message();
        msg.what = 100;
        msg.arg1 = maxValue;
        msg.arg2 = progress;
        if (cascade) {
            handler.sendMessageDelayed(msg, 1000);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Renders a question by its request type. Normal and sb questions show their content as plain
     * text in the lyric view. Emoji bags split the content on commas, so "a,b,c" gives three
     * adapter items. Every other type loads musicLrc into the lyric view, starting at the burn
     * time.
     */
    private void showQuestion(RobQuestionModel question, boolean needTitle) {
        if (question.requestType == RobMicRequestType.normalQuestion.getType() || question.requestType == RobMicRequestType.sbQuestion.getType()) {
            tvDubContent.setVisibility(GONE);
            rvEmoji.setVisibility(GONE);
            lrcMusicLine.setVisibility(VISIBLE);
            lrcMusicLine.showText(question.requestContent);
        } else if(question.requestType == RobMicRequestType.emojiBag.getType()) {
            rvEmoji.setVisibility(VISIBLE);
            lrcMusicLine.setVisibility(GONE);
            // The title row appears only when asked for; an empty title keeps whatever text the
            // row already had.
            if(needTitle) {
                tvDubContent.setVisibility(VISIBLE);
                if(!TextUtils.isEmpty(question.requestTitle)) {
                    tvDubContent.setText(question.requestTitle);
                }
            } else {
                tvDubContent.setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(question.requestContent)) {
                String[] emojiList = question.requestContent.split(",");
                if(emojiList != null) {
                    List<String> list =  Arrays.asList(emojiList);
                    RobMicEmojiAdapter adapter = new RobMicEmojiAdapter(list);
                    rvEmoji.setAdapter(adapter);
                }
            }
        } else {
            tvDubContent.setVisibility(GONE);
            rvEmoji.setVisibility(GONE);
            // With no lyric, the lyric view keeps its earlier visibility and content.
            if (TextUtils.isEmpty(question.musicLrc)) {
                return;
            } else {
                lrcMusicLine.setVisibility(VISIBLE);
                lrcMusicLine.setEmptyContent("");
                lrcMusicLine.loadLrc(question.musicLrc, question.getBurnTime());
            }
        }
    }

    /**
     * Newest heart timestamp accepted; updates with an equal or older timestamp are dropped, and
     * the value advances even when the update is then filtered out by stage.
     */
    private long lastHeartTimestamp;

    /**
     * Set from each process update and may be null; the performer panel, its follow tag and both
     * avatar clicks read it.
     */
    private OnMicUserModel onMicUser;

    /**
     * Latest game info; may be null until an update carries one, and the click and heart handlers
     * check or read it.
     */
    private GameInfoModel gameInfo;

    /**
     * Animates a heart at once while the container holds 30 or fewer children; otherwise it queues
     * the heart, silently dropping it once 100 are waiting.
     */
    private void enqueueHeart(RobHeartUpdateAttachment attachment) {
        if (flLotContainer.getChildCount() > 30) {
            // 这里需要判断一下队列的大小
            int maxSize = 100;
            if (heartQueue.size() < maxSize) {
                heartQueue.add(attachment);
            }
        } else {
            // 飞心形动画到界面上面
            spawnHeartAnimation();
        }
    }
    /**
     * Inflates the layout into this view and binds it; every bound field is null until this runs.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_rob_mic, this);
        ButterKnife.bind(this, this);
    }

    public RobMicView(Context context) {
        super(context);
        initView();
    }

    public RobMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RobMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * True only after this view asked the listener to play music, so stopMusic is sent once and
     * only for music it started.
     */
    private boolean musicStarted;

    /**
     * Shows the nobody-grabbed panel and stops any music it started; it reads round and total from
     * gameInfo, so it must run after gameInfo is set.
     */
    private void showNoBodyStep() {
        rlFirstStep.setVisibility(GONE);
        rlSecondStep.setVisibility(GONE);
        rlNoBodyRobStep.setVisibility(VISIBLE);
        rlThirdStep.setVisibility(GONE);
        if (listener != null) {
            if (musicStarted) {
                listener.stopMusic();
                musicStarted = false;
            }
        }
        tvNoOneMusicPosition.setText(ResourceUtils.getFormattedString(R.string.x_divided_y, gameInfo.round, gameInfo.total));
    }

    /**
     * Called when a heart animation ends; takes one queued update and animates it only if the game
     * is still on the performer stage of the same sequence. A stale entry is discarded without
     * polling another.
     */
    private void showNextHeart() {
        if (!heartQueue.isEmpty()) {
            RobHeartUpdateAttachment attachment = heartQueue.poll();
            if (gameInfo.flow == ModeConstants.modeTwo && TextUtils.equals(gameInfo.sequenceId, attachment.sequenceId)) {
                spawnHeartAnimation();
            }
        }
    }

    private void cancelQuestionTimer() {
        if (questionTimer != null && !questionTimer.isDisposed()) {
            questionTimer.dispose();
            SoundEffectPlayer.stopSoundEffect(1);
        }
    }

    private void cancelProgressTimer() {
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
        }
    }

    /**
     * Removing all handler messages ends any running countdown chain before the bar is zeroed.
     */
    private void resetProgress() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (showTimeProgressBar != null) {
            showTimeProgressBar.setProgress(0);
        }
    }

    /**
     * Adds a 67 by 200 dp heart at a random offset inside this view and plays one of two assets at
     * random. It does nothing before layout gives a size. The view must be larger than the heart
     * in both directions, because nextInt needs a positive bound. When the animation ends, the
     * heart removes itself and pulls the next queued heart, which is what drains the queue.
     */
    public void spawnHeartAnimation() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        LottieAnimationView heartView = new LottieAnimationView(getContext());
        // 心型动画设置布局
        int heartWidth = ScreenUtils.dpToPx(67.0F);
        int heartHeight = ScreenUtils.dpToPx(200.0F);
        // 随机布局的位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(heartWidth, heartHeight);
        layoutParams.leftMargin = new Random().nextInt(width - heartWidth);
        layoutParams.topMargin = new Random().nextInt(height - heartHeight);
        flLotContainer.addView(heartView, layoutParams);

        heartView.setAnimation(new Random().nextInt(2) == 0 ? "sing_heart_flower.json" : "sing_heart_flower_two.json");
        heartView.playAnimation();
        heartView.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (heartView != null) {
                    flLotContainer.removeView(heartView);
                    showNextHeart();
                }
            }
        });
    }

    /**
     * Moves the lyric only on the performer stage; the value comes from progressTimer as burn time
     * plus elapsed offset.
     */
    public void seekLrc(int progress) {
        if (flow == ModeConstants.modeTwo) {
            lrcMusicLine.updateTime(progress);
        }
    }

    /**
     * Intro panel; its text is formatted from the total number of questions.
     */
    public void showFirstStep(GameInfoModel gameInfo) {
        rlFirstStep.setVisibility(VISIBLE);
        rlSecondStep.setVisibility(GONE);
        rlThirdStep.setVisibility(GONE);
        rlNoBodyRobStep.setVisibility(GONE);
        tvFirstDesc.setText(ResourceUtils.getFormattedString(R.string.rob_mic_x_question, gameInfo.total));
    }

    /**
     * Shows the round result and clears the hearts, the lyric text and the countdown. It tags the
     * third-stage follow button with the result, which may be null, for the follow handlers. It
     * also reports the winner's id through onUserClick. musicStarted is cleared here without
     * calling stopMusic.
     */
    public void showThirdStep(RobMicProcessModel model) {
        musicStarted = false;
        rlFirstStep.setVisibility(GONE);
        rlSecondStep.setVisibility(GONE);
        rlNoBodyRobStep.setVisibility(GONE);
        rlThirdStep.setVisibility(VISIBLE);
        lotRobLove.cancelAnimation();
        lrcMusicLine.showText("");
        flLotContainer.removeAllViews();
        resetProgress();
        RoundResultModel resultModel = model.getRoundResult();
        if (resultModel != null) {
            RobMicResult result = resultModel.result;
            stvThirdFollow.setTag(result);
            if (result != null) {
                tvThirdNickname.setText(result.nickname);
                ImageLoader.displayCircle(ivThirdAvatar, result.headImg, 1.0F, ResourceUtils.getColor(R.color.color_FFFFFF));
                tvCurrentRank.setText("当前名次 " + result.rank);
                tvThirdLoveCount.setText("共获得心动 " + result.totalFlower);

                // The gain line appears only when this round added hearts.
                if (result.roundlFlower > 0) {
                    tvThirdUpCount.setText(ResourceUtils.getFormattedString(R.string.love_up_x, result.roundlFlower));
                    tvThirdUpCount.setVisibility(VISIBLE);
                } else {
                    tvThirdUpCount.setVisibility(GONE);
                }
                if (listener != null) {
                    listener.onUserClick(result.userId);
                }
            }
        }
    }

    /**
     * Entry point for each game state: the view is made visible even for a null model. The
     * previous grab countdown is cancelled before any stage is drawn, and the sequence id is
     * handed to RoomHelper for the song sheet and session key. On the result flow, the progress
     * ticker and queued hearts are dropped, and the grab flag picks the winner panel or the nobody
     * panel. A missing round result leaves the current panel as it is.
     */
    public void onProcessUpdate(RobMicProcessModel model, boolean needTitle) {
        setVisibility(VISIBLE);
        if (model != null) {
            onMicUser = model.getOnMicUserInfo();
            gameInfo = model.getGameInfo();
            if (gameInfo != null) {
                cancelQuestionTimer();
                flow = gameInfo.flow;
                // 设置唱歌记录的songKey
                RoomHelper.setSongKeyForSheet(flow, gameInfo.sequenceId);
                //设置聊天室SN
                RoomHelper.setSessionKey(gameInfo.sequenceId);
                if (flow == ModeConstants.mode) {
                    SoundEffectPlayer.playSoundEffect(3);
                    showFirstStep(gameInfo);
                } else if (flow == ModeConstants.modeOne) {
                    showSecondStep(gameInfo);
                } else if (flow == ModeConstants.modeTwo) {
                    showSecondStepWithUser(model,needTitle);
                } else if (flow == ModeConstants.modeThree) {
                    cancelProgressTimer();
                    heartQueue.clear();
                    RoundResultModel resultModel = model.getRoundResult();
                    if (resultModel != null) {
                        if (resultModel.grab) {
                            SoundEffectPlayer.playSoundEffect(5);
                            showThirdStep(model);
                        } else {
                            SoundEffectPlayer.playSoundEffect(0);
                            showNoBodyStep();
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a heart update from the room when it is newer than the last one and belongs to the
     * current sequence on the performer stage. A positive countDown restarts the bar from zero
     * with the server's remaining time. The current user's own updates skip the animation, since
     * onLotRobLoveClick already queued one locally.
     */
    public void onHeartUpdate(RobHeartUpdateAttachment attachment) {
        if (attachment != null && attachment.timestamp > lastHeartTimestamp) {
            lastHeartTimestamp = attachment.timestamp;
            // 需要判断是否是当前的sequenceId等
            if (gameInfo != null && gameInfo.flow == ModeConstants.modeTwo && TextUtils.equals(gameInfo.sequenceId, attachment.sequenceId)) {
                if (attachment.countDown > 0) {
                    scheduleCountDown(attachment.countDown, 0, false);
                }
                tvSecondLoveCount.setText("获得心动 " + attachment.roundFlower);
                if (!UserSession.isCurrentUser(attachment.userId)) {
                    // 这里需要先添加到队列里面去
                    enqueueHeart(attachment);
                }
            }
        }
    }

    /**
     * Hides the follow button of the current stage and sends a follow notice for the user tagged
     * on it. The tag must be an OnMicUserModel on the performer stage and a RobMicResult on the
     * result stage, as set by showSecondStepWithUser and showThirdStep; other flows do nothing.
     */
    public void followCurrentUser() {
        String userId;
        String userName;
        if (flow == ModeConstants.modeTwo) {
            stvFollow.setVisibility(GONE);
            Object tag = stvFollow.getTag();
            if (tag == null) {
                return;
            }
            OnMicUserModel resultModel = (OnMicUserModel) tag;
            if (resultModel == null) {
                return;
            }
            userId = resultModel.userId;
            userName = resultModel.nickName;
        } else if (flow == ModeConstants.modeThree) {
            stvThirdFollow.setVisibility(GONE);
            Object tag = stvThirdFollow.getTag();
            if (tag == null) {
                return;
            }
            RobMicResult resultModel = (RobMicResult) tag;
            if (resultModel == null) {
                return;
            }
            userId = resultModel.userId;
            userName = resultModel.nickname;
        } else {
            return;
        }
        RoomMessageFactory.sendFollowNotice(userId, userName);
    }

    /**
     * Shows and plays the ripple only when RoomHelper reports the given user number as the one on
     * mic; otherwise it stops and hides it.
     */
    public void updateRipple(int userNo) {
        if (RoomHelper.isOnMicUserNo(userNo)) {
            lotRipple.playAnimation();
            lotRipple.setVisibility(VISIBLE);
        } else {
            lotRipple.cancelAnimation();
            lotRipple.setVisibility(GONE);
        }
    }

    /**
     * Grab panel: hides the performer widgets, shows the question with its title, and for music
     * questions starts playback through the listener, marking musicStarted so a later stage stops
     * it. Sound effect 4 plays from round 2 on.
     */
    public void showSecondStep(GameInfoModel gameInfo) {
        rlSecondStep.setVisibility(VISIBLE);
        rlFirstStep.setVisibility(GONE);
        rlThirdStep.setVisibility(GONE);
        rlNoBodyRobStep.setVisibility(GONE);
        lotRipple.setVisibility(GONE);
        ivSecondAvatar.setVisibility(GONE);
        llSecondTop.setVisibility(GONE);
        lotRobLove.setVisibility(GONE);
        lotRobLoveClick.setVisibility(GONE);
        stvFollow.setVisibility(GONE);
        showTimeProgressBar.setVisibility(GONE);
        tvSecondTitle.setVisibility(VISIBLE);
        lotRobMic.setVisibility(VISIBLE);
        tvCountDown.setVisibility(VISIBLE);
        RobQuestionModel question = gameInfo.question;
        if (question != null) {
            tvSecondTitle.setText(question.requestTypeName);
            showQuestion(question,true);

            if (question.requestType == RobMicRequestType.music.getType()) {
                if (listener != null) {
                    musicStarted = true;
                    listener.playMusic(question.musicUrl, question.getBurnTime());
                }
            }
        }

        tvSecondMusicPosition.setText(ResourceUtils.getFormattedString(R.string.x_divided_y, gameInfo.round, gameInfo.total));
        lotRobMic.playAnimation();
        int countDown = gameInfo.countDown;

        if (gameInfo.round > 1) {
            SoundEffectPlayer.playSoundEffect(4);
        }

        // 倒计时
        tvCountDown.setText(String.valueOf(countDown));
        // interval emits 0, 1, 2 … starting immediately. With countDown 10 the text goes 10 … 0,
        // and at tick 11 the negative remainder disposes the timer. The field is overwritten
        // without disposing the old timer, so it relies on onProcessUpdate having cancelled it.
        questionTimer = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long value) {
                        super.onNext(value);
                        if (countDown - value >= 0) {
                            // Checked on the GameInfoModel passed to this method, not on the
                            // field.
                            if (gameInfo.flow == ModeConstants.modeOne) {
                                if (countDown - value == 3) {
                                    SoundEffectPlayer.playSoundEffect(1);
                                }
                            }
                            tvCountDown.setText(String.valueOf(countDown - value));
                        } else {
                            cancelQuestionTimer();
                        }
                    }
                });
    }

    /**
     * Performer panel: stops the grab countdown, shows the on-mic user stored by onProcessUpdate,
     * and tags the follow button with that user. It stops any music the grab stage started. With
     * needTitle false the question is not redrawn, so the lyric view keeps its earlier content.
     */
    public void showSecondStepWithUser(RobMicProcessModel model,boolean needTitle) {
        cancelQuestionTimer();
        rlSecondStep.setVisibility(VISIBLE);
        rlFirstStep.setVisibility(GONE);
        rlThirdStep.setVisibility(GONE);
        rlNoBodyRobStep.setVisibility(GONE);
        tvSecondTitle.setVisibility(GONE);
        tvCountDown.setVisibility(GONE);
        lotRipple.setVisibility(VISIBLE);
        ivSecondAvatar.setVisibility(VISIBLE);
        llSecondTop.setVisibility(VISIBLE);
        showTimeProgressBar.setVisibility(VISIBLE);
        lotRobMic.setVisibility(GONE);
        lotRobMic.cancelAnimation();
        lotRobLove.setVisibility(VISIBLE);
        lotRobLove.playAnimation();
        lotRobLoveClick.setVisibility(GONE);
        lotRobLoveClick.cancelAnimation();
        tvDubContent.setVisibility(GONE);
        stvFollow.setTag(onMicUser);
        if (onMicUser != null) {
            tvSecondNickname.setText(onMicUser.nickName);
            tvSecondLoveCount.setText("获得心动 " + onMicUser.getSequenceFlowerCount());
            ImageLoader.displayCircle(ivSecondAvatar, onMicUser.headImg, 1.0F, ResourceUtils.getColor(R.color.color_FFFFFF));

            if (listener != null) {
                if (!TextUtils.isEmpty(onMicUser.userId)) {
                    listener.onUserClick(onMicUser.userId);
                }
            }
        }

        if (listener != null) {
            if (musicStarted) {
                listener.stopMusic();
                musicStarted = false;
            }
        }

        GameInfoModel gameInfo = model.getGameInfo();
        if (gameInfo == null) {
            return;
        }
        RobQuestionModel question = gameInfo.question;
        if (question == null) {
            return;
        }
        if(needTitle) {
            showQuestion(question,false);
        }

        // The server's remaining seconds start the bar immediately, counting from zero elapsed.
        scheduleCountDown(gameInfo.countDown, 0, false);

        cancelProgressTimer();
        // Each 100 ms tick adds 100 to the offset; with burn time 30000, tick 25 seeks to 30000 +
        // 2500 = 32500. Only music questions move the lyric.
        progressTimer = Flowable.interval(0, 100, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long value) {
                        super.onNext(value);
                        if (question.requestType == RobMicRequestType.music.getType()){
                            musicProgress = (int) (value * 100);
                            seekLrc(question.getBurnTime() + musicProgress);
                        }
                    }
                });
    }

    /**
     * Both avatars report the current on-mic user with the current sequence id. The second avatar
     * goes to onSecondAvatarClick only on the performer stage while the local user is on mic; all
     * other cases go to onOnMicAvatarClick.
     */
    @OnClick({R.id.ivSecondAvatar, R.id.ivThirdAvatar})
    public void onAvatarClick(View v) {
        if (listener != null && onMicUser != null) {
            if (!TextUtils.isEmpty(onMicUser.userId)) {
                if (v.getId() == R.id.ivSecondAvatar && flow == ModeConstants.modeTwo && RoomHelper.isSelfOnMic()) {
                    listener.onSecondAvatarClick(onMicUser.userId, gameInfo.sequenceId);
                } else {
                    listener.onOnMicAvatarClick(onMicUser.userId, gameInfo.sequenceId);
                }
            }
        }
    }

    /**
     * Clears queued hearts, disposes both timers and stops the handler chain, so nothing keeps
     * ticking into a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (heartQueue != null) {
            heartQueue.clear();
        }
        cancelQuestionTimer();
        cancelProgressTimer();
        resetProgress();
    }

    /**
     * Follows the user tagged on the tapped button, casting by button id to the type that stage
     * stored. An untagged button does nothing, and the button stays visible.
     */
    @OnClick({R.id.stvFollow, R.id.stvThirdFollow})
    public void onFollowClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.stvFollow) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                OnMicUserModel resultModel = (OnMicUserModel) tag;
                listener.onFollowUser(resultModel.userId);
            } else {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                RobMicResult resultModel = (RobMicResult) tag;
                listener.onFollowUser(resultModel.userId);
            }
        }
    }

    /**
     * Reports the love tap, then replays the click animation from the start; old listeners are
     * removed first so they do not pile up across taps. A local heart for the current user is
     * queued directly through enqueueHeart, without touching lastHeartTimestamp.
     */
    @OnClick(R.id.lotRobLove)
    public void onLotRobLoveClick() {
        if (listener != null && gameInfo != null) {
            listener.onLoveClick(gameInfo);
            lotRobLoveClick.setVisibility(VISIBLE);
            lotRobLoveClick.removeAllAnimatorListeners();
            lotRobLoveClick.cancelAnimation();
            lotRobLoveClick.playAnimation();
            lotRobLoveClick.addAnimatorListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lotRobLoveClick.setVisibility(GONE);
                }
            });
            // 如果点了，也加上自己的一个
            RobHeartUpdateAttachment attachment = new RobHeartUpdateAttachment();
            attachment.sequenceId = gameInfo.sequenceId;
            attachment.userId = UserSession.getInstance().getUserId();
            attachment.timestamp = System.currentTimeMillis();
            enqueueHeart(attachment);
        }
    }

    /**
     * Rapid repeat taps are filtered out; gameInfo is passed as is and may be null.
     */
    @OnClick(R.id.lotRobMic)
    public void onLotRobMicClick() {
        if (ClickFilter.isFastClick()) {
            return;
        }
        if (listener != null) {
            listener.onRobMic(gameInfo);
        }
    }


    /**
     * Applies only to the follow button of the current stage; other flows ignore the call.
     */
    public void setFollowVisible(int visibility) {
        if (flow == ModeConstants.modeTwo) {
            stvFollow.setVisibility(visibility);
        } else if (flow == ModeConstants.modeThree) {
            stvThirdFollow.setVisibility(visibility);
        }
    }

    /**
     * Every listener call in this view is guarded, so with no listener, music does not start and
     * taps are not reported.
     */
    public void setRomMicListener(RobMicListener listener) {
        this.listener = listener;
    }

    /**
     * Offset last computed by the progress ticker; it is written and read only inside that tick.
     */
    private int musicProgress;
}
