// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): the red badge that shows an unread count.
package com.tencent.qcloud.uikit.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class UnReadCountTextView extends AppCompatTextView {

    public UnReadCountTextView(Context context) {
        this(context, null);
    }

    public UnReadCountTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnReadCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(1000);
        setBackground(badge);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
