/*
 * Ranked list of CRoomRankModel with one of two layouts, chosen once at construction. Charm mode
 * uses item_charm_rank_list and shows the singer level; otherwise item_rank_list is used and shows
 * the wealth level. Every row shows an avatar, a name, a note count through AmountView, and a rank
 * number offset from its position.
 */
package com.dorbelia.gege.room.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.view.AmountView;
import com.dorbelia.gege.view.UserLevelView;

import java.util.List;

/**
 * 房间内排行列表
 */

public class RoomRankAdapter extends SimpleRecyclerAdapter<CRoomRankModel, RecyclerViewHolder> {

    /**
     * Added to the adapter position, so the first row shows rank 3 and the second shows 4.
     */
    private final int rankOffset = 3;

    private boolean charmMode = false;

    public RoomRankAdapter(List<CRoomRankModel> data, boolean isCharm) {
        super(isCharm ? R.layout.item_charm_rank_list : R.layout.item_rank_list, data);
        this.charmMode = isCharm;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, CRoomRankModel item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader.displayAvatar(ivAvatar, item.headImg);
        helper.setText(R.id.txvIndex, String.valueOf(helper.getAdapterPosition() + rankOffset));
        helper.setText(R.id.txvName, item.nickName);
        AmountView amountView = helper.getView(R.id.numberView);
        amountView.setRankNote(item.getMusicNoteCount());
        // Both layouts must contain a UserLevelView with id tvLevel; each mode sets only its own
        // kind of level on it.
        if (charmMode) {
            UserLevelView uLevelView = helper.getView(R.id.tvLevel);
            uLevelView.setSingerLevel(item.starLevel);
        } else {
            UserLevelView uLevelView = helper.getView(R.id.tvLevel);
            uLevelView.setWealthLevel(item.wealthLevel);
        }
    }
}
