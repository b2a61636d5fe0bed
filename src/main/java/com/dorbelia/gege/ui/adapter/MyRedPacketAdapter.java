/*
 * Renders the user's red packets: name, total amount, an optional update time, and a status area.
 * Status 2 shows a wave progress and the cashable amount; other statuses hide the wave and show a
 * status image. For in-progress packets that image depends on the open-chances count set from
 * outside, so a new count shows only once rows are rebound.
 */
package com.dorbelia.gege.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.uiframework.widget.recycleview.BaseListAdapter;
import com.bx.uiframework.widget.recycleview.BaseListViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.MyRedPacketModel;
import com.dorbelia.gege.view.AmountView;
import com.dorbelia.gege.view.WaveProgressView;

import java.util.ArrayList;

public class MyRedPacketAdapter extends BaseListAdapter<MyRedPacketModel, BaseListViewHolder> {

    /**
     * Remaining chances to open a packet, 0 until set; zero or below makes in-progress packets use
     * the same image as expired ones.
     */
    private int openChances;
    private int selectedPosition = -1;

    public MyRedPacketAdapter() {
        super(R.layout.item_my_red_packet, new ArrayList<>());
    }

    @Override
    protected void convert(BaseListViewHolder helper, MyRedPacketModel item) {
        helper.setText(R.id.tvSongName, item.getName());

        AmountView amountView = helper.getView(R.id.amountView);
        amountView.setAmount(NumberFormatter.formatDecimal(item.getTotalAmount()));

        TextView tvUpdateTime = helper.getView(R.id.tvUpdateTime);
        if (!TextUtils.isEmpty(item.getUpdateTime())) {
            tvUpdateTime.setText(item.getUpdateTime());
            tvUpdateTime.setVisibility(View.VISIBLE);
        } else {
            tvUpdateTime.setVisibility(View.GONE);
        }

        WaveProgressView waveProgressView = helper.getView(R.id.ivPercentProgress);

        ImageView ivStatus = helper.getView(R.id.ivStatus);
        if (item.getStatus() == 2) {//现金
            ivStatus.setVisibility(View.GONE);
            helper.setVisible(R.id.rlWaveProgress, true);
            waveProgressView.setProgress(item.getPercent());

            AmountView receivedAmountView = helper.getView(R.id.receivedAmountView);
            receivedAmountView.setAmount(NumberFormatter.formatDecimal(item.getCanCashAmount()));
        } else {
            helper.setVisible(R.id.rlWaveProgress, false);
            ivStatus.setVisibility(View.VISIBLE);
            if (item.getStatus() == 3) {//进行中
                // E.g. status 3 with openChances 0 shows new_people_anniu, the same as status 1,
                // while openChances 2 shows the open image redpackets_kai.
                if (openChances <= 0) {//没有开启权限了 状态变为过期模式
                    ivStatus.setImageResource(R.drawable.new_people_anniu);
                } else {
                    ivStatus.setImageResource(R.drawable.redpackets_kai);
                }
            } else if (item.getStatus() == 1) {//过期
                ivStatus.setImageResource(R.drawable.new_people_anniu);
            } else if (item.getStatus() == -1) {//流产
                ivStatus.setImageResource(R.drawable.new_people_red_enveloped_villain);
            }
        }
    }

    /**
     * Only updates the field; rows pick up the new value when they are next bound.
     */
    public void setOpenChances(int openChances) {
        this.openChances = openChances;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
