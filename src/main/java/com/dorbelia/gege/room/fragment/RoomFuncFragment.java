/*
 * Queues incoming room events and plays them one at a time. Gift callbacks become RewardConfig
 * entries for the reward banner, plus an SVGA URL when the gift has a dynamic URL, and heart
 * updates join a separate SVGA queue. Every playback step runs through one Handler that uses three
 * message codes, and hasMessages checks stop duplicate start requests from piling up. The reward
 * view's callbacks post back into that same handler, while the svgaPlaying flag lets only one SVGA
 * run at a time. init runs from onCreateView and must come before any gift or heart callback,
 * because both paths post to the handler.
 */
package com.dorbelia.gege.room.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.svga.SvgaLoader;
import com.dorbelia.gege.R;
import com.dorbelia.gege.constant.ModeConstants;
import com.dorbelia.gege.model.room.GiftModel;
import com.dorbelia.gege.model.room.MatchInfoModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.attachment.RobHeartUpdateAttachment;
import com.dorbelia.gege.room.im.presenter.MatchListener;
import com.dorbelia.gege.room.model.RoomMatchProcess;
import com.dorbelia.gege.room.reward.RewardAnimationView;
import com.dorbelia.gege.room.reward.RewardConfig;
import com.dorbelia.gege.room.state.RoomHelper;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 具体功能
 */

public class RoomFuncFragment extends Fragment implements Handler.Callback , MatchListener {

    @BindView(R.id.anchorView)
    View anchorView;

    @BindView(R.id.llEnter)
    LinearLayout mLlEnter;

    @BindView(R.id.txvEnterMsg)
    TextView mTxvEnterMsg;

    @BindView(R.id.txvEnterName)
    TextView mTxvEnterName;

    @BindView(R.id.vsEntrance)
    ViewStub mVsEntrance;

    @BindView(R.id.vsStreamerEffect)
    ViewStub mVsStreamerEffect;

    @BindView(R.id.rewardAnimationView)
    RewardAnimationView mRewardAnimationView;

    @BindView(R.id.svgaGift)
    SVGAImageView svgaGift;
    @BindView(R.id.ivMatchResult)
    ImageView ivMatchResult;

    protected Unbinder unbinder;

    /**
     * Message codes dispatched by handleMessage: MSG_SHOW_REWARD starts the next queued reward,
     * MSG_REWARD_FREE is sent when a combo finishes, and MSG_PLAY_SVGA tries the next SVGA.
     */
    private final int MSG_SHOW_REWARD = 1001;

    private final int MSG_REWARD_FREE = 1002;

    private final int MSG_PLAY_SVGA = 1003;

    /**
     * Concurrent queues let listener callbacks offer items while handler steps poll them, without
     * locking; heartUpdateQueue is only read once svgaUrlQueue is empty.
     */
    private ConcurrentLinkedQueue<RewardConfig> rewardQueue = new ConcurrentLinkedQueue();
    private ConcurrentLinkedQueue<String> svgaUrlQueue = new ConcurrentLinkedQueue();
    private ConcurrentLinkedQueue<RobHeartUpdateAttachment> heartUpdateQueue = new ConcurrentLinkedQueue();

    private Handler handler;

    /**
     * Set when playNextSvga takes an item and cleared only in onSvgaFinished, so every exit from
     * playSvgaGift must reach onSvgaFinished or both SVGA queues stall.
     */
    private boolean svgaPlaying = false;

