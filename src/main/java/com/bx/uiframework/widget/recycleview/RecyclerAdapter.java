package com.bx.uiframework.widget.recycleview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Root of the adapters in this package: an adapter whose rows show items of type T.
 * {@link BaseRecyclerAdapter} holds the implementation.
 */
public abstract class RecyclerAdapter<T, VH extends ViewHolder> extends RecyclerView.Adapter<VH> {

    /** @return the item at a data position (header rows not counted), or null outside the data */
    public abstract T getItem(int position);
}
