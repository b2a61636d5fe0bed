/*
 * Fills a music-sheet row with a cover image rounded by 5 dp, a 1-based position number, the sheet
 * name and a song-count caption. The same default album drawable serves as both placeholder and
 * error image.
 */
package com.dorbelia.gege.ui.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.recycleview.BaseListAdapter;
import com.bx.uiframework.widget.recycleview.BaseListViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.MyMusicSheetModel;

public class MyMusicSheetAdapter extends BaseListAdapter<MyMusicSheetModel, BaseListViewHolder> {

    public MyMusicSheetAdapter() {
        super(R.layout.item_my_music_sheet);
    }

    @Override
    protected void convert(BaseListViewHolder helper, MyMusicSheetModel item) {
        ImageView cover = helper.getView(R.id.ivCover);
        ImageLoader.displayWithError(cover, item.getBgImg(), com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F),
                R.drawable.default_round_album_img, R.drawable.default_round_album_img);
        // The int addition runs before the string append, so adapter position 0 displays as "1"
        // and position 4 as "5".
        helper.setText(R.id.tvSortIndex, helper.getAdapterPosition() + 1 + "");
        helper.setText(R.id.tvSongName, item.getName());
        helper.setText(R.id.tvSinger, ResourceUtils.formatString(R.string.x_shou, item.getCount()));
    }
}
