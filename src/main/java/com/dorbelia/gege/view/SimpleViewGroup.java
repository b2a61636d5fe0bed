/*
 * Horizontal row of images, one per URL, rebuilt on each setData call and loaded through
 * ImageLoader.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.dorbelia.gege.R;

import java.util.List;

public class SimpleViewGroup extends LinearLayout {
    private int itemWidth;

    public SimpleViewGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SimpleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private void addImage(String url){
        ImageView imageView = new ImageView(getContext());
        // Height is always dp_30; only the width shrinks for longer lists, so itemWidth must be
        // set before this runs.
        LayoutParams params = new LayoutParams(itemWidth, getResources().getDimensionPixelSize(R.dimen.dp_30));
        imageView.setLayoutParams(params);
        ImageLoader.display(imageView, url);
        addView(imageView);
    }

    public void setData(List<String> urlList){
        removeAllViews();
        // More than three URLs narrows every item to dp_18: four URLs give four 18dp-wide images,
        // three give 30dp. An empty list leaves the row empty, and a null list throws
        // NullPointerException here.
        itemWidth = getResources().getDimensionPixelSize(urlList.size() > 3 ? R.dimen.dp_18 : R.dimen.dp_30);
        for (int i = 0; i < urlList.size(); i++) {
            addImage(urlList.get(i));
        }
    }
}
