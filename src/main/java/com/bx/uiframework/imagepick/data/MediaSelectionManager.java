/*
 * Holds the picker's process-wide selection state: chosen images and videos, the folder list set
 * by the folder loaders and the index of the folder on show. Selection calls update a list and
 * then notify every registered listener. Nothing is notified when an item is already selected.
 * getFolderImages and getFolderVideos read the folder at the current index and fall back to a new
 * empty list when no folders are set or the index is past the end.
 */
package com.bx.uiframework.imagepick.data;

import android.content.Context;

import com.bx.uiframework.imagepick.ImagePicker;
import com.bx.uiframework.imagepick.data.model.MediaFolder;
import com.bx.uiframework.imagepick.data.model.image.ImageItem;
import com.bx.uiframework.imagepick.data.model.video.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance, reached through getInstance; the private constructor stops callers from creating
 * others.
 */
public class MediaSelectionManager {
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ArrayList<VideoItem> selectedVideos = new ArrayList<>();
    private List<SelectionListener> listeners;
    private List<MediaFolder> folders;
    /**
     * Index into folders; in the loaders' lists, 0 is the all-images or all-videos folder.
     */
    private int currentFolderIndex = 0;

    public static MediaSelectionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MediaSelectionManager() {
    }

    public void selectImage(ImageItem image, boolean isSelect) {
        if (isSelect) {
            // A repeated select returns before notifying, so each item appears in the list at most
            // once.
            if (selectedImages.contains(image)) {
                return;
            }
            selectedImages.add(image);
        } else {
            // Deselecting an item that is not in the list still notifies listeners.
            selectedImages.remove(image);
        }
        notifyImageSelected(image, isSelect);
    }

    public void selectVideo(Context context, VideoItem video, boolean isSelect) {
        //检查视频的时长限制
        if (!ImagePicker.getInstance().checkVideoDuration(context, video.duration)) {
            return;
        }
        if (isSelect) {
            if (selectedVideos.contains(video)) {
                return;
            }
            selectedVideos.add(video);
        } else {
            selectedVideos.remove(video);
        }
        notifyVideoSelected(video, isSelect);
    }

    public void setFolders(List<MediaFolder> folders) {
        this.folders = folders;
    }

    public void setCurrentFolderIndex(int currentFolderIndex) {
        this.currentFolderIndex = currentFolderIndex;
    }

    public void addListener(SelectionListener listener) {
        // Created on first registration; until then every notify method returns at once.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(SelectionListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter the selection directly.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public ArrayList<VideoItem> getSelectedVideos() {
        return selectedVideos;
    }

    public boolean isImageSelected(ImageItem image) {
        return selectedImages.contains(image);
    }

    private void notifyImageSelected(ImageItem image, boolean isSelect) {
        if (listeners == null) {
            return;
        }
        for (SelectionListener listener : listeners) {
            listener.onImageSelectionChanged(image, isSelect);
        }
    }

    /**
     * Public, unlike the other notifiers, so callers can report an edited image without changing
     * its selection state.
     */
    public void notifyImageChanged(ImageItem image) {
        if (listeners == null) {
            return;
        }
        for (SelectionListener listener : listeners) {
            listener.onImageChanged(image);
        }
    }

    private void notifyVideoSelected(VideoItem video, boolean isSelect) {
        if (listeners == null) {
            return;
        }
        for (SelectionListener listener : listeners) {
            listener.onVideoSelectionChanged(video, isSelect);
        }
    }

    public ArrayList<ImageItem> getFolderImages() {
        // With three folders and index 3, for example, this returns a new empty list instead of
        // throwing.
        if (folders == null || currentFolderIndex >= folders.size()) {
            return new ArrayList<>();
        }
        return folders.get(currentFolderIndex).imageItems;
    }


    public ArrayList<VideoItem> getFolderVideos() {
        if (folders == null || currentFolderIndex >= folders.size()) {
            return new ArrayList<>();
        }
        return folders.get(currentFolderIndex).videoItems;
    }


    public interface SelectionListener {
        void onImageSelectionChanged(ImageItem image, boolean isSelect);

        void onVideoSelectionChanged(VideoItem video, boolean isSelect);

        void onImageChanged(ImageItem image);
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it, and class
     * initialization runs that creation once.
     */
    private static class SingletonHolder {
        private static final MediaSelectionManager INSTANCE = new MediaSelectionManager();
    }
}
