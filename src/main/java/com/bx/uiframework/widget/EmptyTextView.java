/*
 * A LinearLayout that inflates a fixed layout into itself and exposes one TextView for the empty
 * message. Every constructor runs initViews after super, so contentText is ready before
 * setEmptyContent can be called.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.uiframework.R;

/**
 * 只显示一段文本的空界面
 */
public class EmptyTextView extends LinearLayout {

    /**
     * 文本
     */
    private TextView contentText;

    public EmptyTextView(Context context) {
        super(context);
        initViews();
    }

    public EmptyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EmptyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Passing this as the root attaches the inflated views as children, which is why
        // findViewById on this view finds the text view.
        inflate(getContext(), R.layout.view_empty_text, this);
        contentText = (TextView) findViewById(R.id.tvEmptyContent);
    }

    /**
     * 设置内容文案
     */
    public void setEmptyContent(int emptyContent) {
        // The argument is a string resource id, not literal text.
        this.contentText.setText(emptyContent);
    }

}
