/*
 * Draws a circular gauge: a ring, an inner disc and a wave-topped fill whose height follows
 * progress / maxProgress. Everything is painted into an offscreen square bitmap with SRC_IN modes,
 * so later shapes only color pixels that the first circle covered. onMeasure sets the bitmap size,
 * padding and radius, and onDraw reads them, so measure has to run first. Progress is rounded to
 * one decimal and kept across instance state saves.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorbelia.gege.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;


/**
 * 水波进度
 */
public class WaveProgressView extends View {

    /**
     * Starts at 55dp, may be replaced by the attribute, and is always recomputed in onMeasure from
     * the measured size.
     */
    private int radius = dpToPx(55);
    private int outerColor;
    private int innerColor;
    private float progress;
    private float maxProgress;
    private Paint outerPaint;
    private Paint innerPaint;
    private Path wavePath = new Path();
    private Paint wavePaint;

    private Canvas bufferCanvas;
    private Bitmap buffer;
    private int bitmapWidth;
    private int bitmapHeight;
    private int padding;
    // Fixed symbols so the formatted text can always be parsed back by Float.valueOf
    private DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

    public WaveProgressView(final Context context) {
        this(context, null);
    }

    public WaveProgressView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WaveProgressView, defStyle, R.style.WaveProgressViewDefault);
        radius = (int) a.getDimension(3, radius);
        outerColor = a.getColor(2, Color.TRANSPARENT);
        innerColor = a.getColor(4, Color.TRANSPARENT);
        progress = a.getFloat(1, 0.0f);
        maxProgress = a.getFloat(0, 100f);
        a.recycle();

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(outerColor);
        outerPaint.setDither(true);

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(innerColor);
        innerPaint.setDither(true);
        // SRC_IN draws only over existing pixels, so the inner disc recolors all but a 4px rim of
        // the outer circle.
        innerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(outerColor);
        wavePaint.setDither(true);
        // The wave also uses SRC_IN, so any part of its path outside the circle leaves no mark.
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is created at the size found by measure and re-created when that size changes;
        // onMeasure has to run before the first draw.
        if (buffer == null || buffer.getWidth() != bitmapWidth || buffer.getHeight() != bitmapHeight) {
            buffer = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }
        bufferCanvas.save();
        bufferCanvas.translate(padding, padding);
        bufferCanvas.drawCircle(radius, radius, radius, outerPaint);
        bufferCanvas.drawCircle(radius, radius, radius - 4, innerPaint);

        wavePath.reset();
        // This is the empty fraction measured from the top. For example, progress 30 of 100 gives
        // 0.7, so the wave line sits at 0.7 of the diameter and the lower 30% is filled.
        float yPosition = (1.0f - progress * 1.0f / maxProgress);
        wavePath.moveTo(radius * 2, radius * 2 * yPosition);
        wavePath.lineTo(radius * 2, radius * 2);
        wavePath.lineTo(0, radius * 2);
        // The wave starts left of the circle, at x = -diameter × yPosition. Each loop step moves
        // 100px right, so the curve reaches past the right edge. For example, with radius 100, 4
        // steps run from -140 to 260 at 70% empty.
        wavePath.lineTo(-radius * 2 * yPosition, radius * 2 * yPosition);
        // At progress 0 no curve is added, and the path collapses onto the bottom edge, so no fill
        // is drawn.
        if (progress != 0) {
            int waveLen = (int) (radius * 2 * 2 / 100.0f);
            // The amplitude shrinks as the fill rises; it is 15 when empty and 0 when full.
            float waveHeight = 15 * yPosition;
            for (int i = 0; i < waveLen; i++) {
                wavePath.rQuadTo(25, -waveHeight, 50, 0);
                wavePath.rQuadTo(25, waveHeight, 50, 0);
            }
        }
        // Closing the path joins the end of the wave back to the start point on the right edge,
        // which seals the filled shape.
        wavePath.close();
        bufferCanvas.drawPath(wavePath, wavePaint);
        bufferCanvas.restore();

        // Padding was already applied inside the bitmap by translating its canvas, so the bitmap
        // is drawn at the origin.
        canvas.drawBitmap(buffer, 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getPaddingLeft() + getPaddingRight() + this.radius * 2;
        int desiredHeight = getPaddingTop() + getPaddingBottom() + this.radius * 2;
        // The view is square, using the smaller of the resolved width and height. For example,
        // with 240 by 300 and all padding 10, width is 240, padding is 10 and radius is 110.
        int width = Math.min(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
        bitmapHeight = width;
        bitmapWidth = width;
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pTop = getPaddingTop();
        int pBottom = getPaddingBottom();
        // The smallest of the four paddings is used on every side, so uneven padding is not
        // honored.
        padding = Math.min(Math.min(pLeft, pRight), Math.min(pTop, pBottom));
        this.radius = (width - padding * 2) / 2;
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState of this class.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.setProgress(savedState.progress);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.progress = this.progress;
        return savedState;
    }

    public void setProgress(float progress) {
        // Rounds to one decimal through text. For example, 33.333 becomes "33.3" and then 33.3f.
        // Ties use DecimalFormat's default half-even mode, so 12.25 becomes 12.2.
        this.progress = Float.valueOf(decimalFormat.format(progress));
        invalidate();
    }

    /**
     * The parcel holds the super state first and then progress; the reading constructor must keep
     * that order.
     */
    private static final class SavedState extends BaseSavedState {
        float progress;

        public SavedState(Parcel source) {
            super(source);
            progress = source.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(progress);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
