/*
 * Fluent builder that fills the toolbar's left, centre and right slots and its background. wrap()
 * requires the callback to supply both a Toolbar and an AppBarLayout, and looks up the slot views
 * by id once. Each setter then works on those cached views and returns this, so calls can be
 * chained. Back clicks on the left icon and text go to callback.onNavigationBack.
 */
package com.bx.uiframework.toolbar;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

import com.bx.uiframework.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * ToolbarWrapper.java
 * <p>
 * Function: Toolbar填充的便捷包装类
 */

public class ToolbarWrapper {

    private ToolbarCallback callback;

    private final Toolbar toolbar;
    private final AppBarLayout appBarLayout;

    private TextView leftText;
    private ImageView leftIcon;
    private TextView centerText;
    private TextView rightText;
    private ImageView rightIcon;

    /**
     * Both views must already be inflated, for example after setContentView. A missing Toolbar
     * throws a RuntimeException, and a missing AppBarLayout throws an IllegalArgumentException.
     */
    private ToolbarWrapper(ToolbarCallback callback) {
        this.callback = callback;
        toolbar = callback.getToolbar();
        if (toolbar == null) {
            throw new RuntimeException("Could't find toolbar, while new ToolbarWrapper ！！！check" +
                    "  is toolbar in xml， or  new  ToolbarWrapper after setContentView Method !");
        }
        appBarLayout = callback.getAppBarLayout();
        if (appBarLayout == null) {
            throw new IllegalArgumentException("Could't find AppBarLayout in layout !");
        }
        // A slot view missing from the layout makes its field null. The setters that check for
        // null then do nothing for that slot.
        leftText = toolbar.findViewById(R.id.tv_nav_left);
        leftIcon = toolbar.findViewById(R.id.iv_nav_left);
        centerText = toolbar.findViewById(R.id.tv_nav_center);
        rightText = toolbar.findViewById(R.id.tv_nav_right);
        rightIcon = toolbar.findViewById(R.id.iv_nav_right);
    }

    public static ToolbarWrapper wrap(ToolbarCallback callback) {
        return new ToolbarWrapper(callback);
    }

    /**
     * onIconBack, onDefaultBack and onTextBack each just call onNavigationBack. They are passed as
     * separate method references for the icon and text listeners.
     */
    private void onIconBack(View view) {
        callback.onNavigationBack();
    }

    private void onDefaultBack(View view) {
        callback.onNavigationBack();
    }

    private void onTextBack(View view) {
        callback.onNavigationBack();
    }

    public ToolbarWrapper showBackIcon() {
        // leftIcon is used without a null check, so the layout must contain iv_nav_left.
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(R.drawable.icon_toolbar_back);
        leftIcon.setOnClickListener(this::onDefaultBack);
        return this;
    }

    public ToolbarWrapper setLeftIcon(@DrawableRes int iconRes) {
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(iconRes);
        leftIcon.setOnClickListener(this::onIconBack);
        return this;
    }

    public ToolbarWrapper setRightIcon(@DrawableRes int iconRes, View.OnClickListener listener) {
        if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(iconRes);
            rightIcon.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Shows the standard back icon but gives the click to the caller's listener instead of
     * onNavigationBack.
     */
    public ToolbarWrapper setLeftIconListener(View.OnClickListener clickListener) {
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(R.drawable.icon_toolbar_back);
        leftIcon.setOnClickListener(clickListener);
        return this;
    }

    public ToolbarWrapper setCenterTitle(String title) {
        // Passes zeros, which the three-argument overload reads as "keep current", so only the
        // text and visibility change.
        return setCenterTitle(title, 0);
    }

    public ToolbarWrapper setCenterTitle(String title, int textColor) {
        return setCenterTitle(title, textColor, 0);
    }

    public ToolbarWrapper setCenterTitle(String title, int textColor, int textSize) {
        // An empty title leaves the centre view as it is and does not hide it. A colour or size of
        // 0 is skipped, so a colour value of 0 cannot be set through this method.
        if (!TextUtils.isEmpty(title) && centerText != null) {
            centerText.setVisibility(View.VISIBLE);
            centerText.setText(title);
            if (textColor != 0) {
                centerText.setTextColor(textColor);
            }
            if (textSize != 0) {
                // setTextSize(int) goes to TextView.setTextSize(float), which takes scaled pixels.
                centerText.setTextSize(textSize);
            }
        }
        return this;
    }

    public ToolbarWrapper setRightText(String rightText, int textColor, int textSize, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(rightText) && this.rightText != null) {
            this.rightText.setVisibility(View.VISIBLE);
            this.rightText.setText(rightText);
            if (textColor != 0) {
                this.rightText.setTextColor(textColor);
            }
            if (textSize != 0) {
                this.rightText.setTextSize(textSize);
            }
            // The listener is attached only when the text is non-empty and the view exists. A zero
            // colour or size keeps the current value, as with the centre title.
            this.rightText.setOnClickListener(listener);
        }
        return this;
    }

    public ToolbarWrapper setRightText(String right, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(right)) {
            if (rightText != null) {
                rightText.setText(right);
                // Always sets the size to 14 sp and leaves the colour unchanged. For example,
                // setRightText("Save", l) shows "Save" at 14 sp.
                rightText.setTextSize(14);
                rightText.setVisibility(View.VISIBLE);
                rightText.setOnClickListener(listener);
            }
        } else if (rightText != null) {
            // Unlike the other text setters, an empty string hides the right text here.
            rightText.setVisibility(View.GONE);
        }
        return this;
    }

    public ToolbarWrapper setBackgroundColor(int bgColor) {
        ColorDrawable colorDrawable = new ColorDrawable(bgColor);
        toolbar.setBackground(colorDrawable);
        // The same ColorDrawable instance is set on both the toolbar and the app bar.
        appBarLayout.setBackground(colorDrawable);
        return this;
    }

    public ToolbarWrapper setLeftText(String leftTitle) {
        if (!TextUtils.isEmpty(leftTitle) && this.leftText != null) {
            leftText.setText(leftTitle);
            leftText.setVisibility(View.VISIBLE);
            // Tapping the left text also goes to onNavigationBack.
            leftText.setOnClickListener(this::onTextBack);
        }
        return this;
    }

    /**
     * Returns void, so this call cannot be chained. It does nothing when the centre view is
     * missing.
     */
    public void setCenterTextColor(int color) {
        if (centerText != null) {
            centerText.setTextColor(color);
        }
    }
}
