/*
 * Lists songs with a one-based order number, cover, title, singer and a new marker, and can show a
 * selection indicator on each row. A single stored position decides which row draws the selected
 * background, and getSelectedItem maps that position back to a song.
 */
package com.dorbelia.gege.room.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseRecyclerViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.SongDetailModel;

public class SelectSongAdapter extends BaseRecyclerAdapter<SongDetailModel, BaseRecyclerViewHolder> {


    /**
     * -1 means nothing is selected. Setting it does not redraw rows until they are bound again.
     */
    private int selectedPosition = -1;

    private boolean showSelect;

    public SelectSongAdapter(boolean showSelect) {
        super(R.layout.item_select_song);
        this.showSelect = showSelect;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, SongDetailModel item) {
        int pos = helper.getAdapterPosition();
        ImageView ivCover = (ImageView) helper.getView(R.id.ivCover);
        ImageLoader.displayWithRadiusAndError(ivCover, item.getImageUrl(),
                com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F), R.drawable.default_round_album_img, R.drawable.default_round_album_img);

        // Adapter positions start at 0, so the first row shows 1 and the tenth row shows 10.
        helper.setText(R.id.tvSortIndex, Integer.toString(pos + 1));

        helper.setText(R.id.tvSongName, item.getName());

        helper.setText(R.id.tvSinger, item.getAuthor());

        helper.setVisible(R.id.ivNewIcon, item.getIsNew());

        // The indicator is shown or hidden for all rows alike, as decided by the constructor flag.
        helper.setVisible(R.id.ivSelect, showSelect);

        helper.setBackgroundRes(R.id.ivSelect, selectedPosition == pos ? R.drawable.pop_rad_sel : R.drawable.pop_rad_def);

    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public SongDetailModel getSelectedItem() {
        // Returns null for -1 or for a position at or past the item count. For example, position 5
        // in a 5-song list yields null.
        return selectedPosition < getItemCount() && selectedPosition != -1 ? getItem(selectedPosition) : null;
    }
}
