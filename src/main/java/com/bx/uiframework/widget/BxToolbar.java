/*
 * A Toolbar that fills itself with its own inflated layout: a title, a custom title container, a
 * left button, two right buttons and a bottom line, each reached through getters and setters.
 * immersionType switches between an opaque white bar with black text and a transparent bar with
 * white text. The button text setters read immersionType to decide whether to show a backdrop view
 * behind each button. On KitKat and later the bar is padded down by the status bar height, and
 * getToolbarHeight adds the same amount.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.bx.uiframework.R;
import com.bx.uiframework.kpswitch.util.DisplayUtils;

/**
 * @desc 统一通用的Toolbar 集成iconfont
 */

public class BxToolbar extends Toolbar {

    /**
     * Holds a title view supplied by the caller; shown or removed from layout by
     * setCustomTitleVisible.
     */
    private FrameLayout customTitleContainer;

    private TextView titleView;

    /**
     * Clickable wrapper of the left button; leftButtonBg and leftButtonText are its backdrop and
     * iconfont label, and the right buttons follow the same pattern.
     */
    private View leftButton;

    private View leftButtonBg;

    private IconfontTextView leftButtonText;

    private View rightButtonBg;

    private IconfontTextView rightButtonText;

    private View rightButton;

    private View rightButton2;

    private View rightButton2Bg;

    private IconfontTextView rightButton2Text;

    private View lineView;


    /**
     * 0 selects the opaque style and 1 the transparent one; any other value is stored but changes
     * no colors.
     */
    private int immersionType = 0;

    /**
     * Only the XML-inflation constructors exist, so the toolbar cannot be created from a context
     * alone.
     */
    public BxToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BxToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    protected void initViews(Context context) {
        // attachToRoot is true, so the inflated children are added directly under this toolbar
        // before the lookups below.
        LayoutInflater.from(context).inflate(R.layout.bx_toolbar, this, true);

        customTitleContainer = findViewById(R.id.customTitleView);
        titleView = findViewById(R.id.toolbar_title);
        leftButton = findViewById(R.id.left_button);
        leftButtonBg = findViewById(R.id.left_button_bg);
        leftButtonText = findViewById(R.id.left_button_text);
        rightButton = findViewById(R.id.right_button);
        rightButtonBg = findViewById(R.id.right_button_bg);
        rightButtonText = findViewById(R.id.right_button_text);
        rightButton2 = findViewById(R.id.right_button2);
        rightButton2Bg = findViewById(R.id.right_button2_bg);
        rightButton2Text = findViewById(R.id.right_button2_text);
        lineView = findViewById(R.id.toolbar_line);

        //initialize toolbar immersion type default
        setImmersionType(0);
        //initialize toolbar elevation zero
        ViewCompat.setElevation(this, 0.0F);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes the toolbar's children down by the status bar height; getToolbarHeight counts
            // this padding.
            setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0);
        }

    }

    public FrameLayout getCustomTitleView() {
        return customTitleContainer;
    }

    public View getLeftButtonBg() {
        return leftButtonBg;
    }

    public IconfontTextView getLeftButtonText() {
        return leftButtonText;
    }

    public View getRightButton2Bg() {
        return rightButton2Bg;
    }

    public IconfontTextView getRightButton2Text() {
        return rightButton2Text;
    }

    public View getRightButtonBg() {
        return rightButtonBg;
    }

    public IconfontTextView getRightButtonText() {
        return rightButtonText;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public int getToolbarHeight() {
        // The action bar height, plus, from KitKat on, the status bar height that initViews adds
        // as top padding.
        int height = DisplayUtils.getActionBarHeight(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            height += DisplayUtils.getStatusBarHeight(getContext());
        }

        return height;
    }

    public void setCustomTitleVisible(boolean customTitleVisible) {
        customTitleContainer.setVisibility(customTitleVisible ? VISIBLE : GONE);
    }

    public void setImmersionType(int immersionType) {
        this.immersionType = immersionType;
        // Every text color is reset here, so calling setImmersionType after setting custom colors
        // overwrites them.
        if (immersionType == 0) {
            setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), android.R.color.white));
            setTitleColor(Color.BLACK);
            setLeftButtonColor(Color.BLACK);
            setRightButtonColor(Color.BLACK);
            setRightButton2Color(Color.BLACK);
        } else if (immersionType == 1) {
            setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), android.R.color.transparent));
            setTitleColor(Color.WHITE);
            setLeftButtonColor(Color.WHITE);
            setRightButtonColor(Color.WHITE);
            setRightButton2Color(Color.WHITE);
        }
    }

    public void setLeftButtonColor(int color) {
        leftButtonText.setTextColor(color);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        // The listener goes on the wrapper view rather than the label, so the whole button area
        // responds.
        leftButton.setOnClickListener(listener);
    }

    /**
     * Resource id 0 is ignored and leaves the button as it is; otherwise the button is shown with
     * its label.
     */
    public void setLeftButtonText(int text) {
        if (text == 0) {
            return;
        }
        leftButton.setVisibility(VISIBLE);
        leftButtonText.setText(text);
        // Backdrop visibility follows immersionType at the time of this call; a later
        // setImmersionType does not change it.
        if (immersionType == 0) {
            leftButtonBg.setVisibility(GONE);
        } else {

            leftButtonBg.setVisibility(VISIBLE);
        }
    }

    public void setLineVisible(boolean lineVisible) {
        lineView.setVisibility(lineVisible ? VISIBLE : GONE);
    }

    public void setRightButton2Color(int color) {
        rightButton2Text.setTextColor(color);
    }

    public void setRightButton2Listener(OnClickListener listener) {
        rightButton2.setOnClickListener(listener);
    }

    public void setRightButton2Text(int text) {
        // Same rules as the left button: 0 is ignored, and the backdrop shows only in non-opaque
        // modes.
        if (text == 0) {
            return;
        }

        rightButton2.setVisibility(VISIBLE);
        rightButton2Text.setText(text);
        if (immersionType == 0) {
            rightButton2Bg.setVisibility(GONE);
        } else {

            rightButton2Bg.setVisibility(VISIBLE);
        }
    }

    public void setRightButtonColor(int color) {
        rightButtonText.setTextColor(color);
    }

    public void setRightButtonListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }


    public void setRightButtonText(int text) {
        // Same rules as the other buttons, applied to the first right button.
        if (text == 0) {
            return;
        }

        rightButton.setVisibility(VISIBLE);
        rightButtonText.setText(text);
        if (immersionType == 0) {
            rightButtonBg.setVisibility(GONE);
        } else {

            rightButtonBg.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setTitle(int resId) {
        // Overrides Toolbar's own title so the text goes into titleView; 0 is ignored, so this
        // setter cannot clear the title.
        if (resId != 0) {
            titleView.setText(resId);
        }
    }

    public void setTitle(String text) {
        // Null or empty text is ignored, so an existing title stays in place.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }
}
