/*
 * Reuses the music-sheet row layout to list songs: a rounded cover with the default album
 * fallback, a 1-based index, the song name, and the author in the singer slot.
 */
package com.dorbelia.gege.ui.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseListAdapter;
import com.bx.uiframework.widget.recycleview.BaseListViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.SongDetailModel;

/**
 * 这个不是歌单的列表，只是用歌单的详情样子
 */
public class SongDetailAdapter extends BaseListAdapter<SongDetailModel, BaseListViewHolder> {
    public SongDetailAdapter() {
        super(R.layout.item_my_music_sheet);
    }

    @Override
    protected void convert(BaseListViewHolder helper, SongDetailModel item) {
        ImageView cover = helper.getView(R.id.ivCover);
        ImageLoader.displayWithError(cover, item.getImageUrl(), com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F),
                R.drawable.default_round_album_img, R.drawable.default_round_album_img);

        // Same 1-based numbering as the sheet list: position 0 shows "1".
        helper.setText(R.id.tvSortIndex, helper.getAdapterPosition() + 1 + "");
        helper.setText(R.id.tvSongName, item.getName());
        helper.setText(R.id.tvSinger, item.getAuthor());
        // The shared layout's arrow is hidden on every song row, whereas MyMusicSheetAdapter
        // leaves it as the layout sets it.
        helper.setVisible(R.id.ivArrow, false);
    }
}
