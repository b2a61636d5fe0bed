/*
 * Lists songs for search results, optionally with a rounded album cover, and marks one row as
 * selected with a radio-style background. Selection is a single stored position: callers set it
 * with setSelectedPosition and read the chosen song back through getSelectedItem.
 */
package com.dorbelia.gege.room.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseRecyclerViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.SongDetailModel;

public class SearchSongAdapter extends BaseRecyclerAdapter<SongDetailModel, BaseRecyclerViewHolder> {


    /**
     * -1 means nothing is selected. Changing this field does not redraw rows by itself; rows pick
     * up the new value on their next bind.
     */
    private int selectedPosition = -1;
    private boolean showCover;

    public SearchSongAdapter(boolean showCover) {
        super(R.layout.item_search_song);
        this.showCover = showCover;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, SongDetailModel item) {
        int pos = helper.getAdapterPosition();


        ImageView ivCover = helper.getView(R.id.ivCover);
        // Whether covers show is fixed at construction and applies to every row alike.
        if (showCover) {
            ivCover.setVisibility(View.VISIBLE);
            ImageLoader.displayWithRadiusAndError(ivCover, item.getImageUrl(),
                    com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F), R.drawable.default_round_album_img, R.drawable.default_round_album_img);
        } else {
            ivCover.setVisibility(View.GONE);
        }

        helper.setText(R.id.tvSongName, item.getName());

        helper.setText(R.id.tvSinger, item.getAuthor());

        // Rows are compared by adapter position, so only the row at the stored index gets the
        // selected background and all others get the default one.
        helper.setBackgroundRes(R.id.ivSelect, selectedPosition == pos ? R.drawable.search_rad_sel : R.drawable.search_rad_def);

    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public SongDetailModel getSelectedItem() {
        // Returns null for -1, and any other value goes straight to getItem.
        return selectedPosition != -1 ? getItem(selectedPosition) : null;
    }
}
