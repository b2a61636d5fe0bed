/*
 * ViewPager whose swiping can be switched off, and which leaves touches over one chosen child to
 * that child. onInterceptTouchEvent checks the child region first, then either intercepts
 * everything (swiping off) or defers to ViewPager. onTouchEvent lets ViewPager handle events only
 * while swiping is on.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {
    /**
     * Id of the child whose touches are never intercepted; 0 or a negative value disables the
     * check, as does an id not found under this pager.
     */
    private int childId;
    private boolean enableTouchScroll = true;

    public void setEnableTouchScroll(boolean enableTouchScroll){
        this.enableTouchScroll=enableTouchScroll;
    }

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean bDispatch = false;
        try {
            if (childId > 0) {
                View child = findViewById(childId);
                if (child != null) {
                    Rect rect = new Rect();
                    child.getHitRect(rect);
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // touches inside the child view are left to the child
                    if (rect.contains(x, y)) {
                        return false;
                    }
                }
            }

            // with touch scrolling disabled every touch is intercepted
            if (enableTouchScroll && !super.onInterceptTouchEvent(event)) {
                return bDispatch;
            }
            bDispatch = true;
        } catch (IllegalArgumentException e) {

        }

        // An IllegalArgumentException from ViewPager is swallowed, and the event is then not
        // intercepted.
        return bDispatch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bHandleEvent = false;
        try {
            // With swiping off this returns false. Because the intercept above already claimed the
            // gesture, children outside the childId region receive nothing.
            if(enableTouchScroll){
                bHandleEvent = super.onTouchEvent(event);
            }

        } catch (IllegalArgumentException e) {

        }

        return bHandleEvent;

    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }
    public void setChildId(int id) {
        childId = id;
    }
}
