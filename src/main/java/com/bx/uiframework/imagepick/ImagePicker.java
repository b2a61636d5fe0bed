/*
 * Holds picker-wide settings in one shared instance that the adapters read at bind and click time:
 * the selection cap, the media type, the image loader, the camera launcher and a selection
 * listener. It also owns the video length check that gates video preview.
 */
package com.bx.uiframework.imagepick;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bx.uiframework.imagepick.loader.ImageLoader;
import com.bx.uiframework.imagepick.data.model.video.VideoItem;

import java.util.concurrent.TimeUnit;

/**
 * Image picker configuration singleton
 */
public class ImagePicker {
    /**
     * Upper bound on how many items of one kind may be selected. The adapters compare it with the
     * selection manager's counts, and a value of 1 or less hides the video check box.
     */
    private int maxSelectCount = 9;
    private ModeMediaType modeMediaType;
    private ImageLoader imageLoader;
    private CameraLauncher cameraLauncher;
    private SelectionListener selectionListener;

    public enum ModeMediaType {
        MEDIA_TYPE_IMAGE,
        MEDIA_TYPE_VIDEO
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * built once without explicit locking.
     */
    private static class SingletonHolder {
        private static final ImagePicker instance = new ImagePicker();
    }

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return SingletonHolder.instance;
    }

    public interface SelectionListener {
        void onPickStart();

        void onPickFinish();

        void onPickCancel();

        void onPreviewStart();

        void onPreviewEnd();
    }

    public interface CameraLauncher {
        void takePicture(Activity act);

        void previewVideo(Activity act, VideoItem video);

        int getPictureRequestCode();

        int getVideoRequestCode();
    }

    /**
     * Accepts durations in milliseconds from 3000 to 16000 inclusive; outside that range it shows
     * a short toast and returns false. For example 2999 fails the first check, 16000 passes, and
     * 16001 fails the second.
     */
    public boolean checkVideoDuration(Context context, long duration) {
        if (duration < TimeUnit.SECONDS.toMillis(3)) {
            Toast.makeText(context, "\u8BF7\u9009\u62E9\u5927\u4E8E3\u79D2\u7684\u89C6\u9891", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (duration > TimeUnit.SECONDS.toMillis(16)) {
            Toast.makeText(context, "\u8BF7\u9009\u62E9\u5C0F\u4E8E15\u79D2\u7684\u89C6\u9891", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public ModeMediaType getMediaType() {
        return modeMediaType;
    }

    public CameraLauncher getCameraLauncher() {
        return cameraLauncher;
    }

    public SelectionListener getSelectionListener() {
        return selectionListener;
    }
}
