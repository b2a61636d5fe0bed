/*
 * Scroller that runs every scroll for one settable duration in milliseconds, 800 by default,
 * whatever duration the caller asks for.
 */
package com.bx.uiframework.widget.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * BanerScroller的定义
 *
 */
public class BannerScroller extends Scroller {

    private int duration = 800;//滚动时长

    public BannerScroller(Context context) {
        super(context);
    }


    /**
     * 设置滚动的时长
     * @param duration 时长
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is replaced by the field, so both overloads always use
        // the value last given to setDuration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
