/*
 * Shows one recharge record per row with its description, time and signed amount.
 */
package com.dorbelia.gege.ui.adapter;

import com.bx.uiframework.widget.recycleview.BaseListAdapter;
import com.bx.uiframework.widget.recycleview.BaseListViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.RechargeRecordModel;

import java.util.ArrayList;

public class RechargeRecordAdapter extends BaseListAdapter<RechargeRecordModel, BaseListViewHolder> {

    public RechargeRecordAdapter() {
        super(R.layout.item_recharge_record, new ArrayList<>());
    }

    @Override
    protected void convert(BaseListViewHolder helper, RechargeRecordModel model) {
        helper.setText(R.id.tvName, model.getChangeDesc());
        helper.setText(R.id.tvCreateTime, model.getTime());
        // Positive numbers get an explicit plus; zero and negatives print as they are, e.g. 5
        // shows "+5", -3 shows "-3", 0 shows "0".
        helper.setText(R.id.tvAmount, model.getNumber() > 0 ? "+" + model.getNumber() : String.valueOf(model.getNumber()));
    }
}
