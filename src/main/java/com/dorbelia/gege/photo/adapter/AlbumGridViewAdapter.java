/*
 * Shows media items as square grid cells, each a cropped thumbnail with a check box in the
 * top-right corner that is ticked when the item is in the selected list. A tap on the box does not
 * change any state here; it reports the position and the wished state to the listener, which
 * updates the selection and the view it is handed. Cells are built once and then reused, so every
 * bind resets the image, the box's visibility, its checked state and its click listener.
 */
package com.dorbelia.gege.photo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.CheckableImageView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.media.MediaItem;

import java.util.ArrayList;

/**
 * 相册网格：每格一张图片，可带勾选框；勾选结果交给 OnItemCheckListener
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    public interface OnItemCheckListener {
        void onItemCheck(int position, boolean isChecked, CheckableImageView checkView);
    }

    private final Context context;
    private final ArrayList<MediaItem> items;
    private final ArrayList<MediaItem> selectedItems;
    /**
     * True where a tap on the image itself picks it, so no check box is shown.
     */
    private final boolean hideCheckBox;
    /**
     * Either setter below writes this field; the later call replaces the earlier listener.
     */
    private OnItemCheckListener checkListener;

    public AlbumGridViewAdapter(Context context, ArrayList<MediaItem> items, ArrayList<MediaItem> selectedItems, boolean hideCheckBox) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
        this.hideCheckBox = hideCheckBox;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }

    public void setOnPhotoSelectedListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public MediaItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new SquareCell(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // 24dp in pixels; at density 3 the box is 72 px square, with 18 px margins.
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            checkParams.setMargins(size / 4, size / 4, size / 4, size / 4);
            cell.addView(new CheckView(context), checkParams);
        }
        // The bind reads child 0 as the image and child 1 as the check box, which relies on the
        // order they were added above.
        MediaItem item = items.get(position);
        // Falls back to the full file when the item has no thumbnail path.
        ImageLoader.display((ImageView) cell.getChildAt(0), item.getThumbnailPath() != null ? item.getThumbnailPath() : item.filePath);
        CheckView check = (CheckView) cell.getChildAt(1);
        check.setVisibility(hideCheckBox ? View.GONE : View.VISIBLE);
        check.setOnClickListener(null);
        // Selection is tested with contains, so it rests on MediaItem's equals.
        check.setChecked(selectedItems != null && selectedItems.contains(item));
        // The listener captures position, so a recycled cell needs a new one on every bind or it
        // would report the position it was built for.
        check.setOnClickListener(v -> {
            if (checkListener != null) {
                // Passes the opposite of the current state as the wished state; the box is not
                // toggled here.
                checkListener.onItemCheck(position, !check.isChecked(), check);
            }
        });
        return cell;
    }

    /**
     * A check box whose look follows its checked state (check_state_src keys on selected).
     */
    private static class CheckView extends CheckableImageView {
        CheckView(Context context) {
            super(context);
            setBackgroundResource(R.drawable.check_state_src);
        }

        @Override
        public void setChecked(boolean checked) {
            super.setChecked(checked);
            // Mirrors checked into selected, the state the background selector keys on.
            setSelected(checked);
        }
    }

    /**
     * Grid cells are as tall as they are wide.
     */
    static class SquareCell extends FrameLayout {
        SquareCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring with the width spec for both dimensions makes the height equal the width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
