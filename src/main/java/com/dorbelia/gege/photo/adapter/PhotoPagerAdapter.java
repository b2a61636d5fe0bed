/*
 * Feeds a pager one page per media item, each image fitted to the page.
 */
package com.dorbelia.gege.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bx.uiframework.widget.ImagePagerAdapter;
import com.dorbelia.gege.model.media.MediaItem;

import java.util.ArrayList;

/**
 * 图片预览翻页：每页一张图片；a removed image drops its page.
 */
public class PhotoPagerAdapter extends ImagePagerAdapter {

    private final ArrayList<MediaItem> items;

    public PhotoPagerAdapter(Context context, ArrayList<MediaItem> items) {
        super(items, ImageView.ScaleType.FIT_CENTER, null);
        this.items = items;
    }

    @Override
    protected Object imageAt(int position) {
        // Pages load the full file path, not the thumbnail the grid shows.
        return items.get(position).filePath;
    }
}
