/*
 * Shows three centered copies of one wave image that each grow to 1.35 times their size while
 * fading, repeating forever, with starts staggered by animationDuration so the ripples stay evenly
 * spaced. Wave size comes from XML attributes or from setup(); while the height is zero no images
 * are created and startWave and stopWave do nothing. startWave schedules the second and third
 * waves through a Handler, and stopWave clears the animations and those pending messages.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorbelia.gege.R;

/**
 * @Description 水波纹动画图片
 */
public class RippleImageView extends RelativeLayout {

    /**
     * Each wave's cycle is three times this value, so with 800 ms a cycle lasts 2400 ms and the
     * waves start at 0, 800 and 1600 ms.
     */
    private int animationDuration = 800; // 相邻波纹开始的间隔时间

    private AnimationSet[] animationSets = new AnimationSet[3];
    private ImageView[] waveImages = new ImageView[3];

    private float waveWidth;
    private float waveHeight;

    public RippleImageView(Context context) {
        super(context);
        initWaves(context);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initWaves(context);
    }

    private void initWaves(Context context) {
        setLayout(context);

        for (int i = 0; i < waveImages.length; i++) {
            // Each set captures animationDuration when built, so a later setShow_spacing_time
            // changes only the stagger, not the cycle length, until setup rebuilds the sets.
            animationSets[i] = createWaveAnimation();
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.custume_ripple_imageview);
        // Indices 0, 1 and 2 of the styleable are read as height, width and interval; missing
        // dimensions default to 0, which leaves the waves disabled.
        animationDuration = array.getInt(2, 800);
        waveWidth = array.getDimension(1, 0);
        waveHeight = array.getDimension(0, 0);
        array.recycle();
    }

    private AnimationSet createWaveAnimation() {
        AnimationSet set = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.35f, 1.0f, 1.35f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(animationDuration * 3);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(animationDuration * 3);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        return set;
    }

    private void setLayout(Context context) {
        if (waveHeight == 0) {
            return;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) waveWidth, (int) waveHeight);

        // -1 is RelativeLayout.TRUE; the same params center all three images on top of each other.
        lp.addRule(CENTER_IN_PARENT, -1);
        for (int i = 0; i < 3; i++) {
            waveImages[i] = new ImageView(context);
            waveImages[i].setImageResource(R.drawable.wave_animation_play);
            addView(waveImages[i], lp);
        }
    }

    public void startWave() {
        if (waveHeight == 0) {
            return;
        }
        // Skips while either delayed start is still pending, so repeated calls during the first
        // two intervals do not restart the sequence.
        if (!waveHandler.hasMessages(0x01) && !waveHandler.hasMessages(0x02)) {
            waveImages[0].startAnimation(animationSets[0]);
            waveHandler.sendEmptyMessageDelayed(0x01, animationDuration);
            waveHandler.sendEmptyMessageDelayed(0x02, animationDuration * 2);

        }
    }

    public void setup(Context context, float width, float height) {
        waveWidth = width;
        waveHeight = height;
        initWaves(context);
    }

    public void stopWave() {
        if (waveHeight == 0) {
            return;
        }
        for (int i = 0; i < waveImages.length; i++) {
            waveImages[i].clearAnimation();
        }
        waveHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Message 0x01 starts the second wave and 0x02 the third; any other code is ignored.
     */
    private Handler waveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ImageView waveImageView;
            AnimationSet animationSet;
            switch (msg.what) {
                case 0x01:
                    waveImageView = waveImages[1];
                    animationSet = animationSets[1];
                    break;
                case 0x02:
                    waveImageView = waveImages[2];
                    animationSet = animationSets[2];
                    break;
                default:
                    return;
            }
            waveImageView.startAnimation(animationSet);
        }
    };

    public int getShow_spacing_time() {
        return animationDuration;
    }

    public void setShow_spacing_time(int show_spacing_time) {
        this.animationDuration = show_spacing_time;
    }
}
