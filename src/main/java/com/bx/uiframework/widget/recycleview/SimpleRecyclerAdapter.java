package com.bx.uiframework.widget.recycleview;

import java.util.List;

/**
 * Single-layout list adapter under the name its subclasses use; all of it is in
 * {@link BaseRecyclerAdapter}.
 */
public abstract class SimpleRecyclerAdapter<T, VH extends ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    public SimpleRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public SimpleRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }
}
