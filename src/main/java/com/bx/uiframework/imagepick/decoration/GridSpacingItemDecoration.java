/*
 * Gives each item of a GridLayoutManager RecyclerView left, right and top offsets. These spread
 * the horizontal gap across columns in proportion to span index and separate rows vertically, with
 * a separate formula for right-to-left layouts. Spacing comes from a Builder, where a non-zero
 * uniform spacing overrides the separate horizontal and vertical values.
 */
package com.bx.uiframework.imagepick.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean isRtl;
    /**
     * Cached from the first parent passed in; the cast throws if that parent's layout manager is
     * not a GridLayoutManager.
     */
    private GridLayoutManager layoutManager;

    private GridSpacingItemDecoration(Builder builder) {
        isRtl = builder.rtl;
        // Uniform spacing wins whenever it is non-zero; a zero value falls back to the individual
        // horizontal and vertical values.
        if (builder.spacing != 0) {
            horizontalSpacing = verticalSpacing = builder.spacing;
        } else {
            horizontalSpacing = builder.horizontalSpacing;
            verticalSpacing = builder.verticalSpacing;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (layoutManager == null) {
            layoutManager = (GridLayoutManager) parent.getLayoutManager();
        }
        int column = layoutManager.getSpanCount();
        // item position
        int position = parent.getChildAdapterPosition(view);
        // 占用屏幕宽度大小
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);

        // 处于屏幕中的位置
        int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, column);
        int childCount = parent.getAdapter().getItemCount();
        boolean isLast;
        boolean isTop;
        // For single-span items the row is last when no full row fits after it, e.g. 3 columns, 7
        // items, position 6 at span 0 gives 9 > 6 (last), while position 3 gives 6 > 6 (not last).
        if (spanSize == 1) {
            isLast = position + column - spanIndex > childCount - 1;
        } else {
            isLast = position - spanIndex / spanSize > childCount - 1;
        }
        // Items in span group 0 form the first row, which gets no top offset in left-to-right
        // layouts.
        isTop = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, column) == 0;

        if (isRtl) {
            // Mirrored left-to-right formula, e.g. 3 columns, spacing 30: span 0 gets left 30 and
            // right 10, span 2 gets left 10 and right 30; this branch also adds a bottom offset on
            // the last row.
            outRect.left = horizontalSpacing - spanIndex * horizontalSpacing / column;
            outRect.right = (spanIndex + spanSize) * horizontalSpacing / column;
            outRect.top = verticalSpacing;
            outRect.bottom = isLast ? verticalSpacing : 0;
        } else {
            // With 3 columns and spacing 30, spans 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
            // 0, so each gap between neighbours adds up to 30 and the outer edges get none.
            outRect.left = spanIndex * horizontalSpacing / column;
            outRect.right = horizontalSpacing - (spanIndex + spanSize) * horizontalSpacing / column;
            outRect.top = isTop ? 0 : verticalSpacing;
        }
    }

    public static final class Builder {

        private int horizontalSpacing;
        private int verticalSpacing;
        private boolean rtl;
        private int spacing;

        private Builder() {

        }

        public Builder spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public GridSpacingItemDecoration build() {

            return new GridSpacingItemDecoration(this);
        }

        public Builder setHorizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            return this;
        }
    }
}
