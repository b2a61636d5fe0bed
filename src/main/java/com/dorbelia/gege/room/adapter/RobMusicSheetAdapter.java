/*
 * Shows each music library entry in item_robmic_music_sheet as one line of text taken from its
 * name field. No images, selection state or click wiring are set here.
 */
package com.dorbelia.gege.room.adapter;

import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RobMusicLibraryModel;

/**
 * 抢麦曲库
 */

public class RobMusicSheetAdapter extends SimpleRecyclerAdapter<RobMusicLibraryModel, RecyclerViewHolder> {

    public RobMusicSheetAdapter() {
        super(R.layout.item_robmic_music_sheet);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, RobMusicLibraryModel item) {
        helper.setText(R.id.tvSheetName, item.name);
    }
}
