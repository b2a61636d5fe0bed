/*
 * Lists red packets to pick from, with name, formatted amount and a select mark; only the row
 * whose adapter position equals selectedPosition gets its mark selected, and -1 marks none.
 */
package com.dorbelia.gege.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.uiframework.widget.recycleview.BaseListAdapter;
import com.bx.uiframework.widget.recycleview.BaseListViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.RedPacketModel;

import java.util.ArrayList;

public class RedPacketAdapter extends BaseListAdapter<RedPacketModel, BaseListViewHolder> {

    private int selectedPosition = -1;

    /**
     * The caller chooses the layout, which must contain tvSongName, tvRedPacketNumber and
     * ivSelect.
     */
    public RedPacketAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
    }

    @Override
    protected void convert(BaseListViewHolder helper, RedPacketModel model) {
        TextView tvSongName = helper.getView(R.id.tvSongName);
        // A selected state is what a marquee TextView needs in order to scroll; whether it scrolls
        // depends on the layout.
        tvSongName.setSelected(true);
        helper.setText(R.id.tvSongName, model.getName());
        TextView tv = helper.getView(R.id.tvRedPacketNumber);
        tv.setText(NumberFormatter.formatDecimal(model.getRedpacketAmount()));
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        ivSelect.setSelected(selectedPosition == helper.getAdapterPosition());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
