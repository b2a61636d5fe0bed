package com.bx.uiframework.widget.recycleview;

/**
 * The grid gaps of {@link GridSpacingDecoration} under the name some grids use.
 */
public class GridSpaceItemDecoration extends GridSpacingDecoration {

    public GridSpaceItemDecoration(int spanCount, int spacing, int lrSpacing, int bottomSpacing) {
        super(spanCount, spacing, lrSpacing, bottomSpacing);
    }
}
