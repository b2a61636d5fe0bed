/*
 * Builds each page as a new ImageView that fills the container, choosing per element how to load
 * it: an Integer is set as a drawable resource, and anything else goes to ImageLoader.display. The
 * list is held by reference, not copied. When a caller edits it and calls notifyDataSetChanged,
 * every page is rebuilt, because getItemPosition reports all old pages as gone.
 */
package com.bx.uiframework.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bx.infrastructure.imageLoader.ImageLoader;

import java.util.List;

/**
 * One full-size image a page, from a drawable resource id or anything ImageLoader shows. It reads
 * the caller's list, and pages are rebuilt after that list changes.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final List<?> images;
    private final ImageView.ScaleType scaleType;
    private final View.OnClickListener onImageClick;

    public ImagePagerAdapter(List<?> images, ImageView.ScaleType scaleType, View.OnClickListener onImageClick) {
        this.images = images;
        this.scaleType = scaleType;
        this.onImageClick = onImageClick;
    }

    /** What the page at this position shows. */
    protected Object imageAt(int position) {
        return images.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so no page is built from it.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so the match is by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(scaleType);
        if (onImageClick != null) {
            // The same listener serves every page and receives the clicked ImageView.
            imageView.setOnClickListener(onImageClick);
        }
        Object image = imageAt(position);
        if (image instanceof Integer) {
            imageView.setImageResource((Integer) image);
        } else {
            ImageLoader.display(imageView, image);
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged,
        // so changed or reordered images show up.
        return POSITION_NONE;
    }
}
