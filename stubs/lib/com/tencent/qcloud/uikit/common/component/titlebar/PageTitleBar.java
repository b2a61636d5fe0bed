// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): a title bar with a back button on its left.
package com.tencent.qcloud.uikit.common.component.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PageTitleBar extends LinearLayout {
    private final TextView leftView;

    public PageTitleBar(Context context) {
        this(context, null);
    }

    public PageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = new TextView(context);
        leftView.setText("<");
        leftView.setPadding(24, 24, 24, 24);
        addView(leftView);
    }

    public void setLeftClick(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }
}
