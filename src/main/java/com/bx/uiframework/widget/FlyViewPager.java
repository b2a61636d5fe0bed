package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bx.infrastructure.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of full-size images (a banner or a guide), from drawable resources or from URLs.
 */
public class FlyViewPager extends ViewPager {

    private final List<Object> images = new ArrayList<>();

    public FlyViewPager(Context context) {
        this(context, null);
    }

    public FlyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new ImagePagerAdapter());
    }

    public void setImages(List<Integer> resIds) {
        show(resIds);
    }

    public void setImagesUrl(List<String> urls) {
        show(urls);
    }

    private void show(List<?> newImages) {
        images.clear();
        if (newImages != null) {
            images.addAll(newImages);
        }
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Object image = images.get(position);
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
            return POSITION_NONE;
        }
    }
}
