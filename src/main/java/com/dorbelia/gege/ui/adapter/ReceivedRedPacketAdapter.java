/*
 * Lists received red-packet income: a circular avatar with a 2.0 border in color_F35542, the song
 * name, and the received amount inserted into the get_account_x_yuan string.
 */
package com.dorbelia.gege.ui.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.recycleview.BaseListAdapter;
import com.bx.uiframework.widget.recycleview.BaseListViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.IncomeModel;

import java.util.ArrayList;

public class ReceivedRedPacketAdapter extends BaseListAdapter<IncomeModel, BaseListViewHolder> {

    public ReceivedRedPacketAdapter() {
        super(R.layout.item_received_red_packet, new ArrayList<>());

    }

    @Override
    protected void convert(BaseListViewHolder helper, IncomeModel model) {
        ImageView ivUserAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader.displayCircle(ivUserAvatar, model.getHeadImg(), 2.0F, ResourceUtils.getColor(R.color.color_F35542));
        helper.setText(R.id.tvSongName, model.getMusicName());
        // formatDecimal turns the raw amount into text before it fills the format string's
        // placeholder.
        helper.setText(R.id.tvReceiveAmount, ResourceUtils.formatString(R.string.get_account_x_yuan, NumberFormatter.formatDecimal(model.getAmount())));
    }
}
