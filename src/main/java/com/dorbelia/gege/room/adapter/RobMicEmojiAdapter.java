/*
 * Shows each emoji image URL in item_rob_mic_emoji: it requests a 160 by 160 resized variant
 * through ImageUtils.buildResizeUrl and draws it with 6dp rounded corners.
 */
package com.dorbelia.gege.room.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.ImageUtils;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.bx.uiframework.widget.recycleview.SimpleRecyclerAdapter;
import com.dorbelia.gege.R;

import java.util.List;

/**
 * 抢麦表情
 */

public class RobMicEmojiAdapter extends SimpleRecyclerAdapter<String, RecyclerViewHolder> {

    public RobMicEmojiAdapter(List<String> data) {
        super(R.layout.item_rob_mic_emoji, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, String item) {
        // Only the resized URL is loaded, and its size is fixed whatever the size of the image
        // view.
        String emoji = ImageUtils.buildResizeUrl(item, 160, 160);
        ImageLoader.displayWithRadius((ImageView) helper.getView(R.id.ivImage), emoji, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(6));
    }
}
