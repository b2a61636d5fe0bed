/*
 * Renders one gold/micro balance change per row, reusing the recharge-record layout. It picks a
 * fixed label and a sign for the amount by comparing the record's change type with RechargeType
 * constants. Only withdrawal shows a minus sign; every other type, including unrecognized ones,
 * shows a plus.
 */
package com.dorbelia.gege.ui.adapter;

import com.bx.uiframework.widget.recycleview.BaseListAdapter;
import com.bx.uiframework.widget.recycleview.BaseListViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.constant.RechargeType;
import com.dorbelia.gege.model.GoldMicroRecordItemModel;

import java.util.ArrayList;

public class GoldMicroRecordAdapter extends BaseListAdapter<GoldMicroRecordItemModel, BaseListViewHolder> {

    public GoldMicroRecordAdapter() {
        super(R.layout.item_recharge_record, new ArrayList<>());
    }


    @Override
    protected void convert(BaseListViewHolder helper, GoldMicroRecordItemModel model) {

        // The shared layout holds two cover icons; this list always hides the notes one and shows
        // the micro one, so a recycled row never keeps the wrong one.
        helper.setVisible(R.id.ivCoverNotes,false);
        helper.setVisible(R.id.ivCoverMicro,true);
        helper.setText(R.id.tvCreateTime,model.getTime());
        int type = model.getChangeType();


        // Each matched type returns early, so later checks never overwrite its label or sign.
        if (RechargeType.withdrawal.getType() == type) { //提现
            helper.setText(R.id.tvName, "红包提现使用");
            helper.setText(R.id.tvAmount, "-" + model.getNumber());
            return;
        }

        if (RechargeType.survivalMatch.getType() == type) {//晋级赛
            helper.setText(R.id.tvName, "晋级赛获得");
            helper.setText(R.id.tvAmount, "+" + model.getNumber());
            return;
        }

        if (RechargeType.challengeMatch.getType() == type) {//挑战赛

            helper.setText(R.id.tvName, "挑战赛闯关");
            helper.setText(R.id.tvAmount, "+" + model.getNumber());
            return;
        }

        if (RechargeType.withdrawalRefund.getType() == type) {//提现退款

            helper.setText(R.id.tvName, "提现退款");
            helper.setText(R.id.tvAmount, "+" + model.getNumber());
            return;
        }

            // An unknown type gets an empty name but still a plus-prefixed amount, which also
            // clears a label left over from a recycled row.
            if (RechargeType.ktv.getType()==type){
                helper.setText(R.id.tvName, "KTV获得");
                helper.setText(R.id.tvAmount, "+" + model.getNumber());
            } else {
                helper.setText(R.id.tvName, "");
                helper.setText(R.id.tvAmount, "+" + model.getNumber());
            }

    }
}
