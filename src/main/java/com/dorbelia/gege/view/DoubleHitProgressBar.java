/*
 * Draws a progress value out of maxValue, either as a filled horizontal bar or as an arc over a
 * circular track, with optional centred text. Attributes from the QMUIProgressBar styleable set
 * the style, colours, range and stroke, and initAttributes configures the paints once. onMeasure
 * derives the content area and then the bar rectangle or the circle geometry that onDraw reads, so
 * drawing relies on a measure pass having run first. Before each draw, a TextFormatter, when set,
 * rebuilds the text from the current progress and maximum.
 */
package com.dorbelia.gege.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorbelia.gege.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class DoubleHitProgressBar extends View {
    public static int STYLE_HORIZONTAL = 0;
    public static int STYLE_CIRCLE = 1;

    public static int DEFAULT_DURATION = 3000;
    public static int DEFAULT_FRONT_COLOR = Color.BLUE;
    public static int DEFAULT_BACK_COLOR = Color.GRAY;
    public static int DEFAULT_TEXT_SIZE = 20;
    public static int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * Converted to pixels once, when the class loads.
     */
    public static int DEFAULT_STROKE_WIDTH = QMUIDisplayHelper.dpToPx(40);

    private int style;
    private int frontColor;
    private int backColor;
    private int maxValue;
    private int progress;
    private ValueAnimator animator;
    private Paint backPaint = new Paint();
    private Paint frontPaint = new Paint();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();
    private String text = "";
    private Point center;
    private int contentWidth;
    private int contentHeight;
    //半径
    private int radius;
    private int strokeWidth;
    private boolean animating = false;
    RectF backgroundRect;
    RectF progressRect;

    TextFormatter formatter;

    public DoubleHitProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DoubleHitProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 更新布局
     */
    private void updateLayout() {
        if (style == STYLE_HORIZONTAL) {
            backgroundRect = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + contentWidth, getPaddingTop() + contentHeight);
            progressRect = new RectF();
        } else {
            // Subtracting the stroke keeps the whole ring inside the content area, because the
            // stroke is centred on the radius. For example, content of 200 by 160 with a stroke of
            // 20 gives radius 70, so the outer edge is 80 from the centre.
            radius = (Math.min(contentWidth, contentHeight) - strokeWidth) / 2;
            center = new Point(getPaddingLeft() + contentWidth / 2, getPaddingTop() + contentHeight / 2);
        }
    }

    private void setupPaints(int textColor, int textSize, boolean strokeRoundCap) {
        frontPaint.setColor(frontColor);
        backPaint.setColor(backColor);
        if (style == STYLE_HORIZONTAL) {
            frontPaint.setStyle(Paint.Style.FILL);
            backPaint.setStyle(Paint.Style.FILL);
        } else {
            frontPaint.setStyle(Paint.Style.STROKE);
            frontPaint.setStrokeWidth(strokeWidth);
            frontPaint.setAntiAlias(true);
            // Round caps are applied only in circle style, where the arc is stroked.
            if (strokeRoundCap) {
                frontPaint.setStrokeCap(Paint.Cap.ROUND);
            }
            backPaint.setStyle(Paint.Style.STROKE);
            backPaint.setStrokeWidth(strokeWidth);
            backPaint.setAntiAlias(true);
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawHorizontal(Canvas canvas) {
        // draw background
        canvas.drawRect(backgroundRect, backPaint);
        // draw progress
        progressRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + getProgressWidth(), getPaddingTop() + contentHeight);
        canvas.drawRect(progressRect, frontPaint);
        // draw text
        if (text != null && text.length() > 0) {
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            // Centres the glyph box vertically. With height 40, fm.top -20 and fm.bottom 5, the
            // text is 25 tall and the gap above it is 7.5, so the baseline sits 27.5 below the
            // rect top.
            float textBaseLineY = backgroundRect.top + (backgroundRect.height() - fm.bottom + fm.top) / 2 - fm.top;
            canvas.drawText(text, backgroundRect.centerX(), textBaseLineY, textPaint);
        }
    }

    private int getProgressWidth() {
        // Uses integer maths, so the width is floored: 300 px at 33 of 100 gives 99. maxValue must
        // be non-zero or this throws ArithmeticException.
        return contentWidth * progress / maxValue;
    }

    private void drawCircleProgress(Canvas canvas) {
        // draw background
        canvas.drawCircle(center.x, center.y, radius, backPaint);
        // drawProgressBar
        arcRect.left = center.x - radius;
        arcRect.right = center.x + radius;
        arcRect.top = center.y - radius;
        arcRect.bottom = center.y + radius;
        // Angle 270 is twelve o'clock, because Android measures angles clockwise from three
        // o'clock. The sweep is in floored integer degrees, so 25 of 100 gives 90.
        canvas.drawArc(arcRect, 270, progress * 360 / maxValue, false, frontPaint);
        //draw text
        if (text != null && text.length() > 0) {
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            float textBaseLineY = arcRect.top + (arcRect.height() - fm.bottom + fm.top) / 2 - fm.top;
            canvas.drawText(text, center.x, textBaseLineY, textPaint);
        }

    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.QMUIProgressBar);
        // These indices refer to positions in the QMUIProgressBar styleable array and must follow
        // its order.
        style = styles.getInt(7, STYLE_HORIZONTAL);
        frontColor = styles.getColor(4, DEFAULT_FRONT_COLOR);
        backColor = styles.getColor(2, DEFAULT_BACK_COLOR);
        maxValue = styles.getInt(3, 100);
        progress = styles.getInt(8, 0);
        boolean strokeRoundCap = styles.getBoolean(5, false);
        int textSize = DEFAULT_TEXT_SIZE;
        if (styles.hasValue(0)) {
            textSize = styles.getDimensionPixelSize(0,
                    DEFAULT_TEXT_SIZE);
        }
        int textColor = DEFAULT_TEXT_COLOR;
        if (styles.hasValue(1)) {
            textColor = styles.getColor(1, DEFAULT_TEXT_COLOR);
        }
        if (style == STYLE_CIRCLE) {
            // Only the circle style reads a stroke width; the horizontal style keeps 0 and draws
            // filled rectangles instead.
            strokeWidth = styles.getDimensionPixelSize(6, DEFAULT_STROKE_WIDTH);
        }
        styles.recycle();
        setupPaints(textColor, textSize, strokeRoundCap);
        // Triggers the first redraw. The field already holds the attribute value, so this call
        // only re-checks its range.
        setProgress(progress);
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (formatter != null) {
            // The formatter's result replaces any existing text on every draw.
            text = formatter.format(this, progress, maxValue);
        }
        if (style == STYLE_HORIZONTAL) {
            drawHorizontal(canvas);
        } else {
            drawCircleProgress(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is removed so that both draw styles work within the content box.
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Geometry is rebuilt on every measure, so a size change updates the bar rectangle or the
        // circle's centre and radius.
        updateLayout();
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setMaxValue(int maxValue) {
        // The new maximum is used on the next draw, and progress is not checked against it here.
        this.maxValue = maxValue;
    }

    public void setProgress(int progress){
        // Out-of-range values are ignored without a redraw, while 0 and maxValue themselves are
        // accepted.
        if(progress>maxValue||progress<0){
            return;
        }
        if(animating){
            animating = false;
            animator.cancel();
        }
        this.progress = progress;
        invalidate();
    }

    public void setStrokeRoundCap(boolean strokeRoundCap){
        // The cap shape shows only on the stroked arc of circle style.
        frontPaint.setStrokeCap(strokeRoundCap?Paint.Cap.ROUND:Paint.Cap.BUTT);
        invalidate();
    }

    public void setTextColor(int textColor){
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTextSize(int textSize){
        textPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * Lets callers build the displayed text from the bar, its current value and its maximum just
     * before each draw.
     */
    public interface TextFormatter{
        String format(DoubleHitProgressBar progressBar,int value,int maxValue);
    }
}
