/*
 * Builds one zoomable page per image for a ViewPager, loads each image through the shared picker's
 * image loader, and passes photo taps to an OnImageTapListener. The page's root view is itself the
 * key object: instantiateItem adds and returns it, destroyItem removes it, and isViewFromObject
 * matches by identity.
 */
package com.bx.uiframework.imagepick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bx.uiframework.R;
import com.bx.uiframework.imagepick.ImagePicker;
import com.bx.uiframework.imagepick.loader.ImageLoader;
import com.bx.uiframework.imagepick.data.model.image.ImageItem;
import com.bx.uiframework.imagepick.adapter.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class PreviewPagerAdapter extends PagerAdapter {
    private ArrayList<ImageItem> items = new ArrayList<>();
    public OnImageTapListener listener;

    public interface OnImageTapListener {
        void onTap(View view, float x, float y);
     }

    public void setListener(OnImageTapListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the given list itself rather than a copy, replacing the empty default, so later edits
     * the caller makes to that list are what the pager shows after notifyDataSetChanged.
     */
    public PreviewPagerAdapter(ArrayList<ImageItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all live pages, so
     * edits to items are shown on the next notification.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View root = LayoutInflater.from(context).
                inflate(R.layout.item_image_picker_preview, container, false);
        PhotoView photoView = root.findViewById(R.id.photo_view);
        ProgressBar loadingView = root.findViewById(R.id.progress_bar);
        ImageItem item = items.get(position);
        // A cropped image shows the path of its crop result instead of the original.
        String path = item.cropUri == null ? item.path : item.cropUri.getPath();

        ImagePicker.getInstance().getImageLoader().loadWithOptions(context, path, photoView,
                new ImageLoader.Options() {
                });

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Taps are forwarded only while a listener is set, with the view and the x and y
                // values that PhotoView reports for the tap.
                if (listener != null) {
                    listener.onTap(view, x, y);
                }
            }
        });

        container.addView(root);
        return root;
    }
}
