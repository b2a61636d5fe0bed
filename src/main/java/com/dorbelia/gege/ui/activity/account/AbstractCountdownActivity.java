/*
 * Base class for screens with an SMS-code button. startCountdown disables the button and counts
 * down 60 seconds on it, then restores it. The running timer is cancelled on a restart or when the
 * screen is destroyed.
 */
package com.dorbelia.gege.ui.activity.account;

import android.os.CountDownTimer;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

/**
 * 带短信验证码倒计时的页面基类
 */
public abstract class AbstractCountdownActivity extends GegeBaseActivity {

    private static final int COUNTDOWN_SECONDS = 60;

    private CountDownTimer countDownTimer;

    /**
     * Disables the button and shows the seconds left; after 60 s the button is enabled again with
     * the text it had before.
     */
    protected void startCountdown(SuperTextView codeView) {
        // Cancels any running timer first, so only one timer writes to the button.
        cancelCountdown();
        CharSequence label = codeView.getText();
        codeView.setEnabled(false);
        codeView.setText(COUNTDOWN_SECONDS + "s");
        countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59400 ms left shows 60s and 400 ms shows 1s, never 0s.
                codeView.setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                codeView.setEnabled(true);
                codeView.setText(label);
            }
        };
        countDownTimer.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it does not touch the button after the screen is gone.
        cancelCountdown();
        super.onDestroy();
    }
}
