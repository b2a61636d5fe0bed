/*
 * Shows a floating gift-reward banner. show binds the sender, gift and text, slides the gift image
 * in, fades the whole view in over 400 ms, and when that fade ends calls updateReward.
 * updateReward picks backgrounds and effects through RewardEffectSelector and hands the count to
 * RewardComboView; it can also be called directly while the banner is up, and isSameReward
 * compares an incoming reward with currentReward. Hiding goes through one Handler message:
 * scheduleHide posts it after 2 s, while show and updateReward cancel it. The end of the count
 * animation and of the fade-out are reported through RewardAnimationCallback.
 */
package com.dorbelia.gege.room.reward;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.util.SpanUtils;
import com.dorbelia.gege.R;

/**
 * 打赏的动画效果界面
 */

public class RewardAnimationView extends FrameLayout implements Handler.Callback, RewardComboView.CountAnimationEndListener {

    /**
     * 背景界面
     */
    @BindView(R.id.rlBackground)
    RelativeLayout rlBackground;

    /**
     * 赠送者头像
     */
    @BindView(R.id.bossAvatar)
    ImageView bossAvatar;

    /**
     * 用户名
     */
    @BindView(R.id.txvName)
    TextView txvName;

    /**
     * 打赏的礼物名称
     */
    @BindView(R.id.txvRewardName)
    TextView txvRewardName;

    /**
     * 打赏礼物的图片
     */
    @BindView(R.id.ivGift)
    ImageView ivGift;

    /**
     * 一起赠送的个数
     */
    @BindView(R.id.txvSendTogether)
    TextView txvSendTogether;

    /**
     * X号
     */
    @BindView(R.id.ivX)
    ImageView ivX;

    /**
     * 赠送个数
     */
    @BindView(R.id.llCount)
    LinearLayout llCount;

    @BindView(R.id.rewardEffectView)
    RewardEffectView rewardEffectView;

    @BindView(R.id.rewardComboView)
    RewardComboView rewardComboView;

    /**
     * 爆炸背景图
     */
    @BindView(R.id.ivBoom)
    ImageView ivBoom;

    /**
     * 爆炸时的扩散背景图
     */
    @BindView(R.id.ivWarm)
    ImageView ivWarm;

    /**
     * 礼物位置移动的动画
     */
    private AnimatorSet animatorSet;

    /**
     * Explosion and spreading-glow animators, inflated once and pointed at ivBoom and ivWarm again
     * on every effect run in updateReward.
     */
    private Animator boomAnimator;
    private Animator warmAnimator;

    /**
     * 延时隐藏界面的消息id
     */
    private final int hideMessageId = 1001;
    /**
     * True from show until the hide fade-out finishes; updateReward does not change it.
     */
    private boolean shown = false;
    /**
     * Last reward passed to show or updateReward; it stays null until one of them runs.
     */
    private RewardConfig currentReward;

    public RewardAnimationView(Context context) {
        super(context);
        initView();
    }

