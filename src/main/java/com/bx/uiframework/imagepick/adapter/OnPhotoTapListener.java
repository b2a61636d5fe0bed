package com.bx.uiframework.imagepick.adapter;

/**
 * Tap on a previewed photo, at x and y as fractions of the photo's width and height.
 */
public interface OnPhotoTapListener extends com.github.chrisbanes.photoview.OnPhotoTapListener {
}
