package com.bx.uiframework.imagepick.data.model.video;

import java.util.Objects;

/**
 * A video file of the device (from the media store); duration in milliseconds. Two items are the
 * same video when path and time added match.
 */
public class VideoItem {

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    public long duration;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoItem)) {
            return false;
        }
        VideoItem other = (VideoItem) o;
        return Objects.equals(path, other.path) && addTime == other.addTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, addTime);
    }
}
