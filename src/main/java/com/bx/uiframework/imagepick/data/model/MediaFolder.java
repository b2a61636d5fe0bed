package com.bx.uiframework.imagepick.data.model;

import com.bx.uiframework.imagepick.data.model.image.ImageItem;
import com.bx.uiframework.imagepick.data.model.video.VideoItem;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A folder of the device's media (or the all-images / all-videos folder, path "/"): its images or
 * videos and the one shown as cover. Two folders are the same when name and path match.
 */
public class MediaFolder {

    public String name;
    public String path;
    public ImageItem imageCover;
    public ArrayList<ImageItem> imageItems;
    public VideoItem videoCover;
    public ArrayList<VideoItem> videoItems;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaFolder)) {
            return false;
        }
        MediaFolder other = (MediaFolder) o;
        return Objects.equals(path, other.path) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, name);
    }
}
