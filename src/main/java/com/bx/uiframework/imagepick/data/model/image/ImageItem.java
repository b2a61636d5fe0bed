package com.bx.uiframework.imagepick.data.model.image;

import android.net.Uri;

import java.util.Objects;

/**
 * An image file of the device (from the media store), with the cropped copy once it was cropped.
 * Two items are the same image when path and time added match.
 */
public class ImageItem {

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    public Uri cropUri;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return Objects.equals(path, other.path) && addTime == other.addTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, addTime);
    }
}
