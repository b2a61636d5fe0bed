/*
 * Multi-type list of ResidentModel entries. View type 1 is drawn by ResidentApplyDelegate and type
 * 2 by ResidentSingerDelegate; both are registered in the constructor, right after the data is
 * handed to the base adapter.
 */
package com.dorbelia.gege.room.adapter;

import com.bx.uiframework.widget.recycleview.MultiItemRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.dorbelia.gege.model.room.ResidentModel;
import com.dorbelia.gege.room.adapter.resident.ResidentApplyDelegate;
import com.dorbelia.gege.room.adapter.resident.ResidentSingerDelegate;

import java.util.List;

/**
 * 驻唱adapter
 */

public class ResidentAdapter extends MultiItemRecyclerAdapter<ResidentModel, RecyclerViewHolder> {

    public ResidentAdapter(List<ResidentModel> data) {
        super(data);

        addItemType(1, ResidentApplyDelegate.create());
        addItemType(2, ResidentSingerDelegate.create());
    }


}
