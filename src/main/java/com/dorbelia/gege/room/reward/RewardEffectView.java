/*
 * Sweeps a gift bitmap from left to right across the view in 600 ms. setSize and setView must run
 * before setBitmap, which sizes an off-screen buffer and the sweep distances from them. start then
 * runs a worker loop that turns elapsed time into a pixel progress and posts invalidates. onDraw
 * paints a white rounded panel and the gift into the buffer via drawFrame, then copies only the
 * strip the gift covers onto the view. progress, endTime and animating are shared by the worker
 * and UI threads.
 */
package com.dorbelia.gege.room.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bx.infrastructure.threads.ThreadPool;

public class RewardEffectView extends View {

    private Canvas canvas;
    private Bitmap buffer, giftBitmap;
    private Paint whitePaint, blendPaint;
    private Rect drawRect = new Rect();
    
    private int progress = 0;
    private long endTime;
    private boolean animating;
    private int totalDistance;
    private int drawOffset = 0;
    private int overlap;
    private double durationMs = 600;
    private int lastProgress = 700;
    private View parentView;

    public RewardEffectView(Context context) {
        super(context);
    }

    public RewardEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The sweep has three phases for bitmap width w. While entering (progress < w), the right-most
     * progress columns sit at the left edge. While crossing, the whole bitmap ends at x =
     * progress. While leaving, a shrinking left part sits flush right. With w = 100 and bounds 300
     * wide (overlap 200): progress 50 draws source 50..100 to 0..50, progress 200 draws to
     * 100..200, and progress 350 keeps 50 columns at 250..300. The destination takes the full
     * bounds height.
     */
    private void drawFrame(int progress) {
        canvas.drawColor(0x00FFFFFF);
        bounds = new Rect(0, 0, parentView.getWidth(), parentView.getHeight());
        canvas.drawRoundRect(new RectF(bounds), 100, 100, whitePaint);
        final Rect srcRect;
        final Rect dstRect;
        if(progress < giftBitmap.getWidth()) {
            srcRect = new Rect(giftBitmap.getWidth() - progress, 0, giftBitmap.getWidth(), giftBitmap.getHeight());
        } else if(progress <= giftBitmap.getWidth() + overlap) {
            srcRect = new Rect(0, 0, giftBitmap.getWidth(), giftBitmap.getHeight());
        } else {
            srcRect = new Rect(0, 0, giftBitmap.getWidth() - (progress - giftBitmap.getWidth() - overlap), giftBitmap.getHeight());
        }

        if(progress < giftBitmap.getWidth()) {
            dstRect = new Rect(0, 0, progress, bounds.height());
        } else if(progress <= giftBitmap.getWidth() + overlap) {
            dstRect = new Rect(progress - giftBitmap.getWidth(), 0, progress, bounds.height());
        } else {
            int cliped = giftBitmap.getWidth() - (progress - giftBitmap.getWidth() - overlap);
            dstRect = new Rect(bounds.width() - cliped, 0, bounds.width(), bounds.height());
        }
        canvas.drawBitmap(giftBitmap, srcRect, dstRect, blendPaint);
        drawOffset = progress;
    }

    // Advances the progress on a worker thread until endTime, redrawing about every 16 ms.
    private void runLoop() {
        while(keepRunning()) {
            if(lastProgress == 0) {
                progress = 0;
            }
            // Progress is the elapsed fraction of the run times totalDistance. With durationMs 600
            // and endTime 300 ms away, (600 - 300) / 600 = 0.5, so progress is half of
            // totalDistance.
            progress = (int)(((durationMs + System.currentTimeMillis() - endTime) / durationMs) * totalDistance);

            lastProgress = progress;

            postInvalidate();

            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // Clears animating under the same lock as start once endTime passes, so a start call during a
    // run extends that run instead of starting a second thread. The last step clears the screen.
    private synchronized boolean keepRunning() {
        if(System.currentTimeMillis() < endTime) {
            return true;
        }
        progress = totalDistance;
        postInvalidate();
        animating = false;
        return false;
    }

    /**
     * Each call moves endTime to now + durationMs, so progress, being computed from endTime, drops
     * back to the start while the running thread carries on.
     */
    public synchronized void start() {
        endTime = (long) (System.currentTimeMillis() +  durationMs);
        lastProgress = 0;
        if(animating) {
            return;
        }
        animating = true;
        ThreadPool.execute(() -> runLoop());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(progress == 0 || progress >= totalDistance) {
            return;
        }

        // setBitmap recycles the old buffer and returns without making a new one when the bounds
        // are empty.
        if(buffer.isRecycled()) {
            return;
        }
        drawFrame(progress);

        // Recomputes the gift's x range the way drawFrame does, so only that strip is copied. In
        // the drawFrame example, progress 50 copies 0..50, 200 copies 100..200 and 350 copies
        // 250..300.
        int offset = 0;
        int lgap = bounds.width()-giftBitmap.getWidth();
        if(drawOffset >= giftBitmap.getWidth()) {
            int cliped = giftBitmap.getWidth() - (drawOffset - giftBitmap.getWidth() - lgap);
            offset = bounds.width() - cliped;
        }

        int endX = offset + giftBitmap.getWidth();
        if(endX > bounds.width()) {
            endX = bounds.width();
        }
        if(drawOffset <= endX) {
            endX = drawOffset;
        }
        drawRect.set(offset, 0, endX, buffer.getHeight());
        canvas.drawBitmap(buffer, drawRect, drawRect, null);
    }

    private Rect bounds;

    public void setBitmap(Bitmap bitmap) {

        this.giftBitmap = bitmap;

        if(buffer != null && !buffer.isRecycled()) {
            buffer.recycle();
        }

        if(bounds.width() <= 0  || bounds.height() <= 0) {
            return;
        }

        buffer = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_4444);
        // The bitmap travels from fully off the left edge to fully past the right. For example, a
        // parent 300 wide and a bitmap 100 wide give 400.
        totalDistance = parentView.getWidth() + bitmap.getWidth();
        canvas = new Canvas(buffer);
        whitePaint = new Paint();
        whitePaint.setColor(0xffffffff);
        blendPaint = new Paint();
        // The room the fully visible bitmap has to slide inside the bounds; drawFrame and onDraw
        // use it to split the sweep into phases.
        overlap = bounds.width() - bitmap.getWidth();

        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        blendPaint.setXfermode(mode);
    }

    public void setSize(Rect rect) {
        bounds = rect;
    }

    public void setView(View targetView) {
        parentView = targetView;
    }
}
