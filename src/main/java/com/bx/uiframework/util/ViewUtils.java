/*
 * Applies preset RecyclerView setups, each marked fixed-size: vertical lists with a
 * LinearDividerDecoration and grids with an optional GridSpacingDecoration. It also reads trimmed
 * text from a text view.
 */
package com.bx.uiframework.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.R;
import com.bx.uiframework.widget.recycleview.GridSpacingDecoration;
import com.bx.uiframework.widget.recycleview.LinearDividerDecoration;

/**
 * @desc 增加默认列表配置
 */
public class ViewUtils {
    public static void initLinearList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // Fixed size tells RecyclerView that its own size does not depend on adapter content, so
        // item changes need not relayout the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // Uses orientation 0 and the shared divider color resource; each call adds another
        // decoration, so calling this twice on one view stacks two dividers.
        recyclerView.addItemDecoration(new LinearDividerDecoration(recyclerView.getContext(), 0, ResourceUtils.getColor(R.color.uf_divider_color)));
    }

    public static void initGridList(RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        recyclerView.setHasFixedSize(true);
    }

    public static void initLinearDivider(RecyclerView recyclerView, int orientation, int color) {
        // The layout manager is always vertical here; orientation reaches only the divider
        // decoration.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new LinearDividerDecoration(recyclerView.getContext(), orientation, color));
    }

    public static void initGridSpacing(RecyclerView recyclerView, int spanCount, int spacing, int lrSpacing, int bottomSpacing) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        recyclerView.setHasFixedSize(true);
        // The same spanCount feeds both the layout manager and the decoration, so the spacing
        // lines up with the columns.
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, lrSpacing, bottomSpacing));
    }

    /**
     * Description 获取输入框中的字符串
     *
     * @param view view
     */
    public static String getInputText(View view) {
        // Text is trimmed at both ends; a null view or any view that is not a TextView yields an
        // empty string.
        if (view instanceof EditText) {
            return (((EditText) view).getText().toString()).trim();
        } else if (view instanceof TextView) {
            return (((TextView) view).getText().toString()).trim();
        }
        return "";
    }
}
