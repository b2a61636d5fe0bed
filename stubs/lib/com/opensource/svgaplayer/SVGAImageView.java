// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served by any registry; a renderer): the view that plays an animation; playing ends at once with onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private SVGACallback callback;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** No frames are rendered: the animation finishes on the next main-loop turn. */
    public void startAnimation() {
        animating = true;
        post(this::stopAnimation);
    }

    public void stopAnimation() {
        if (!animating) {
            return;
        }
        animating = false;
        if (callback != null) {
            callback.onFinished();
        }
    }
}
