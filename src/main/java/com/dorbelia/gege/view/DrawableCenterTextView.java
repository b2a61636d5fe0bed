/*
 * Text view that centres its content horizontally by shifting the canvas before the normal text
 * drawing. The shift accounts for the text width plus a left or right compound drawable and its
 * padding. Optional per-side width and height attributes resize the compound drawables once,
 * during construction, through setDrawableBounds and a fresh setCompoundDrawables call.
 * Constructors without attributes skip that sizing, leaving every size at the -1 sentinel.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorbelia.gege.R;

/**
 * 描述：drawableLeft、drawableTop、drawableRight、drawableBottom文字居中
 */
public class DrawableCenterTextView extends AppCompatTextView {


    /**
     * -1 marks a size that was not given. When set, the left and right widths also replace the
     * drawable's intrinsic width during centring.
     */
    private int leftHeight = -1;
    private int leftWidth = -1;
    private int rightHeight = -1;
    private int rightWidth = -1;
    private int topHeight = -1;
    private int topWidth = -1;
    private int bottomHeight = -1;
    private int bottomWidth = -1;


    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);

    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }


    public DrawableCenterTextView(Context context, boolean supportRtl) {
        super(context);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus, defStyle, 0);
        if (typedArray != null) {
            // Only attributes actually present in the XML are visited, so an absent one keeps its
            // -1.
            int n = typedArray.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = typedArray.getIndex(i);
                // Index values 0 to 7 map, in order, to the bottom height and width, then the
                // left, right and top sizes, following the TextViewPlus styleable order.
                if (attr == 0) {

                    bottomHeight = typedArray.getDimensionPixelSize(attr, -1);

                } else if (attr == 1) {
                    bottomWidth = typedArray.getDimensionPixelSize(attr, -1);
                } else if (attr == 2) {
                    leftHeight = typedArray.getDimensionPixelSize(attr, -1);

                } else if (attr == 3) {
                    leftWidth = typedArray.getDimensionPixelSize(attr, -1);

                } else if (attr == 4) {
                    rightHeight = typedArray.getDimensionPixelSize(attr, -1);

                } else if (attr == 5) {
                    rightWidth = typedArray.getDimensionPixelSize(attr, -1);

                } else if (attr == 6) {
                    topHeight = typedArray.getDimensionPixelSize(attr, -1);

                } else if (attr == 7) {
                    topWidth = typedArray.getDimensionPixelSize(attr, -1);


                }
            }

            Drawable [] drawables = getCompoundDrawables ();
            int index = 0;

            // getCompoundDrawables returns four slots in left, top, right, bottom order, which
            // matches the side numbers setDrawableBounds expects.
            for(Drawable drawable : drawables){
                setDrawableBounds(drawable,index);
                index ++;
            }
            // Setting the drawables again makes the view take up their new bounds for layout.
            setCompoundDrawables(drawables[0],drawables[1],drawables[2],drawables[3]);
            typedArray.recycle();
        }
    }
/** 坐标顺序，即数组的位置说明
 @param l 0 左，1 上，2 右，3 下
 */
    private void setDrawableBounds(Drawable drawable,int l){
        if(drawable == null){
            return;
        }
        int height = -1;
        int width = -1;

        switch (l){
            case 0:
                height = leftHeight;
                width = leftWidth ;
                break;
            case 1:
                height = topHeight  ;
                width = topWidth ;
                break;
            case 2:
                height = rightHeight ;
                width = rightWidth ;
                break;
            case 3:
                height = bottomHeight ;
                width = bottomWidth ;
                break;

        }
        // A drawable gets new bounds only when both its width and its height were given; otherwise
        // it keeps its existing bounds.
        if(width != -1 && height != -1) {
            drawable.setBounds(0, 0, width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // textView里面的drawable设置的是图标的宽高，size参数并不是字体的大小
        Drawable[] drawables = getCompoundDrawables ();
        // The first drawable present among left, top and right picks the branch. A view with only
        // a bottom drawable falls through to plain text centring.
        if (drawables.length >= 1 && drawables [0] != null) {
            Drawable drawable = drawables[0];
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = 0;
            drawableWidth = drawable.getIntrinsicWidth();

            // A leftWidth from XML takes precedence over the intrinsic width, matching the bounds
            // set in setDrawableBounds.
            if(leftWidth > -1)
                drawableWidth = leftWidth;

            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // Half the free width goes before the content. A 300 px view holding 100 px of text, a
            // 24 px icon and 8 px of padding shifts right by 84.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);

        } else if (drawables.length >= 2 && drawables [1] != null) {
            Paint textPaint = new Paint();
            Rect text_bounds = new Rect();
            textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), text_bounds);
            float top = 0;
           canvas.translate(0, top);
        }  else if (drawables.length >= 3 && drawables [2] != null) {
            // Mirrors the left case for a right drawable, using rightWidth when it is set.
            Drawable drawable = drawables[2];
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = 0;
            drawableWidth = drawable.getIntrinsicWidth();

            if(rightWidth > -1)
                drawableWidth = rightWidth;

            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        } else {

            float textWidth = getPaint().measureText(getText().toString());
            // With no side drawable, the shift is half the space left beside the text, for example
            // (200 - 120) / 2 = 40.
            canvas.translate((getWidth() - textWidth) / 2, 0);
        }

        // The text view then draws within the shifted canvas.
        super.onDraw(canvas);
    }
}
