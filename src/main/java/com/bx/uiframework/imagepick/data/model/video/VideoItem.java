package com.bx.uiframework.imagepick.data.model.video;

import com.bx.uiframework.imagepick.data.model.MediaItem;

/**
 * A video file of the device; duration in milliseconds.
 */
public class VideoItem extends MediaItem {

    public long duration;
}
