/*
 * Enlarges the text before the first slash, e.g. the "3" in "3/9", drawing it 25 pixels larger
 * than the view's text size; empty text or text without a slash is shown as given.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 修改图片张数文本大小
 */

public class PhotoTextView extends AppCompatTextView {

    public PhotoTextView(Context context) {
        super(context);
    }

    public PhotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoTextView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text) && text.toString().contains("/")) {
            String[] split = text.toString().split("/");
            SpannableString sp = new SpannableString(text);
            // split[0] is the text before the first slash; for text starting with "/" it is empty,
            // so the span covers nothing.
            sp.setSpan(new AbsoluteSizeSpan((int) (getTextSize() + 25)), 0, split[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            super.setText(sp, type);
        }else
            super.setText(text,type);
    }
}
