/*
 * Renders a number as a row of digit images and plays an entry animation on it. showCount rebuilds
 * the children from the decimal text of the count through addDigit, then runs a fresh AnimatorSet
 * that joins a 200 ms drop from -translationDistance to 0 with either the small or the large
 * inflated count animator. Both inflated animators share one listener that reports their end to
 * the CountAnimationEndListener, which RewardAnimationView uses to signal that a combo has
 * finished.
 */
package com.dorbelia.gege.room.reward;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbelia.gege.R;

/**
 * 打赏界面控件,用来显示打赏者的打赏次数,有大小两种样式
 */

public class RewardComboView extends LinearLayout {

    /**
     * 两种动画效果
     */
    private AnimatorSet smallCountAnimator;
    private AnimatorSet bigCountAnimator;

    /**
     * 移动数字界面的动画
     */
    private AnimatorSet countAnimatorSet;

    /**
     * 数字向上运动的位移
     */
    private int translationDistance = 0;
    private CountAnimationEndListener countEndListener;

    /**
     * Leaves both animators null and translationDistance and digitPadding at 0; that setup exists
     * only in the two-argument constructor used for layout inflation.
     */
    public RewardComboView(Context context) {
        super(context);
    }

    public RewardComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One listener serves both count animators; only onAnimationEnd does any work.
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (countEndListener != null) {
                    countEndListener.onCountAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        smallCountAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_dashang_count);
        smallCountAnimator.addListener(listener);
        // Each inflated animator targets this view, so whatever it animates applies to the whole
        // digit row.
        smallCountAnimator.setTarget(this);
        bigCountAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_dashang_count_big);
        bigCountAnimator.addListener(listener);
        bigCountAnimator.setTarget(this);
        // 10 dp of upward offset and 2 dp of padding per digit, converted to pixels.
        translationDistance = getResources().getDimensionPixelSize(R.dimen.dp_10);
        digitPadding = getResources().getDimensionPixelSize(R.dimen.dp_2);
    }

    /**
     * Field initializers run before any constructor body whatever their position, so this 0 is
     * replaced in the two-argument constructor.
     */
    private int digitPadding = 0;

    private void addDigit(char c) {
        ImageView digitView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        digitView.setLayoutParams(layoutParams);
        digitView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        digitView.setPadding(digitPadding, digitPadding, digitPadding, digitPadding);
        // Each digit character picks the drawable at its own index; any other character, such as
        // '-', adds no view.
        switch (c) {
            case '0':
                digitView.setBackgroundResource(digitDrawables[0]);
                break;
            case '1':
                digitView.setBackgroundResource(digitDrawables[1]);
                break;
            case '2':
                digitView.setBackgroundResource(digitDrawables[2]);
                break;
            case '3':
                digitView.setBackgroundResource(digitDrawables[3]);
                break;
            case '4':
                digitView.setBackgroundResource(digitDrawables[4]);
                break;
            case '5':
                digitView.setBackgroundResource(digitDrawables[5]);
                break;
            case '6':
                digitView.setBackgroundResource(digitDrawables[6]);
                break;
            case '7':
                digitView.setBackgroundResource(digitDrawables[7]);
                break;
            case '8':
                digitView.setBackgroundResource(digitDrawables[8]);
                break;
            case '9':
                digitView.setBackgroundResource(digitDrawables[9]);
                break;
            default:
                return;
        }
        addView(digitView);
    }

    /**
     * 显示打赏的次数,将每一位对应的图片加到一个imageview上,再播放出数字突出的动画
     *
     * @param count   奖励个数
     * @param bigText 是否使用大字体的动画
     */
    public void showCount(int count, boolean bigText) {
        // Old digit views are dropped so that a new count never appends to the previous one.
        clearAnimation();
        removeAllViews();
        String countText = String.valueOf(count);
        int length = countText.length();
        // For example, 120 becomes '1', '2', '0' and adds three image views, while -5 adds only
        // the '5'.
        for (int i = 0; i < length; i++) {
            addDigit(countText.charAt(i));
        }
        // A still-running set is cancelled so that two sets never drive translationY or the shared
        // inflated animators at once.
        if (countAnimatorSet != null && countAnimatorSet.isRunning()) {
            countAnimatorSet.cancel();
        }
        countAnimatorSet = new AnimatorSet();
        // Resets the offset so the drop always starts from the same place, even after a cancel
        // midway.
        setTranslationY(0.0f);
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "translationY", -translationDistance, 0);
        animation.setDuration(200);
        if (bigText) {
            countAnimatorSet.playTogether(animation, bigCountAnimator);
        } else {
            countAnimatorSet.playTogether(animation, smallCountAnimator);
        }
        countAnimatorSet.start();
    }

    /**
     * Indexed by digit value: the image for 0 sits at index 0, through the image for 9 at index 9.
     */
    private final int[] digitDrawables = new int[]{
            R.drawable.reward_zero,
            R.drawable.reward_one,
            R.drawable.reward_two,
            R.drawable.reward_three,
            R.drawable.reward_four,
            R.drawable.reward_five,
            R.drawable.reward_six,
            R.drawable.reward_seven,
            R.drawable.reward_eight,
            R.drawable.reward_nine,
    };


    /**
     * 数字动画结束后的回调
     */
    public interface CountAnimationEndListener {
        void onCountAnimationEnd();
    }

    public void setOnCountAnimationEndListener(CountAnimationEndListener listener) {
        countEndListener = listener;
    }
}
