package com.bx.uiframework.widget.recycleview;

import com.bx.uiframework.widget.recycleview.delegate.ItemViewDelegate;
import com.bx.uiframework.widget.recycleview.entity.MultiItemEntity;

import java.util.List;

/**
 * Multi-type adapter whose row delegates are called providers (a chat list: one provider per
 * message type).
 */
public abstract class MultiProviderAdapter<T extends MultiItemEntity, VH extends ViewHolder>
        extends MultiItemRecyclerAdapter<T, VH> {

    public MultiProviderAdapter(List<T> data) {
        super(data);
    }

    public void addItemProvider(int viewType, ItemViewDelegate<T> provider) {
        addItemType(viewType, provider);
    }

    /** @return adapter position of the last row (for scrolling to the newest message) */
    public int getLastPosition() {
        return getItemCount() - 1;
    }
}
