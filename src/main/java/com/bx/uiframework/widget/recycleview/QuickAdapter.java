package com.bx.uiframework.widget.recycleview;

/**
 * Adapter under the name some listeners take; {@link BaseRecyclerAdapter} holds the implementation.
 */
public abstract class QuickAdapter<T, VH extends ViewHolder> extends RecyclerAdapter<T, VH> {
}
