/*
 * Binds one kind of list item to a layout: getItemViewLayoutId names the layout and convert fills
 * a holder for a given item and position.
 */
package com.bx.uiframework.widget.recycleview.delegate;

import com.bx.uiframework.widget.recycleview.ItemViewHolder;
import com.bx.uiframework.widget.recycleview.ViewHolder;
import com.bx.uiframework.widget.recycleview.entity.MultiItemEntity;

/**
 * item数据项代理
 */
public interface ItemViewDelegate<T extends MultiItemEntity> {

    int getItemViewLayoutId();

    /** Delegates override this form or the {@link ItemViewHolder} one. */
    default void convert(ViewHolder holder, T t, int position) {
        // Each default forwards to the other overload by casting the holder, so one override is
        // reached from either form, provided the holder is of the cast type.
        convert((ItemViewHolder) holder, t, position);
    }

    default void convert(ItemViewHolder holder, T t, int position) {
        convert((ViewHolder) holder, t, position);
    }
}
