/*
 * Draws its drawable through a custom matrix built in two uniform, centered fitting steps. First
 * the drawable is fitted to a content box of contentWidth by contentHeight, then that box is
 * fitted to the view's measured width by displayHeight. onMeasure sets displayHeight and
 * initHeight from the measured size and the content aspect ratio. setDisplayHeight lets a caller
 * change the shown height up to the measured height. onDraw rebuilds the matrix on every draw and
 * concatenates it onto the canvas before the image draws.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class MatrixImageView extends AppCompatImageView {

    protected Matrix drawMatrix;

    /**
     * Keeps the height computed at the last measure; setDisplayHeight does not change it, so
     * getInitHeight returns that baseline.
     */
    private float initHeight;

    private float displayHeight;

    private int contentWidth;

    private int contentHeight;

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrix(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMatrix(context);
    }

    /**
     * 根据drawable的尺寸和控件的尺寸来更新Matrix
     * 我们要保持图片的原始宽高比
     * 我们要保持Matrix翻译（translate)的偏移能良好的居中
     */
    public void updateMatrix() {
        final int contentViewWidth = getMeasuredWidth();  //控件内容宽度

        final Drawable drawable = getDrawable();
        // With no size yet or no drawable, the matrix is left as it was and onDraw still
        // concatenates it.
        if (displayHeight == 0 || contentViewWidth == 0 || drawable == null) {
            return;
        }
        float drawableTranslateX = 0;
        float drawableTranslateY = 0;
        float drawableScale = 0;
        float contentViewTranslateX = 0;
        float contentViewTranslateY = 0;
        float contentViewScale = 0;
        drawMatrix.reset();

        Log.i("MatrixImage", "width:" + getDrawable().getIntrinsicWidth() + ",height:" + getDrawable().getIntrinsicHeight());

        final int drawableWidth = drawable.getIntrinsicWidth();  //图片的宽度
        final int drawableHeight = drawable.getIntrinsicHeight();  //图片的高度
        //这个是图片能够填充下控件的合适数据
        if (contentHeight * drawableWidth > contentWidth * drawableHeight) {  //图片的宽高比更宽,按高度缩放
            drawableScale = ((float) contentHeight) / drawableHeight;
            drawableTranslateX = (contentWidth - drawableWidth * drawableScale) * 0.5f;
        } else {  //图片的宽高比更高
            drawableScale = ((float) contentWidth) / drawableWidth;
            drawableTranslateY = (contentHeight - drawableHeight * drawableScale) * 0.5f;
        }

        drawMatrix.postScale(drawableScale, drawableScale);  //根据等比缩小之后的尺寸在控件中居中
        // Post-concatenating after the scale means the offset is applied in already-scaled pixels,
        // rounded to whole pixels.
        drawMatrix.postTranslate(Math.round(drawableTranslateX), Math.round(drawableTranslateY));
        //这里才是最终的初始显示区域模拟显示参数
        if (contentWidth * displayHeight > contentHeight * contentViewWidth) {  //显示区域的高宽比比内容的高宽比大
            contentViewScale = displayHeight / contentHeight;
            contentViewTranslateX = (contentViewWidth - contentWidth * contentViewScale) * 0.5f;
        } else {
            contentViewScale = ((float) contentViewWidth) / contentWidth;
            contentViewTranslateY = (displayHeight - contentHeight * contentViewScale) * 0.5f;
        }

        drawMatrix.postScale(contentViewScale, contentViewScale);
        drawMatrix.postTranslate(Math.round(contentViewTranslateX), Math.round(contentViewTranslateY));

    }

    protected void initMatrix(Context context) {
        setScaleType(ImageView.ScaleType.MATRIX);
        drawMatrix = new Matrix();

    }

    public float getInitHeight() {
        return initHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateMatrix();
        // Concatenating onto the canvas makes super.onDraw draw the drawable through both fitting
        // steps.
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        //按内容宽高比计算高度，不超过测量高度，且不小于宽度的0.75倍
        initHeight = displayHeight = Math.max(Math.min(height, (1.0f * width / contentWidth) * contentHeight), width * 0.75f);
    }

    public void setDisplayHeight(float height) {
        if (getMeasuredHeight() == 0) {
            // Before the first measure the value is stored as-is, but the next onMeasure
            // overwrites it.
            displayHeight = height;
        } else {
            displayHeight = Math.min(height, getMeasuredHeight());
            // Invalidating leads to onDraw, which rebuilds the matrix with the new height.
            invalidate();
        }
    }
}
