/*
 * Row holder that caches the child views it finds by id. Its setters return the holder so calls
 * can be chained. Clicks and long clicks on chosen children go to the child listeners of the
 * adapter set through setAdapter, and those handlers report data positions.
 */
package com.bx.uiframework.widget.recycleview;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the adapters in this package: caches the views it looks up, sets their content,
 * and routes clicks on chosen children to the adapter's child-click listeners.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views found by id, so each id is searched in the row only once. A null result is stored as
     * null, which looks like a miss, so that search is repeated.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Stays null until the adapter calls setAdapter; until then, the click handlers added below do
     * nothing.
     */
    private BaseRecyclerAdapter<?, ?> adapter;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    void setAdapter(BaseRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. A caller asking for the wrong view type gets a ClassCastException
        // where it assigns the result.
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // INVISIBLE keeps the view's space in the layout. setGone below uses GONE, which frees
        // that space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        return setBackgroundRes(viewId, backgroundRes);
    }

    /** Clicks on this child go to the adapter's item-child click listener. */
    public ViewHolder addOnClickListener(int viewId) {
        // Each call replaces any click listener the view already had.
        getView(viewId).setOnClickListener(v -> {
            if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                // The position is read at click time, so a row that has moved since binding
                // reports where it is now. NO_POSITION, seen while the row is being removed, is
                // dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // Header rows are subtracted: with 1 header, adapter position 4 is reported as
                    // 3.
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v,
                            position - adapter.getHeaderLayoutCount());
                }
            }
        });
        return this;
    }

    /** Long clicks on this child go to the adapter's item-child long-click listener. */
    public ViewHolder addOnLongClickListener(int viewId) {
        getView(viewId).setOnLongClickListener(v -> {
            int position = getAdapterPosition();
            // If the adapter, the listener or a position is missing, this returns false, so the
            // long click is not consumed.
            return adapter != null && adapter.getOnItemChildLongClickListener() != null
                    && position != RecyclerView.NO_POSITION
                    && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v,
                    position - adapter.getHeaderLayoutCount());
        });
        return this;
    }
}
