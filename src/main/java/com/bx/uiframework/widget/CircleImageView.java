package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Round image (an avatar) with an optional border; {@link RoundedImageView} draws it.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
        setOval(true);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }

    /** @param width border width in pixels */
    @Override
    public void setBorderWidth(int width) {
        super.setBorderWidth((float) width);
    }
}
