/*
 * Shows a one- or two-digit countdown as number images next to a countdown picture inflated from
 * view_show_time_countdown. setCountDownBg makes the whole view visible, and setCountDown shows
 * the digit row and picks the digit icons.
 */
package com.dorbelia.gege.view.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.state.RoomDrawables;

public class ShowTimeCountDownView extends LinearLayout {

    @BindView(R.id.ivCountDown)
    ImageView ivCountDown;
    @BindView(R.id.ivDecadeNum)
    ImageView ivDecadeNum;
    @BindView(R.id.ivBitNum)
    ImageView ivBitNum;
    @BindView(R.id.llSecond)
    LinearLayout llSecond;

    public ShowTimeCountDownView(Context context) {
        super(context);
        initView();
    }

    public ShowTimeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_time_countdown, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Splits into tens and units: 25 shows icons 2 and 5, 10 shows 1 and 0, 7 hides the tens icon
     * and shows 7, and any value at or below 0 shows a single 0.
     */
    public void setCountDown(int countDown) {
        setCountDownVisible(true);
        int decade = 0;
        if (countDown > 9) {
            decade = countDown / 10;
            countDown = countDown % 10;
        } else {
            countDown = countDown <= 0 ? 0 : countDown;
        }
        if (decade == 0) {
            ivDecadeNum.setVisibility(GONE);
        } else {
            ivDecadeNum.setVisibility(VISIBLE);
            ivDecadeNum.setImageResource(RoomDrawables.getNumberIcon(decade));
        }
        ivBitNum.setImageResource(RoomDrawables.getNumberIcon(countDown));
    }

    /**
     * Shows the view and the countdown picture, but leaves the digit row's visibility unchanged.
     */
    public void setCountDownBg(int res) {
        setVisibility(VISIBLE);
        ivCountDown.setVisibility(VISIBLE);
        ivCountDown.setImageResource(res);
    }

    /**
     * Toggles only the digit row; the countdown picture keeps its own visibility.
     */
    public void setCountDownVisible(boolean visible) {
        llSecond.setVisibility(visible ? VISIBLE : GONE);
    }
}
