package com.bx.uiframework.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List set-up under the name some screens use; {@link ViewUtils} does the work.
 */
public class RecyclerViewUtil {

    private RecyclerViewUtil() {
    }

    public static void setupGridLayout(RecyclerView recyclerView, int spanCount, int spacing, int lrSpacing, int bottomSpacing) {
        ViewUtils.initGridSpacing(recyclerView, spanCount, spacing, lrSpacing, bottomSpacing);
    }
}
