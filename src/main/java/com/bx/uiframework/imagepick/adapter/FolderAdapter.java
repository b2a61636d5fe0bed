/*
 * Backs a folder list view in which each row shows a folder's cover, its name with a media count,
 * and a check mark on the selected row. The caller supplies folders through setFolders and moves
 * the mark with setSelectedIndex, and both trigger a redraw. On every bind, getView reads the
 * shared picker's media type and image loader to choose which count and cover to show.
 */
package com.bx.uiframework.imagepick.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.uiframework.R;
import com.bx.uiframework.imagepick.ImagePicker;
import com.bx.uiframework.imagepick.data.model.MediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录列表适配器
 */
public class FolderAdapter extends BaseAdapter {
    private List<MediaFolder> folders = new ArrayList<>();

    /**
     * Row that shows the check mark; it starts at the first row.
     */
    private int selectedIndex = 0;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public MediaFolder getFolder(int index) {
        return folders.get(index);
    }

    /**
     * A non-empty list is kept by reference, not copied. Null or empty input clears whatever list
     * is currently held in place, which may be a list a caller passed earlier, so the view ends up
     * with zero rows.
     */
    public void setFolders(List<MediaFolder> data) {
        if (data != null && data.size() > 0) {
            folders = data;
        } else {
            folders.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns early when the index is unchanged, so the list is not redrawn for nothing.
     */
    public void setSelectedIndex(int index) {
        if (selectedIndex == index) {
            return;
        }

        selectedIndex = index;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled. A new row inflates the layout, and its ViewHolder stores itself as
        // the view's tag, which the else branch reads back on reuse.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.adapter_folder_list_item, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MediaFolder folder = getFolder(i);
        int mediaCount = 0;
        String coverPath = null;
        // Count and cover follow the global media type; a null type is treated like any other
        // type. Image and video modes read the matching cover's path, so that
        // cover must be non-null. Any other type sums both lists and loads a null cover path.
        if (ImagePicker.getInstance().getMediaType() == null) {
            mediaCount = folder.imageItems.size() + folder.videoItems.size();
        } else switch (ImagePicker.getInstance().getMediaType()) {
            case MEDIA_TYPE_IMAGE:
                mediaCount = folder.imageItems.size();
                coverPath = folder.imageCover.path;
                break;
            case MEDIA_TYPE_VIDEO:
                mediaCount = folder.videoItems.size();
                coverPath = folder.videoCover.path;
                break;
            default:
                mediaCount = folder.imageItems.size() + folder.videoItems.size();
                break;
        }
        holder.nameView.setText(viewGroup.getContext().getString(R.string.ip_folder_image_count,
                folder.name, mediaCount));
        ImagePicker.getInstance().getImageLoader().load(view.getContext(), coverPath,
                holder.coverView);

        // INVISIBLE rather than GONE keeps the check mark's space, so selected and unselected rows
        // share the same layout.
        if (selectedIndex == i) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        ImageView coverView;
        TextView nameView;
        ImageView checkView;

        public ViewHolder(View root) {
            coverView = root.findViewById(R.id.iv_cover);
            nameView = root.findViewById(R.id.tv_folder_name);
            checkView = root.findViewById(R.id.iv_folder_check);
            root.setTag(this);
        }
    }
}
