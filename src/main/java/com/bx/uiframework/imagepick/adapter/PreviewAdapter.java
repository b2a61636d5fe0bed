/*
 * Shows a horizontal strip of image thumbnails, masks the one that matches the selected item, and
 * reports taps to an OnItemClickListener. The list changes in place through addItem, setItems and
 * removeItem, and each issues the matching RecyclerView change notice. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder.
 */
package com.bx.uiframework.imagepick.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.uiframework.R;
import com.bx.uiframework.imagepick.ImagePicker;
import com.bx.uiframework.imagepick.data.model.image.ImageItem;

import java.util.ArrayList;

public class PreviewAdapter extends RecyclerView.Adapter {
    private OnItemClickListener listener;
    private ArrayList<ImageItem> items = new ArrayList<>();
    private ImageItem selectedItem;

    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View maskView;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_preview);
            maskView = itemView.findViewById(R.id.mask);
        }

        void bind(ImageItem item) {
            ImagePicker.getInstance().getImageLoader().load(imageView.getContext(), item.path,
                    imageView);
            // Selection is compared by reference, so an equal but distinct ImageItem is not
            // masked.
            maskView.setVisibility(item == selectedItem ? View.VISIBLE : View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, item);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, ImageItem item);
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_preview_horizontal_cell, parent, false));
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindHolder(ItemHolder holder, int i) {
        holder.bind(items.get(i));
    }

    public void addItem(ImageItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Null or empty input is ignored and the current thumbnails stay, so this method cannot empty
     * the strip.
     */
    public void setItems(ArrayList<ImageItem> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(ImageItem item) {
        if (!items.contains(item)) {
            return;
        }

        // Positions after the removed one are rebound too. Removing index 1 of 5 notifies a
        // removal at 1, then a change over 3 items starting at 1, because the count is already 4
        // at that point.
        int index = items.indexOf(item);
        items.remove(item);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, getItemCount() - index);
    }

    /**
     * Only stores the item; masks change when holders are next bound, since no notification is
     * sent here.
     */
    public void setSelectedItem(ImageItem item) {
        selectedItem = item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds an ItemHolder, whatever the
        // viewType.
        bindHolder((ItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
