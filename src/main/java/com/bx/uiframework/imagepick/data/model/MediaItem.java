package com.bx.uiframework.imagepick.data.model;

import java.util.Objects;

/**
 * A media file of the device (from the media store). Two items of the same kind are the same file
 * when path and time added match.
 */
public abstract class MediaItem {

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        MediaItem other = (MediaItem) o;
        return Objects.equals(path, other.path) && addTime == other.addTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, addTime);
    }
}
