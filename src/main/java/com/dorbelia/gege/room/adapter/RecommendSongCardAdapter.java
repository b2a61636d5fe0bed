/*
 * Binds each recommended song card in a list: the item's background image goes into the card cover
 * with rounded corners, and its content text goes into the caption below.
 */
package com.dorbelia.gege.room.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseRecyclerViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.SongRecommendItemModel;

public class RecommendSongCardAdapter extends BaseRecyclerAdapter<SongRecommendItemModel, BaseRecyclerViewHolder> {
    public RecommendSongCardAdapter() {
        super(R.layout.item_search_recommend_card);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, SongRecommendItemModel item) {
        ImageView sRivMusic = (ImageView) helper.getView(R.id.ivCardCover);
        // The 5 dp corner radius is converted to pixels first, and the same default search image
        // is passed for both fallback drawables.
        ImageLoader.displayWithRadiusAndError(sRivMusic, item.bgImg,
                com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F), R.drawable.def_search_img, R.drawable.def_search_img);
        helper.setText(R.id.tvCardContent, item.content);
    }
}