    public RewardAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RewardAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates the layout into this FrameLayout itself, so the bind on the next line finds the
        // children under this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_reward_view, this);
        ButterKnife.bind(this, this);
        rewardComboView.setOnCountAnimationEndListener(this);
        rewardEffectView.setView(rlBackground);
        boomAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.animator_reward_boom);
        warmAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.animator_reward_warmbg);
        Animator animator1 = AnimatorInflater.loadAnimator(getContext(), R.animator.animator_gift_position);
        // These two animators name this view as their target, but setTarget on the set below
        // replaces the target of each child, so all three move ivGift: down from -200 px over 200
        // ms, then across from -200 px after a 200 ms delay.
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(this, "translationY", -200, 0);
        animation1.setDuration(200);
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(this, "translationX", -200, 0);
        animation2.setDuration(200);
        animation2.setStartDelay(200);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animation2, animation1, animator1);
        animatorSet.setTarget(ivGift);
        // The handler only exists after this line runs, and Handler(Callback) posts to the looper
        // of the thread that constructs the view.
        handler = new Handler(this);
    }

    /**
     * 绑定打赏者的基本信息
     */
    private void bindReward(RewardConfig reward) {
        // Avatar comes from getTitle, the gift image from getBadgeText and the sender name from
        // getSubtitle.
        ImageLoader.displayAvatar(bossAvatar, reward.getTitle());
        ImageLoader.display(ivGift, reward.getBadgeText());
        txvName.setText(reward.getSubtitle());
        SpanUtils spanUtils = new SpanUtils();
        // The gift line reads 送一个 followed by getSendText, all in color_FFD76F.
        spanUtils.append("送一个" + reward.getSendText()).setForegroundColor(ResourceUtils.getColor(R.color.color_FFD76F));
        txvRewardName.setText(spanUtils.create());
        // Only the content background is applied here; the effect flags of the selector are read
        // in updateReward.
        RewardEffectSelector selector = new RewardEffectSelector(reward.getScale(), reward.getMaxCount());
        rlBackground.setBackgroundResource(selector.effectType.contentBg);
    }

    @Override
    public void onCountAnimationEnd() {
        // Forwards the end of the combo count animation; with no callback set, the event is
        // dropped.
        if (callback != null) {
            callback.onComboFinished();
        }
    }

    private Handler handler;

    /**
     * Same sender id, detail and badge image count as the same reward; call only after show,
     * because currentReward is null before that.
     */
    public boolean isSameReward(RewardConfig reward) {
        return TextUtils.equals(currentReward.getSenderId(), reward.getSenderId())
                && TextUtils.equals(currentReward.getDetail(), reward.getDetail())
                && TextUtils.equals(currentReward.getBadgeText(), reward.getBadgeText());
    }

    /**
     * 延时隐藏界面
     */
    public void scheduleHide() {
        // Removing first keeps at most one pending hide, so each call restarts the 2000 ms
        // countdown: calls at 0 ms and 1500 ms hide at 3500 ms.
        handler.removeMessages(hideMessageId);
        handler.sendEmptyMessageDelayed(hideMessageId, 2000);
    }

    /**
     * 显示出来赠送界面
     */
    public void show(RewardConfig reward) {
        // Cancels a pending hide left by the previous reward so it cannot fade out the new one.
        handler.removeMessages(hideMessageId);
        shown = true;
        currentReward = reward;
        setVisibility(VISIBLE);
        //绑定信息
        bindReward(reward);
        //隐藏界面,让缩放动画显示
        llCount.setVisibility(GONE);
        rewardEffectView.setVisibility(GONE);
        // Gift and glow images start fully transparent before the entrance animations run.
        ivGift.setAlpha(0);
        ivWarm.setAlpha(0);
        //礼物出现的动画开始执行
        animatorSet.start();
        //界面同时渐显
        setAlpha(0.0f);
        // The listener of this fade chains into updateReward once the banner is fully visible.
        animate().alpha(1.0f)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //界面渐显之后,开始执行动画效果
                        updateReward(reward);
                    }
                })
                .start();
    }

    /**
     * 更新界面上的礼物数字和特效
     */
    public void updateReward(RewardConfig reward) {
        handler.removeMessages(hideMessageId);
        // The listener is detached before cancel so that an interrupted show or hide fade does not
        // run its end action; alpha is then forced to 1 so the banner is fully visible.
        animate().setListener(null).cancel();
        setAlpha(1.0f);
        currentReward = reward;
        RewardEffectSelector selector = new RewardEffectSelector(reward.getScale(), reward.getMaxCount());
        rlBackground.setBackgroundResource(selector.effectType.contentBg);
        // The together-sent label shows only when getMinCount exceeds 1: hidden for 1, shown for
        // 10.
        if (reward.getMinCount() > 1) {
            txvSendTogether.setVisibility(VISIBLE);
        } else {
            txvSendTogether.setVisibility(GONE);
        }
        // Ending a running animator before start makes a repeated reward restart the explosion and
        // glow from the first frame.
        if (selector.exactCount) {
            ivBoom.setVisibility(VISIBLE);
            ivBoom.setImageResource(selector.effectType.boomBg);
            boomAnimator.setTarget(ivBoom);
            if (boomAnimator.isRunning()) {
                boomAnimator.end();
            }
            boomAnimator.start();

            ivWarm.setImageResource(selector.effectType.warmBg);
            ivWarm.setVisibility(VISIBLE);
            warmAnimator.setTarget(ivWarm);
            if (warmAnimator.isRunning()) {
                warmAnimator.end();
            }
            warmAnimator.start();
        } else {
            // Without an exact hit, the glow is stopped and hidden; ivBoom is left as it is.
            warmAnimator.end();
            ivWarm.setVisibility(GONE);
        }

        if (selector.matched) {
            rewardEffectView.setVisibility(VISIBLE);
            // The light effect is sized to the background's current laid-out bounds and gets a
            // freshly decoded bitmap on each call.
            rewardEffectView.setSize(new Rect(0, 0, rlBackground.getWidth(), rlBackground.getHeight()));
            rewardEffectView.setBitmap(BitmapFactory.decodeResource(getResources(), selector.effectType.lightBg));
            rewardEffectView.postInvalidate();
            rewardEffectView.start();
        }
        int maxCount = reward.getMaxCount();
        llCount.setVisibility(VISIBLE);
        // bigCountText selects the larger count animation; its end comes back through
        // onCountAnimationEnd.
        rewardComboView.showCount(maxCount, selector.bigCountText);
    }

    public boolean isShowing() {
        return this.shown;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == hideMessageId) {
            animate().alpha(0.0f)
                    .setDuration(400)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            shown = false;
                            if (callback != null) {
                                callback.onHidden();
                            }
                        }
                    })
                    .start();
            return true;
        }
        return false;
    }

    //<editor-fold desc="动画结束的回调">
    private RewardAnimationCallback callback;

    public void setOnAnimationEndListener(RewardAnimationCallback listener) {
        callback = listener;
    }

    public interface RewardAnimationCallback {
        void onHidden();

        void onComboFinished();
    }
    //</editor-fold>
}
