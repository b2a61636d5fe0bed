/*
 * Registry that maps each view type to one ItemViewDelegate and dispatches binding to it. Items
 * are routed by their getItemType value, so every type an item can report needs a delegate
 * registered first.
 */
package com.bx.uiframework.widget.recycleview.delegate;

import androidx.collection.SparseArrayCompat;

import com.bx.uiframework.widget.recycleview.ViewHolder;
import com.bx.uiframework.widget.recycleview.entity.MultiItemEntity;

public class ItemViewDelegateManager<T extends MultiItemEntity> {

    private SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    /**
     * A duplicate view type is rejected rather than replaced, and returning this allows
     * registrations to be chained.
     */
    public ItemViewDelegateManager<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException(
                    "An ItemViewDelegate is already registered for the viewType = "
                            + viewType
                            + ". Already registered ItemViewDelegate is "
                            + delegates.get(viewType));
        }
        delegates.put(viewType, itemViewDelegate);
        return this;
    }

    public void convert(ViewHolder holder, T item, int position) {
        ItemViewDelegate<T> delegate = getItemViewDelegate(item.getItemType());
        // An item whose type has no registered delegate makes convert throw instead of leaving the
        // row unbound.
        if (delegate != null) {
            delegate.convert(holder, item, position);
        }else {
            throw new IllegalArgumentException(
                    "No ItemViewDelegateManager added that matches position=" + position + " in data source");
        }
    }
}
