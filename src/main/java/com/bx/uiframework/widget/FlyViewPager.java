/*
 * Shows a swipeable set of images by giving its own images list to an ImagePagerAdapter once and
 * refilling that same list later. The adapter therefore always reads the current contents.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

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
        setAdapter(new ImagePagerAdapter(images, ImageView.ScaleType.CENTER_CROP, null));
    }

    public void setImages(List<Integer> resIds) {
        show(resIds);
    }

    public void setImagesUrl(List<String> urls) {
        show(urls);
    }

    /**
     * Null clears the pager. After the notify the adapter rebuilds every page, and the jump to
     * page 0 is not animated.
     */
    private void show(List<?> newImages) {
        images.clear();
        if (newImages != null) {
            images.addAll(newImages);
        }
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
    }
}
