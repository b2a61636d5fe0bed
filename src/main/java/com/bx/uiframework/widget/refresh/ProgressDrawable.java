package com.bx.uiframework.widget.refresh;

import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning arc of the Material refresh header and footer, drawn by the support library's
 * {@link CircularProgressDrawable}.
 */
public class ProgressDrawable extends CircularProgressDrawable {

    public ProgressDrawable(View parent) {
        super(parent.getContext());
        setArrowEnabled(true);
    }

    public void setColors(int... colors) {
        setColorSchemeColors(colors);
    }
}
