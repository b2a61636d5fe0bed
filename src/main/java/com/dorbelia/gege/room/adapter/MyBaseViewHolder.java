package com.dorbelia.gege.room.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.gege.model.room.RoomMicSortModel;

/**
 * Remembers which queue entry it last showed, so MusicDownloadManager can reach it by id.
 */
public class MyBaseViewHolder extends BaseViewHolder {
    public long id;

    public RoomMicSortModel sortModel;


    public MyBaseViewHolder(View itemView) {
        super(itemView);
    }

    public long getId() {
        return id;
    }

    public RoomMicSortModel getSortModel() {
        return sortModel;
    }

    /**
     * Must run before the holder is attached by id.
     */
    public void updateData(long id, RoomMicSortModel sortModel) {
        this.id = id;
        this.sortModel = sortModel;
    }
}
