/*
 * Circular progress view. It draws a full background ring, an arc from the top sized by progress
 * over maxValue, and optional centred text from a TextGenerator. Each setter stores its value and
 * calls invalidate, and onDraw computes everything from the current size.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形倒计时进度条：弧长表示进度，中间显示由 TextGenerator 生成的文字
 */
public class TimerProgressBar extends View {

    /**
     * Called on every draw with the current maximum and progress; a null result draws an empty
     * string.
     */
    public interface TextGenerator {
        String generateText(TimerProgressBar bar, int maxValue, int value);
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int maxValue = 100;
    private int progress;
    private TextGenerator textGenerator;

    public TimerProgressBar(Context context) {
        this(context, null);
    }

    public TimerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are 3 dp, and the text size is 12 sp.
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(3 * density);
        backgroundPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(Color.parseColor("#FFE14C"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setQMUIProgressBarTextGenerator(TextGenerator textGenerator) {
        this.textGenerator = textGenerator;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the ring by the stroke width so the stroke is not clipped at the view's edge.
        float inset = progressPaint.getStrokeWidth();
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(arcBounds, backgroundPaint);
        // Clamps the ratio to 0..1, and a zero or negative maxValue draws no arc. For example,
        // progress 30 of 120 gives 0.25, a 90° arc.
        float ratio = maxValue > 0 ? Math.min(1f, Math.max(0f, progress / (float) maxValue)) : 0f;
        // -90 starts the sweep at 12 o'clock, and it runs clockwise.
        canvas.drawArc(arcBounds, -90, 360 * ratio, false, progressPaint);
        if (textGenerator != null) {
            String text = textGenerator.generateText(this, maxValue, progress);
            // Shifts the baseline by half of ascent plus descent so the text is centred
            // vertically.
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text != null ? text : "", getWidth() / 2f, baseline, textPaint);
        }
    }
}
