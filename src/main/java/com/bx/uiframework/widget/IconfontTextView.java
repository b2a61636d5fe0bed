/*
 * A TextView that draws its text with an icon font loaded from the app's assets and shared through
 * one static Typeface. Attaching to a window loads the font if needed, applies it and increments a
 * shared count of attached views. Detaching clears the typeface on that view and decrements the
 * count, and when it reaches 0 the shared reference is dropped, so the next attach loads the font
 * again. getTypeface also loads the font lazily, so it can return the icon font even before any
 * attach.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconfontTextView extends AppCompatTextView {
    private static final String TAG = "IconfontTextView";
    private static Typeface iconTypeface;
    private static int attachedCount = 0;

    public IconfontTextView(final Context context) {
        this(context, null, 0);
    }

    public IconfontTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconfontTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public Typeface getTypeface() {
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf");
            } catch (Exception o_O) {
            }
        }
        return iconTypeface;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf");
            } catch (Exception o_O) {
                // When loading fails the view keeps its current typeface and is not counted.
                return;
            }
        }

        setTypeface(iconTypeface);
        // Dropping the extra top and bottom font padding keeps the glyph tighter inside the view's
        // bounds.
        setIncludeFontPadding(false);
        attachedCount++;
    }

    @Override
    protected void onDetachedFromWindow() {
        setTypeface(null);
        attachedCount--;
        // Example: two attached views make the count 2; after one detaches it is 1 and the font is
        // kept, and after the second it is 0 and the reference is cleared.
        if (attachedCount == 0) {
            iconTypeface = null;
        }
        super.onDetachedFromWindow();
    }
}
