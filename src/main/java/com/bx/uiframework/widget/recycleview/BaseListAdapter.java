package com.bx.uiframework.widget.recycleview;

import java.util.List;

/**
 * Single-layout list adapter under the name its subclasses use; all of it is in
 * {@link BaseRecyclerAdapter}.
 */
public abstract class BaseListAdapter<T, VH extends ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    public BaseListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseListAdapter(int layoutResId) {
        super(layoutResId);
    }
}
