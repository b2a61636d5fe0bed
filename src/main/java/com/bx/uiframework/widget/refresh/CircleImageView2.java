/*
 * Draws a solid circle of a given color with a drop shadow behind an image. On API 21 and up the
 * shadow comes from elevation. Below that, ShadowOvalShape paints a radial-gradient halo and a
 * shadowed fill. In that case the view is padded by shadowRadius on each side, and onMeasure adds
 * twice shadowRadius to each dimension so the halo has room.
 */
package com.bx.uiframework.widget.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Only a (Context, color) constructor exists, so the view is built in code rather than inflated
 * from XML; the annotation silences lint's warning about that.
 */
@SuppressLint("ViewConstructor")
public class CircleImageView2 extends AppCompatImageView {

    private static final int KEY_SHADOW_COLOR = 0x1E000000;
    private static final int FILL_SHADOW_COLOR = 0x3D000000;

    /**
     * Shadow blur radius in pixels, 3.5 dp. With density 2 it is 7, so below API 21 the padding is
     * 7 px and a 40 px image measures 54 px.
     */
    int shadowRadius;

    public CircleImageView2(Context context, int color) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        final int shadowYOffset = (int) (1.75f * density);
        final int shadowXOffset = (int) (0f * density);

        shadowRadius = (int) (3.5f * density);
        ShapeDrawable circle;
        if (Build.VERSION.SDK_INT >= 21) {
            circle = new ShapeDrawable(new OvalShape());
            setElevation(density * 4f);
        } else {
            OvalShape oval = new ShadowOvalShape(shadowRadius);
            circle = new ShapeDrawable(oval);
            // On these versions a paint's shadow layer on shapes is drawn only in software
            // rendering, hence the software layer for this view.
            setLayerType(View.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset, KEY_SHADOW_COLOR);
            final int padding = shadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        circle.getPaint().setColor(color);
        //设置背景
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(circle);
        } else {
            setBackgroundDrawable(circle);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Build.VERSION.SDK_INT < 21) {
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight()
                    + shadowRadius * 2);
        }
    }

    /**
     * Modified ShapeDrawable that mimics elevation shadows on pre-Lollipop.
     */
    private class ShadowOvalShape extends OvalShape {
        private RadialGradient gradient;
        private Paint gradientPaint = new Paint();

        ShadowOvalShape(int shadowRadius) {
            // Writes the same value the outer constructor already set.
            CircleImageView2.this.shadowRadius = shadowRadius;
            int diameter = (int) super.rect().width();
            updateGradient(diameter);
        }

        private void updateGradient(int diameter) {
            // diameter / 2 is integer division before widening, so a diameter of 41 gives a center
            // of 20.
            float centerX = diameter / 2;
            float centerY = centerX;
            gradient = new RadialGradient(centerX, centerY, shadowRadius, new int[]
                    {FILL_SHADOW_COLOR, Color.TRANSPARENT}, null,
                    Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final View view = CircleImageView2.this;
            final int viewWidth = view.getWidth();
            final int viewHeight = view.getHeight();
            final int viewSize = viewWidth / 2;
            final float x = viewSize;
            final float y = viewHeight / 2;
            // The first circle is the gradient halo filling half the width. The second is the
            // fill, shrunk by shadowRadius and drawn with the paint the drawable passes in, which
            // carries the color and shadow layer.
            canvas.drawCircle(x, y, x, gradientPaint);
            canvas.drawCircle(x, y, viewSize - shadowRadius, paint);
        }

        @Override
        protected void onResize(float width, float height) {
            super.onResize(width, height);
            // Rebuilds the gradient so its center follows the new width.
            updateGradient((int) width);
        }
    }
}
