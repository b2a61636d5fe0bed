/*
 * Shows withdrawal records: a status icon for started, succeeded or failed (0, 1, 2), a return
 * label only on failure, the name, time, amount and an optional friend-award line. The data list
 * comes from the caller rather than a new empty one.
 */
package com.dorbelia.gege.ui.adapter;

import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.recycleview.BaseListAdapter;
import com.bx.uiframework.widget.recycleview.BaseListViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.WithdrawalRecordModel;

import java.util.List;

public class WithdrawalRecordAdapter extends BaseListAdapter<WithdrawalRecordModel, BaseListViewHolder> {
    public WithdrawalRecordAdapter(List<WithdrawalRecordModel> data) {
        super(R.layout.item_withdrawal_record, data);
    }

    @Override
    protected void convert(BaseListViewHolder helper, WithdrawalRecordModel item) {
        //0 提现开始  1 提现成功  2 提现失败
        if(item.getStatus() == 0){
            helper.setImageResource(R.id.ivRecordStatus, R.drawable.icon_withdrawal_doing);
            helper.setVisible(R.id.tvReturn, false);
        } else if(item.getStatus() == 1){
            helper.setImageResource(R.id.ivRecordStatus, R.drawable.icon_withdrawal_success);
            helper.setVisible(R.id.tvReturn, false);
        } else if(item.getStatus() == 2){
            helper.setImageResource(R.id.ivRecordStatus, R.drawable.icon_withdrawal_fail);
            helper.setVisible(R.id.tvReturn, true);
        }

        helper.setText(R.id.tvRedPacketName, item.getName());
        helper.setText(R.id.tvCreateTime, item.getCreateTime());

        // A failed withdrawal shows the amount without a plus sign; started and successful ones,
        // and any other status, get "+".
        if(item.getStatus() == 2){
            helper.setText(R.id.tvAmount, NumberFormatter.formatDecimal(item.getAmount()));
        }else{
            helper.setText(R.id.tvAmount, "+" + NumberFormatter.formatDecimal(item.getAmount()));
        }

        // An award above zero shows the friend-award line with the formatted value; zero or less
        // hides it, which also clears it on recycled rows.
        if (item.getAward() > 0) {
            helper.setVisible(R.id.tvAward, true);
            helper.setText(R.id.tvAward, ResourceUtils.formatString(R.string.red_packet_from_friend, NumberFormatter.formatDecimal(item.getAward())));
        } else {
            helper.setVisible(R.id.tvAward, false);
        }


    }
}
