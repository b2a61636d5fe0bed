/*
 * Frame layout that paints a filled anti-aliased circle behind its children. The circle uses a
 * resource grey by default, or a colour from setColor combined with a separate alpha from
 * setAlhpa.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.dorbelia.gege.R;

public class CircleFrameLayout extends FrameLayout {
    private int color;
    private int alpha;
    private int[] rgbChannels;

    public CircleFrameLayout(Context context) {
        super(context);
        // FrameLayout skips onDraw unless this flag is cleared, and the two-argument constructor
        // clears it as well.
        setWillNotDraw(false);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void splitColorChannels() {
        // Keeps only the red, green and blue bytes, so any alpha in the colour is dropped. The
        // alpha field stays 0 until setAlhpa is called.
        rgbChannels = new int[] {(color & 0xff0000) >> 16, (color & 0xff00) >> 8, color & 0xff};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        Paint paint = new Paint();
        paint.setColor(ResourceUtils.getColor(R.color.transparent_50));
        // A colour given by setColor is drawn with the alpha given by setAlhpa.
        if (rgbChannels != null) {
            paint.setARGB(alpha, rgbChannels[0], rgbChannels[1], rgbChannels[2]);
        }
        paint.setAntiAlias(true);
        // The width sets both the centre and the radius, so a 100 px width gives a circle of
        // radius 50 at (50, 50).
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
    }

    public void setAlhpa(int alhpa) {
        this.alpha = alhpa;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        splitColorChannels();
        invalidate();
    }
}
