/*
 * A FrameLayout that inflates room_bg_header_view into itself from each constructor and adds no
 * behaviour of its own.
 */
package com.dorbelia.gege.view.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dorbelia.gege.R;

public class RoomBgHeaderView extends FrameLayout {

    public RoomBgHeaderView(Context context) {
        super(context);
        initView();
    }

    public RoomBgHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoomBgHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Passing this as the root attaches the inflated views as children of this frame.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.room_bg_header_view, this);
    }
}
