/*
 * Reserves one pixel after each item in getItemOffsets, then paints that pixel in onDraw. Both
 * methods must use the same size and orientation, or the line lands on top of an item instead of
 * in the gap.
 */
package com.bx.uiframework.widget.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel divider after every item: a horizontal line under each row for
 * {@link LinearLayout#HORIZONTAL} (0), a vertical line right of each column otherwise.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The width of the gap and the line thickness; getItemOffsets and onDraw both read it.
     */
    private final int size = 1;

    public LinearDividerDecoration(Context context, int orientation, int color) {
        this.orientation = orientation;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // HORIZONTAL means a horizontal line, so the space goes below the item. Any other value
        // reserves space to its right.
        if (orientation == LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the children attached at the moment are drawn. Each line starts at the child's
        // bottom or right edge, inside the pixel reserved above.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayout.HORIZONTAL) {
                // The line spans the list's width inside its padding, so padded areas stay bare.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
