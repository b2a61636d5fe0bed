/*
 * Multi-type adapter that routes each row through the delegate registered for its item's type. The
 * row's view type is the item's getItemType(). Creating a row inflates that delegate's layout, and
 * binding hands the item to the delegate manager. A delegate is needed for each type present in
 * the data before rows of that type are created. The remaining public methods pass through to
 * BaseRecyclerAdapter under other names.
 */
package com.bx.uiframework.widget.recycleview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bx.uiframework.widget.recycleview.delegate.ItemViewDelegate;
import com.bx.uiframework.widget.recycleview.delegate.ItemViewDelegateManager;
import com.bx.uiframework.widget.recycleview.entity.MultiItemEntity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter whose rows take their layout and content from the delegate registered for the item's
 * type ({@link MultiItemEntity#getItemType()}).
 */
public abstract class MultiItemRecyclerAdapter<T extends MultiItemEntity, VH extends ViewHolder>
        extends BaseRecyclerAdapter<T, VH> {

    private final ItemViewDelegateManager<T> delegateManager = new ItemViewDelegateManager<>();

    public MultiItemRecyclerAdapter(List<T> data) {
        super(data);
    }

    /**
     * Registers the delegate for one view type; getDefItemViewType and onCreateDefViewHolder later
     * look it up by the same number.
     */
    public void addItemType(int viewType, ItemViewDelegate<T> delegate) {
        delegateManager.addItemViewDelegate(viewType, delegate);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = delegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        // Inflates against the parent but does not attach, so the layout params from the XML apply
        // while RecyclerView adds the row itself.
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    protected void convert(VH helper, T item) {
        // Gives the delegate the data index, not the adapter index. With 2 header rows, adapter
        // position 5 becomes 3.
        delegateManager.convert(helper, item, helper.getAdapterPosition() - getHeaderLayoutCount());
    }

    public List<T> getItems() {
        return getData();
    }

    public void setItems(List<T> items) {
        setNewData(items);
    }

    public void addItems(List<T> items) {
        addData(items);
    }

    /** Puts the item in the first row. */
    public void insertItem(T item) {
        // Index 0 of the data, so rows below move down by one.
        addData(0, item);
    }

    public void removeItem(int position) {
        remove(position);
    }

    public void enableLoadMore(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener, recyclerView);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }
}
