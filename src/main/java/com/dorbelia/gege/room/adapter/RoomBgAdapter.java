/*
 * Lists background image URLs with 5dp rounded corners and marks at most one of them as selected.
 * selectedPosition is a data index, so the header count is subtracted from the holder's position
 * before comparing; -1 selects nothing.
 */
package com.dorbelia.gege.room.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;

public class RoomBgAdapter extends SimpleRecyclerAdapter<String, RecyclerViewHolder> {

    private int selectedPosition = -1;

    public RoomBgAdapter() {
        super(R.layout.item_room_bg);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.ivRoomBg);
        ImageLoader.displayWithRadius(imageView, item, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5));

        // With one header, for example, the item at adapter position 3 is marked when
        // selectedPosition is 2.
        helper.setVisible(R.id.ivSelected, selectedPosition == helper.getAdapterPosition() - getHeaderLayoutCount());
    }

    /**
     * Every row is bound again, so the old mark is cleared while the new one is drawn.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
