package com.bx.uiframework.imagepick.data.model.image;

import android.net.Uri;

import com.bx.uiframework.imagepick.data.model.MediaItem;

/**
 * An image file of the device, with the cropped copy once it was cropped.
 */
public class ImageItem extends MediaItem {

    public Uri cropUri;
}
