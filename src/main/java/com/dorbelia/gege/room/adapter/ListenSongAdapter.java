/*
 * Lists the songs of one sheet in item_listen_song with a cover, title, singer and a "new" marker.
 * A row is highlighted only when two checks both pass: the sheet id this adapter was built with
 * must equal SongPlaylistManager's current sheet id, and the item must equal its current song. A
 * highlighted row shows the play-state icon instead of its index and colours title and singer with
 * color_FF8080. playingIndex is fixed at construction, and rows pick up a change in the current
 * song only when they are bound again.
 */
package com.dorbelia.gege.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.room.state.SongPlaylistManager;

public class ListenSongAdapter extends SimpleRecyclerAdapter<SongDetailModel, RecyclerViewHolder> {

    /**
     * Despite its name, this holds a sheet id, which is compared with getCurrentSheetId().
     */
    private int playingIndex = 0;

    public ListenSongAdapter(int playIndex) {
        super(R.layout.item_listen_song);
        playingIndex = playIndex;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, SongDetailModel item) {
        int position = helper.getAdapterPosition();
        ImageView ivCover = helper.getView(R.id.ivCover);
        ImageLoader.displayRoundedWithPlaceholder(ivCover, item.getImageUrl(), com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5), R.drawable.default_image_bg, R.drawable.default_image_bg);

        ImageView ivPlayState = helper.getView(R.id.ivPlayState);
        TextView tvSortIndex = helper.getView(R.id.tvSortIndex);
        TextView tvSongName = helper.getView(R.id.tvSongName);
        TextView tvSinger = helper.getView(R.id.tvSinger);
        tvSinger.setText(item.getAuthor());
        helper.setVisible(R.id.ivNewIcon, item.getIsNew());
        tvSongName.setText(item.getName());

        boolean isHightLight = false;
        // Matching the song alone would also highlight an equal item when this list's sheet is not
        // the current one; the song comparison uses the model's equals.
        if (playingIndex == SongPlaylistManager.getInstance().getCurrentSheetId() && item.equals(SongPlaylistManager.getInstance().getCurrentSong())) {
            isHightLight = true;
        } else {
            // The index is written only for rows that are not highlighted, since setHighlight
            // hides it otherwise; position 0 shows "1".
            tvSortIndex.setText(String.valueOf(position + 1));
        }

        setHighlight(tvSongName, tvSinger, ivPlayState, tvSortIndex, isHightLight);
    }

    /**
     * Both branches set both views' visibility and both text colours, so a recycled row never
     * keeps the previous row's highlight; white is the default colour.
     */
    private void setHighlight(TextView tvSongName, TextView tvSinger, ImageView ivPlayState, TextView tvSortIndex, boolean isHightLight) {
        int colorId = R.color.color_FFFFFF;
        if (isHightLight) {
            ivPlayState.setVisibility(View.VISIBLE);
            tvSortIndex.setVisibility(View.GONE);
            colorId = R.color.color_FF8080;
        } else {
            ivPlayState.setVisibility(View.GONE);
            tvSortIndex.setVisibility(View.VISIBLE);
        }
        int color = ResourceUtils.getColor(colorId);
        tvSongName.setTextColor(color);
        tvSinger.setTextColor(color);
    }
}
