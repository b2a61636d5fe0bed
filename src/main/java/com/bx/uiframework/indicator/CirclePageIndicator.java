/*
 * Draws one dot per adapter page, with centres four radii apart and the row centred in the view.
 * The filled dot goes on top at the current page, plus the scroll offset unless snap is on.
 * setViewPager registers this view as the pager's page listener, and the scroll and selection
 * callbacks update currentPage and pageOffset, then redraw. Every setter invalidates, so its
 * change shows on the next draw.
 */
package com.bx.uiframework.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page; the current page's dot is filled. With snap the
 * filled dot jumps from page to page, otherwise it follows the scroll.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels.
     */
    private float radius;
    private boolean snap;
    private ViewPager viewPager;
    /**
     * Page under the filled dot; snap mode and scroll mode update it from different callbacks.
     */
    private int currentPage;
    /**
     * Fraction of the way to the next page, from 0 up to below 1, used only when snap is off.
     */
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp in pixels, e.g. 9px at density 3.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(0x88FFFFFF);
        fillPaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Paint's stroke width starts at 0, so onDraw skips the outline until setStrokeWidth sets
        // a positive width.
        strokePaint.setColor(0xFFDDDDDD);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager, so its scrolling no longer moves these dots; the
        // new pager must not be null.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Diameter including the outline, e.g. radius 9 with stroke 0 gives 18.
        int diameter = (int) Math.ceil(radius * 2 + strokePaint.getStrokeWidth());
        // n dots with one diameter of gap between each: 2·n·d − d, e.g. 5 pages and d 18 give 162
        // plus padding; 0 pages gives −d, clamped to 0 below.
        int width = (int) (pageCount() * diameter * 2 - diameter) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(width, 0), widthMeasureSpec),
                resolveSize(diameter + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 4;
        // Centre of the first dot, centring the row: width 162, radius 9 (spacing 36) and 5 dots
        // give (162 − 144) / 2 = 9.
        float startX = (getWidth() - spacing * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * spacing;
            canvas.drawCircle(cx, cy, radius, pagePaint);
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }
        // Without snap the fill slides between dots, e.g. page 1 at offset 0.5 draws at 1.5,
        // halfway between dots 1 and 2.
        float position = snap ? currentPage : currentPage + pageOffset;
        canvas.drawCircle(startX + position * spacing, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // In snap mode scrolling leaves currentPage alone, so the fill stays put until
        // onPageSelected moves it.
        if (!snap) {
            currentPage = position;
        }
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Without snap, onPageScrolled already tracks the position, so selection changes nothing.
        if (snap) {
            currentPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
