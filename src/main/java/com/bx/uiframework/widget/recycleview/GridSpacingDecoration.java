/*
 * Gives each grid cell its gaps from its column alone. Outer sides get the edge gap, inner sides
 * split the column gap, and every cell gets the same bottom gap. Nothing is drawn.
 */
package com.bx.uiframework.widget.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid gaps: {@code spacing} between neighbouring columns, {@code lrSpacing} at the left and right
 * edges of the grid, {@code bottomSpacing} below every cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final int lrSpacing;
    private final int bottomSpacing;

    public GridSpacingDecoration(int spanCount, int spacing, int lrSpacing, int bottomSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.lrSpacing = lrSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // spanCount must be above zero, or the modulo throws. Take 3 spans, spacing 10 and
        // lrSpacing 16: columns 0, 1 and 2 get left/right 16/5, 5/5 and 5/16. An odd spacing of 7
        // splits as 3 and 4, so neighbours are still 7 apart.
        int column = position % spanCount;
        outRect.left = column == 0 ? lrSpacing : spacing / 2;
        outRect.right = column == spanCount - 1 ? lrSpacing : spacing - spacing / 2;
        outRect.bottom = bottomSpacing;
    }
}
