/*
 * Presents several adapters as one list by laying their positions end to end. Each lookup walks
 * the adapters in order, subtracting each count until the position falls inside one. A change in
 * any child adapter is forwarded as a change of the wrapper, so the list refreshes when a child's
 * data changes.
 */
package com.dorbelia.gege.photo.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 把多个适配器首尾相接成一个（先加入的在前），例如拍照格在前、图片在后
 */
public class HeaderAdapterWrapper extends BaseAdapter {

    private final List<BaseAdapter> adapters = new ArrayList<>();
    private final DataSetObserver forwarder = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(BaseAdapter adapter) {
        adapters.add(adapter);
        adapter.registerDataSetObserver(forwarder);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (BaseAdapter adapter : adapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (BaseAdapter adapter : adapters) {
            // With a camera adapter of 1 and an album of 30, position 5 skips the first and
            // becomes album item 4.
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            position -= adapter.getCount();
        }
        // A position past the total returns null instead of throwing.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the combined position, not the child's own id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (BaseAdapter adapter : adapters) {
            count += adapter.getViewTypeCount();
        }
        // At least one type, since list views reject an adapter that reports zero.
        return Math.max(1, count);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (BaseAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                // Each child's types are shifted past those of earlier children, so a view
                // recycled from one child never reaches another; the album cell casts its children
                // and would fail on a camera tile.
                return typeOffset + adapter.getItemViewType(position);
            }
            position -= adapter.getCount();
            typeOffset += adapter.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (BaseAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            position -= adapter.getCount();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }
}
