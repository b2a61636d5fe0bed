/*
 * Glide bitmap transformation that cuts the centered square of an image into a circle and strokes
 * a colored ring along its edge. The border width is given in dp and converted to pixels once in
 * the constructor, and cropCircle does all the drawing. The disk-cache key and equals depend on
 * width and color, so results with different borders are cached apart.
 */
package com.bx.infrastructure.imageLoader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 图片圆形处理类
 */
public class CircleTransform extends BitmapTransformation {
    private static final byte[] ID_BYTES = "com.bx.infrastructure.imageLoader.GlideCircleTransform".getBytes(CircleTransform.CHARSET);

    private int borderColor;
    private float borderWidth;
    private Paint borderPaint;

    public CircleTransform(float borderWidth, int borderColor){
        // Converts dp to px: 0.5 dp at density 2.0 gives a 1 px stroke.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
        this.borderColor = borderColor;

        this.borderPaint = new Paint();
        this.borderPaint.setDither(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source){
        if (source == null) {
            return null;
        }

        // The square side is the shorter edge minus half the border, truncated. A 200x100 source
        // with a 1 px border gives int(99.5) = 99, x = 50 and y = 0, which cuts out the middle of
        // the wide image.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - this.borderWidth / 2);
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap cropSource = Bitmap.createBitmap(source, x, y, size, size);

        // ARGB_8888 has alpha, so the area outside the circle can stay transparent.
        Bitmap target = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        // The CLAMP shader paints the cropped pixels at matching canvas positions, so drawing a
        // circle keeps only the round area.
        BitmapShader shader =
                new BitmapShader(cropSource, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if(this.borderPaint != null){
            // A stroke is centered on its path, so shrinking the radius by half the width keeps
            // the whole ring inside the bitmap.
            canvas.drawCircle(radius, radius, radius - this.borderWidth / 2, this.borderPaint);
        }

        return target;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result size comes only from the source.
        return cropCircle(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // A float and an int take 4 bytes each and fill the 8-byte buffer, so changing either the
        // width or the color changes the key.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(this.borderWidth).putInt(this.borderColor).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform &&
                o.hashCode() == hashCode() &&
                this.borderWidth == ((CircleTransform) o).borderWidth &&
                this.borderColor == ((CircleTransform) o).borderColor;
    }

    @Override
    public int hashCode() {
        // All instances share one hash; equals then tells them apart by border width and color.
        return "com.bx.infrastructure.imageLoader.GlideCircleTransform".hashCode();
    }
}
