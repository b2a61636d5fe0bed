/*
 * An image view that acts as a Checkable by swapping between two icon resources read from XML
 * attributes. All constructors chain to the three-argument one, which reads the icon ids, shows
 * the unselected icon, loads the select and deselect animations with fill-after, and sets centered
 * scaling. State changes only through setChecked; toggle calls it with the opposite value.
 * setChecked starts the select animation only when the animated flag is set.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bx.uiframework.R;

public class CheckableImageView extends AppCompatImageView implements Checkable {
    private boolean checked;
    private int selectedIconRes;
    private int unselectedIconRes;
    private Animation selectAnimation;
    private Animation deselectAnimation;
    private boolean animated;

    public CheckableImageView(final Context context) {
        this(context, null);
    }

    public CheckableImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableImageView);
            try {
                // A missing attribute leaves -1 in the field, and the unselected icon is applied
                // below only when a real id was found.
                selectedIconRes = a.getResourceId(R.styleable.CheckableImageView_selectedIcon, -1);
                unselectedIconRes = a.getResourceId(R.styleable.CheckableImageView_unSelectedIcon, -1);
                if (unselectedIconRes != -1) {
                    setImageResource(unselectedIconRes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycling in finally returns the TypedArray even when reading an attribute
                // throws and the catch only prints the trace.
                a.recycle();
            }
        }

        this.selectAnimation = AnimationUtils.loadAnimation(context, R.anim.input_action_more);
        this.deselectAnimation = AnimationUtils.loadAnimation(context, R.anim.input_action_more_rever);
        this.deselectAnimation.setFillAfter(true);
        // Fill-after keeps the animation's last frame applied once it ends, so a checked icon
        // stays in its animated end state until clearAnimation runs.
        this.selectAnimation.setFillAfter(true);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);

    }


    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(final boolean checked) {
        // Equal values return early, so repeated calls with the same state neither reset the image
        // nor restart the animation.
        if (this.checked != checked) {
            this.checked = checked;
            this.refreshDrawableState();
            if (this.checked) {
                setImageResource(selectedIconRes);
                if (this.animated) {
                    startAnimation(selectAnimation);
                }
            } else {
                // Clearing first drops any fill-after transform left by the select animation
                // before the unselected icon is shown.
                clearAnimation();
                setImageResource(unselectedIconRes);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
