/*
 * Queries the external video media store through a LoaderManager cursor loader, newest first. It
 * groups the kept rows by parent directory into folders of video items that carry their duration.
 * The constructor picks loader 0 for every video or loader 1 filtered by a path substring.
 * onLoadFinished hands the cursor to buildFolders, which refills one shared list and prepends an
 * all-videos folder. buildFolders then publishes the list to MediaSelectionManager before calling
 * back. Rows for missing or empty files, or under two fixed directory fragments, are dropped.
 */
package com.bx.uiframework.imagepick.data;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bx.uiframework.R;
import com.bx.uiframework.imagepick.data.model.MediaFolder;
import com.bx.uiframework.imagepick.data.model.video.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFolderLoader implements LoaderManager.LoaderCallbacks {
    /**
     * The queries and buildFolders use positions in this array: 1 is the path, 6 the add date that
     * drives sorting, 7 the duration.
     */
    private final String[] projection = new String[]{
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media._ID};

    private FragmentActivity activity;
    private VideoFolderLoader.Callback callback;
    /**
     * Reused across loads and shared by reference with MediaSelectionManager and the callback, so
     * each load clears what earlier holders see.
     */
    private ArrayList<MediaFolder> folders = new ArrayList<>();

    public VideoFolderLoader(FragmentActivity activity, String path, VideoFolderLoader.Callback callback) {
        this.activity = activity;
        this.callback = callback;

        LoaderManager loaderManager = activity.getSupportLoaderManager();
        int loaderId = 0;
        Bundle bundle = null;
        // A non-null path selects loader id 1 with the path in a bundle; null keeps id 0 and an
        // unfiltered query.
        if (path != null) {
            loaderId = 1;
            bundle = new Bundle();
            bundle.putString("path", path);
        }
        // An existing loader with the same id is reused, and its last cursor is redelivered.
        loaderManager.initLoader(loaderId, bundle, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> cursorLoader = null;
        // Sorting by add date descending makes each folder's first kept video its cover and the
        // first kept video overall the all-videos cover.
        if (id == 0) {
            cursorLoader = new CursorLoader(activity,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    projection[6] + " DESC");
        } else {
            // The path is wrapped as "%path%", so any file path containing it matches; ids other
            // than 0 and 1 return null.
            if (id == 1) {
                cursorLoader = new CursorLoader(activity,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        projection[1] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"},
                        projection[6] + " DESC");
            }
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw callback type requires casting the result back to the loader's cursor.
        buildFolders(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * With a null cursor the list keeps its old contents, yet it is still published and passed to
     * the callback.
     */
    public void buildFolders(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            folders.clear();

            // Rewinds so that a cursor iterated during an earlier delivery is read from its first
            // row again.
            data.moveToPosition(-1);
            ArrayList<VideoItem> allVideos = new ArrayList<>();
            while (data.moveToNext()) {
                String name = data.getString(data.getColumnIndexOrThrow(projection[0]));
                String path = data.getString(data.getColumnIndexOrThrow(projection[1]));
                File file = new File(path);
                //exclude files that do not exist or is 0 byte
                if (!file.exists() || file.length() <= 0 ||
                        file.getParent().contains("YppVideo") || file.getParent().contains("dorbelia/video")) {
                    continue;
                }

                long size = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                int width = data.getInt(data.getColumnIndexOrThrow(projection[3]));
                int height = data.getInt(data.getColumnIndexOrThrow(projection[4]));
                String mimeType = data.getString(data.getColumnIndexOrThrow(projection[5]));
                long addTime = data.getLong(data.getColumnIndexOrThrow(projection[6]));
                // The media store keeps duration in milliseconds; selectVideo later passes this
                // value to the picker's duration check.
                long duration = data.getLong(data.getColumnIndexOrThrow(projection[7]));
                data.getInt(data.getColumnIndexOrThrow(projection[8]));

                VideoItem videoItem = new VideoItem();
                videoItem.name = name;
                videoItem.path = path;
                videoItem.size = size;
                videoItem.width = width;
                videoItem.height = height;
                videoItem.mimeType = mimeType;
                videoItem.addTime = addTime;
                videoItem.duration = duration;
                allVideos.add(videoItem);

                File videoFile = new File(path);
                File folderFile = videoFile.getParentFile();

                // Built only as a lookup key; contains and indexOf use MediaFolder's equals, so
                // the first row of a directory creates its folder and later rows append to it.
                MediaFolder videoFolder = new MediaFolder();
                videoFolder.name = folderFile.getName();
                videoFolder.path = folderFile.getAbsolutePath();

                if (!folders.contains(videoFolder)) {
                    ArrayList<VideoItem> items = new ArrayList<>();
                    items.add(videoItem);
                    videoFolder.videoCover = videoItem;
                    videoFolder.videoItems = items;
                    folders.add(videoFolder);
                } else {
                    MediaFolder f = folders.get(folders.indexOf(videoFolder));
                    f.videoItems.add(videoItem);
                }
            }
            // Added only when some row survived filtering; unlike the image loader, it is inserted
            // at index 0 without checking for an equal folder first.
            if (data.getCount() > 0 && allVideos.size() > 0) {
                MediaFolder allVideoFolder = new MediaFolder();
                allVideoFolder.name = activity.getResources().getString(R.string.ip_all_videos);
                allVideoFolder.path = "/";
                allVideoFolder.videoCover = allVideos.get(0);
                allVideoFolder.videoItems = allVideos;
                folders.add(0, allVideoFolder);
            }
        }
        // Setting the shared folders before the callback lets the callback read them through
        // MediaSelectionManager.
        MediaSelectionManager.getInstance().setFolders(folders);
        callback.onFoldersLoaded(folders);
    }

    public interface Callback {
        void onFoldersLoaded(List<MediaFolder> mediaFolders);
    }
}
