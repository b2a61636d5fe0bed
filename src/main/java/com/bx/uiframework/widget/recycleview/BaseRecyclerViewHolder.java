package com.bx.uiframework.widget.recycleview;

import android.view.View;

/**
 * The row holder under the name that the adapters built on it use; all of it is in {@link ViewHolder}.
 */
public class BaseRecyclerViewHolder extends ItemViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