    public static RoomFuncFragment newInstance() {
        Bundle args = new Bundle();
        RoomFuncFragment fragment = new RoomFuncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the SVGA asynchronously and plays it on svgaGift; a finished animation, a load error,
     * an unbound view (svgaGift null) and a malformed URL each end in onSvgaFinished.
     */
    private void playSvgaGift(String url) {
        try {
            SvgaLoader.load(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (svgaGift != null) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        // Alpha is reset because the previous animation faded the view to 0 when
                        // it finished.
                        svgaGift.setAlpha(1f);
                        svgaGift.setImageDrawable(drawable);
                        svgaGift.startAnimation();
                        svgaGift.setCallback(new SVGACallback() {
                            @Override
                            public void onPause() {
                            }

                            @Override
                            public void onStep(int i, double v) {
                                
                            }

                            @Override
                            public void onFinished() {
                                // Fades out over 200 ms; onSvgaFinished schedules the next play
                                // 300 ms later, so the fade can complete first.
                                svgaGift.animate()
                                        .alpha(0f)
                                        .setDuration(200)
                                        .start();
                                onSvgaFinished();
                            }

                            @Override
                            public void onRepeat() {
                                
                            }
                        });
                    } else {
                        onSvgaFinished();
                    }
                }

                @Override
                public void onError() {
                    // 加载失败，继续播放下一个
                    onSvgaFinished();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            onSvgaFinished();
        }
    }

    /**
     * 设置奖励动画监听
     */
    private void setupRewardListener() {
        // onHidden means the slot is empty and the next reward may start; onComboFinished lets
        // onRewardSlotFree choose between extending the current reward and hiding it. Both post
        // through the handler instead of calling directly.
        mRewardAnimationView.setOnAnimationEndListener(new RewardAnimationView.RewardAnimationCallback() {
            @Override
            public void onHidden() {
                handler.sendEmptyMessage(MSG_SHOW_REWARD);
            }

            @Override
            public void onComboFinished() {
                handler.sendEmptyMessage(MSG_REWARD_FREE);
            }
        });
    }

    /**
     * 处理奖励位空闲事件
     */
    private void onRewardSlotFree() {
        if (mRewardAnimationView == null) return;

        // 检查队列中是否有相同类型的奖励
        if (!rewardQueue.isEmpty()) {
            // peek leaves the item queued so it is removed only if it matches; two consecutive
            // gifts that isSameReward accepts are merged through updateReward instead of
            // hide-then-show.
            RewardConfig nextReward = rewardQueue.peek();

            if (mRewardAnimationView.isSameReward(nextReward)) {
                // 同礼物不隐藏，直接更新
                mRewardAnimationView.updateReward(rewardQueue.poll());
                return;
            }
        }

        // 队列空或不同类型，结束动画
        mRewardAnimationView.scheduleHide();
    }

    /**
     * 开始显示奖励动画
     */
    private void startRewardAnimation() {
        // One reward shows at a time. The next one starts when the view reports onHidden.
        if (rewardQueue.isEmpty() || mRewardAnimationView == null || mRewardAnimationView.isShowing()) {
            return;
        }

        // poll can still return null if the queue was drained after the isEmpty check, hence the
        // null test.
        RewardConfig reward = rewardQueue.poll();
        if (reward != null) {
            mRewardAnimationView.show(reward);
        }
    }

    /**
     * Gift URLs take priority, so heart animations play only when no gift animation is waiting.
     */
    private void playNextSvga() {
        if (svgaPlaying) return;

        if (!svgaUrlQueue.isEmpty()) {
            svgaPlaying = true;
            String url = svgaUrlQueue.poll();
            playSvgaGift(url);
        } else if (!heartUpdateQueue.isEmpty()) {
            svgaPlaying = true;
            RobHeartUpdateAttachment attachment = heartUpdateQueue.poll();
            // A heart update plays only when the song key equals modeTwo + "_" + sequenceId; for
            // sequenceId 7 the key must end in "_7". Otherwise it is skipped, but svgaPlaying is
            // already true, so onSvgaFinished still has to clear it.
            if (attachment != null && TextUtils.equals(RoomHelper.getSongKey(), ModeConstants.modeTwo + "_" + attachment.sequenceId)) {
                playSvgaGift(attachment.flowerAnimation);
            } else {
                // 不属于当前轮次，跳过并继续下一个
                onSvgaFinished();
            }
        }
    }

    /**
     * The hasMessages check keeps at most one pending MSG_PLAY_SVGA, so several finishes or
     * enqueues in a row trigger a single attempt 300 ms later.
     */
    private void onSvgaFinished() {
        svgaPlaying = false;
        if (!handler.hasMessages(MSG_PLAY_SVGA)) {
            handler.sendEmptyMessageDelayed(MSG_PLAY_SVGA, 300);
        }
    }

    private void hideMatchResult() {
        if (ivMatchResult != null) {
            ivMatchResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMatchInfo(MatchInfoModel matchInfoModel){
        if(matchInfoModel == null) return;
        // The pass image shows only in the gift flow when the match is passed and last;
        // hideMatchResult re-checks for null because the view may be unbound when the 1.5 s post
        // runs.
        if (ivMatchResult != null && matchInfoModel.getFlow() == RoomMatchProcess.GIFT.getType() && matchInfoModel.isPass() && matchInfoModel.isLast()) {
            ivMatchResult.setVisibility(View.VISIBLE);
            ivMatchResult.setImageResource(R.drawable.room_challenge_pass_bg);
            ivMatchResult.postDelayed(this::hideMatchResult, 1500);
        }
    }

    @Override
    public void onGift(GiftAttachment attachment) {
        if (attachment == null || attachment.getGift() == null) return;
        RewardConfig rewardConfig = new RewardConfig();

        UserInfoModel fromUser = attachment.getFromUser();
        UserInfoModel toUser = attachment.getToUser();

        // A missing sender or receiver only leaves its fields unset; the gift is still queued.
        if (fromUser != null) {
            rewardConfig.setSenderId(fromUser.userId);
            rewardConfig.setTitle(fromUser.headImg);
            rewardConfig.setSubtitle(fromUser.nickName);
        }

        if (toUser != null) {
            rewardConfig.setDetail(toUser.userId);
            rewardConfig.setIconUrl(toUser.nickName);
            rewardConfig.setBackgroundUrl(toUser.headImg);
        }

        GiftModel giftModel = attachment.getGift();
        rewardConfig.setBadgeText(giftModel.getStaticUrl());
        rewardConfig.setAudioUrl(giftModel.getFullUrl());
        rewardConfig.setMaxCount(attachment.getHitNum());
        rewardConfig.setScale((float) giftModel.getPrice());
        rewardConfig.setSendText(giftModel.getName());

        // Every gift queues a reward, but an SVGA URL is queued only when the dynamic URL is
        // non-empty.
        rewardQueue.offer(rewardConfig);
        if (!TextUtils.isEmpty(attachment.getGift().getDynamicUrl())) {
            svgaUrlQueue.add(attachment.getGift().getDynamicUrl());
        }

        // 启动播放流程
        if (!handler.hasMessages(MSG_SHOW_REWARD)) {
            handler.sendEmptyMessage(MSG_SHOW_REWARD);
        }
        // If an SVGA is already playing this message does nothing, and the new URL waits until
        // onSvgaFinished reschedules.
        if (!handler.hasMessages(MSG_PLAY_SVGA)) {
            handler.sendEmptyMessage(MSG_PLAY_SVGA);
        }
    }

    @Override
    public void onRobHeartUpdate(RobHeartUpdateAttachment attachment) {
        // Heart updates are not filtered here; the round check happens when playNextSvga dequeues
        // them.
        heartUpdateQueue.add(attachment);
        if (!handler.hasMessages(MSG_PLAY_SVGA)) {
            handler.sendEmptyMessage(MSG_PLAY_SVGA);
        }
    }

    /**
     * Creates the handler on the calling thread, which is the UI thread via onCreateView. The
     * reward listener is wired last because its callbacks need both the handler and the bound
     * view.
     */
    protected void init() {
        ((RoomActivity) getActivity()).registerEventBus().setMatchListener(this);

        handler = new Handler(this);

        setupRewardListener();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true for the three known codes stops the Handler from falling back to its own
        // handleMessage.
        if (msg.what == MSG_SHOW_REWARD) {
            startRewardAnimation();
            return true;
        } else if (msg.what == MSG_REWARD_FREE) {
            onRewardSlotFree();
            return true;
        } else if (msg.what == MSG_PLAY_SVGA) {
            playNextSvga();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_func, container, false);
        // Binding must precede init because setupRewardListener dereferences mRewardAnimationView.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onDestroy comes after onDestroyView, so by now views and pending messages are gone and
        // the leftover queued items are discarded.
        rewardQueue.clear();
        svgaUrlQueue.clear();
        heartUpdateQueue.clear();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, which is why the async SVGA and match-result callbacks
        // null-check them.
        unbinder.unbind();
        ((RoomActivity) getActivity()).registerEventBus().setMatchListener(null);

        // Removing pending messages keeps queued steps from running against unbound views.
        handler.removeMessages(MSG_SHOW_REWARD);
        handler.removeMessages(MSG_REWARD_FREE);
        handler.removeMessages(MSG_PLAY_SVGA);

        super.onDestroyView();
    }
}
