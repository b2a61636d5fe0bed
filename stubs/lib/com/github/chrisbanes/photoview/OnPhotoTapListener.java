// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served by any registry): the tap callback.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /** @param x tap position across the view, 0 to 1; @param y down the view, 0 to 1 */
    void onPhotoTap(ImageView view, float x, float y);
}
