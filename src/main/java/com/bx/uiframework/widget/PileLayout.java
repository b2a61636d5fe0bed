/*
 * Measures and lays out the children left to right in one row, each aligned under the top padding.
 * Both passes subtract the same overlap for every child after the first: a third of that child's
 * own measured width. Because of this, the laid-out row ends exactly where onMeasure said it
 * would.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row of overlapping children (a pile of avatars): each child starts a third of its width before
 * the previous one ends, later children drawn on top.
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static int overlap(View child) {
        return child.getMeasuredWidth() / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // With three children each 90 px wide, the content width is 90 + 60 + 60 = 210 px; the
            // height is that of the tallest child.
            width += child.getMeasuredWidth() - (i == 0 ? 0 : overlap(child));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0) {
                // Steps back by a third of this child's width. For the 90 px example the lefts are
                // 0, 60 and 120, so the last child ends at 210.
                left -= overlap(child);
            }
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }
}
