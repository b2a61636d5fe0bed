/*
 * A toolbar built entirely in code from XML attributes. The constructor reads a left icon, right
 * icon and title, sets its own height to the theme's action bar size, then adds the left icon, the
 * right icon and a centered single-line title, in that order. Both icons fill the toolbar height
 * with 10dp of vertical padding, and the title spans the full width with 50dp of side padding so
 * its text stays clear of the icons. Each icon gets an empty click listener at creation, which
 * setLeftActionListener and setRightActionListener replace. Those setters rely on the buttons
 * created during construction.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.uiframework.R;

public class FragmentToolbar extends RelativeLayout {
    private ImageView leftButton;
    private ImageView rightButton;
    private int padding;
    private int horizontalPadding;

    public FragmentToolbar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentToolbar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);

    }

    private ImageView createIconButton(final Drawable drawable) {
        final ImageView icon = new ImageView(getContext());
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        }
        // Vertical padding shrinks the icon inside a button that is as tall as the toolbar.
        icon.setPadding(0, padding, 0, padding);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {

            }
        });
        // LayoutParams here resolves to RelativeLayout.LayoutParams, which createRightButton
        // depends on when it casts the params back to add a rule.
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return icon;
    }

    private TextView createTitleView(final String title) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // The single-argument setTextSize uses scaled pixels, so this is 16sp.
        textView.setTextSize(16);
        textView.setTextColor(0xFFFFFFFF);

        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    private void readAttributes(final AttributeSet attrs) {
        //noinspection ResourceType
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.FragmentToolbar);
        final Drawable leftSrc = attributes.getDrawable(R.styleable.FragmentToolbar_leftSrc);
        final Drawable rightSrc = attributes.getDrawable(R.styleable.FragmentToolbar_rightSrc);
        final String title = attributes.getString(R.styleable.FragmentToolbar_ftbTitle);
        attributes.recycle();

        // Stays 0 when the theme does not resolve actionBarSize.
        int actionBarHeight = 0;

        final TypedValue typedValue = new TypedValue();
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, actionBarHeight));

        leftButton = createIconButton(leftSrc);
        // createRightButton goes through createIconButton, so the right icon is added after the
        // left one and before the title.
        rightButton = createRightButton(rightSrc);
        createTitleView(title);

    }

    private ImageView createRightButton(final Drawable src) {
        final ImageView icon = createIconButton(src);
        final LayoutParams params = (LayoutParams) icon.getLayoutParams();
        // The rule changes the params already attached by addView and takes effect at the next
        // layout pass.
        params.addRule(ALIGN_PARENT_RIGHT);

        // Replaces the empty listener set in createIconButton; the public setter replaces this one
        // in turn.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

            }
        });
        return icon;
    }

    public void setLeftActionListener(final OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightActionListener(final OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
