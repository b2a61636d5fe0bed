/*
 * Shows recharge packages as selectable cards: note count, price, a struck-through original price
 * when discounted, an optional rebate text, and a thicker red border on the selected card.
 * Selection lives in selectedPosition, which the caller sets and then must refresh rows to see.
 */
package com.dorbelia.gege.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bx.infrastructure.utils.common.DensityUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.recycleview.BaseListAdapter;
import com.bx.uiframework.widget.recycleview.BaseListViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.RechargeConfigModel;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.ArrayList;

public class RechargeConfigAdapter extends BaseListAdapter<RechargeConfigModel, BaseListViewHolder> {
    /**
     * Adapter position of the chosen card; -1 matches no row, so nothing looks selected at start.
     */
    private int selectedPosition = -1;

    public RechargeConfigAdapter() {
        super(R.layout.item_recharge_config, new ArrayList<>());
    }

    @Override
    protected void convert(BaseListViewHolder helper, RechargeConfigModel model) {

        helper.setText(R.id.tvNotesCount, ResourceUtils.formatString(R.string.x_notes, model.getMusicalNote()));
        helper.setText(R.id.tvYuanCount, ResourceUtils.formatString(R.string.x_yuan, model.getAmount()));
        AppCompatTextView tvOriginalAmount = helper.getView(R.id.tvOriginalAmount);
        // Only exact equality hides the original price; e.g. amount 6 with origin 8 shows "8"
        // struck through beside the price.
        if (model.getAmount() == model.getOriginAmount()) {
            tvOriginalAmount.setVisibility(View.GONE);
        } else {
            tvOriginalAmount.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag, so anti-aliasing is switched back on right
            // after.
            tvOriginalAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            tvOriginalAmount.getPaint().setAntiAlias(true);//去除锯齿
            tvOriginalAmount.setText(ResourceUtils.formatString(R.string.x_yuan, model.getOriginAmount()));
        }
        TextView tvDiscountDesc = helper.getView(R.id.tvDiscountDesc);
        if (!TextUtils.isEmpty(model.getRebate())) {
            tvDiscountDesc.setVisibility(View.VISIBLE);
            tvDiscountDesc.setText(model.getRebate());
        } else {
            tvDiscountDesc.setVisibility(View.GONE);
        }

        QMUIRelativeLayout qmuiRelativeLayout = helper.getView(R.id.qmuiRL);
        // The selected card gets a 2 dp border in color_FF8080, others 1 dp in color_C1C1C1; both
        // are set on every bind because rows are recycled.
        if (selectedPosition == helper.getAdapterPosition()) {
            qmuiRelativeLayout.setBorderWidth(DensityUtils.dp2px(2.0F));
            qmuiRelativeLayout.setBorderColor(ResourceUtils.getColor(R.color.color_FF8080));
        } else {
            qmuiRelativeLayout.setBorderWidth(DensityUtils.dp2px(1.0F));
            qmuiRelativeLayout.setBorderColor(ResourceUtils.getColor(R.color.color_C1C1C1));
        }
    }

    /**
     * Stores the choice only; the caller must notify the adapter so the old and new cards rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
