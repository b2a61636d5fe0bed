/*
 * Queries the device's external image media store through a LoaderManager cursor loader, newest
 * first, and groups the rows into folders by parent directory for the picker. The constructor
 * starts loader 0 for every image, or loader 1 filtered by a path substring. LoaderManager then
 * calls onCreateLoader, and later onLoadFinished, which hands the cursor to buildFolders.
 * buildFolders rebuilds one shared folder list and prepends an all-images folder, then publishes
 * the list to MediaSelectionManager and the callback. Later loads clear and refill that same list
 * object, so anyone already holding it sees the new contents.
 */
package com.bx.uiframework.imagepick.data;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bx.infrastructure.utils.ImageUtils;
import com.bx.uiframework.R;
import com.bx.uiframework.imagepick.data.model.MediaFolder;
import com.bx.uiframework.imagepick.data.model.image.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFolderLoader implements LoaderManager.LoaderCallbacks {
    /**
     * Order matters: the queries and buildFolders read columns by index into this array, e.g.
     * index 1 is the file path and index 6 the add date used for sorting.
     */
    private final String[] projection = new String[]{
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};

    private FragmentActivity activity;
    private Callback callback;
    /**
     * One list reused across loads; it is the same object handed to MediaSelectionManager and to
     * the callback.
     */
    private ArrayList<MediaFolder> folders = new ArrayList<>();

    public ImageFolderLoader(FragmentActivity activity, String path, Callback callback) {
        this.activity = activity;
        this.callback = callback;

        LoaderManager loaderManager = activity.getSupportLoaderManager();
        int loaderId = 0;
        Bundle bundle = null;
        // A non-null path switches to loader id 1 and carries the path in a bundle; null keeps id
        // 0 with no arguments, which onCreateLoader treats as unfiltered.
        if (path != null) {
            loaderId = 1;
            bundle = new Bundle();
            bundle.putString("path", path);
        }
        // If a loader with this id already exists for the activity, initLoader reuses it and
        // redelivers its last result instead of starting a new query.
        loaderManager.initLoader(loaderId, bundle, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> cursorLoader = null;
        // Both queries sort by add date descending, so the first kept row of each folder becomes
        // that folder's cover and the first kept row overall becomes the all-images cover.
        if (id == 0) {
            cursorLoader = new CursorLoader(activity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    projection[6] + " DESC");
        } else {
            // The path is matched anywhere in the file path, e.g. "DCIM" becomes "%DCIM%" and
            // matches every path containing that text; any id other than 0 or 1 yields null.
            if (id == 1) {
                cursorLoader = new CursorLoader(activity,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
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
        // Callbacks are declared with the raw type, so the result is cast; it is the cursor
        // produced by the CursorLoader built above.
        buildFolders(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * A null cursor skips the rebuild but still publishes the current list and calls back.
     */
    public void buildFolders(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            folders.clear();

            // Rewinds so that a cursor already walked by an earlier delivery is read again from
            // its first row.
            data.moveToPosition(-1);
            ArrayList<ImageItem> allImages = new ArrayList<>();
            while (data.moveToNext()) {
                String name = data.getString(data.getColumnIndexOrThrow(projection[0]));
                String path = data.getString(data.getColumnIndexOrThrow(projection[1]));
                File file = new File(path);
                //exclude files that do not exist or is 0 byte and gif
                if (!file.exists() || file.length() <= 0 || ImageUtils.isGifFile(path)) {
                    continue;
                }

                long size = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                int width = data.getInt(data.getColumnIndexOrThrow(projection[3]));
                int height = data.getInt(data.getColumnIndexOrThrow(projection[4]));
                String mimeType = data.getString(data.getColumnIndexOrThrow(projection[5]));
                long addTime = data.getLong(data.getColumnIndexOrThrow(projection[6]));

                ImageItem imageItem = new ImageItem();
                imageItem.name = name;
                imageItem.path = path;
                imageItem.size = size;
                imageItem.width = width;
                imageItem.height = height;
                imageItem.mimeType = mimeType;
                imageItem.addTime = addTime;
                allImages.add(imageItem);

                File imageFile = new File(path);
                File folderFile = imageFile.getParentFile();

                // A new folder object is built per row only to look it up; contains and indexOf
                // use MediaFolder's equals, so the first row seen for a folder creates the entry
                // and later rows append to it.
                MediaFolder imageFolder = new MediaFolder();
                imageFolder.name = folderFile.getName();
                imageFolder.path = folderFile.getAbsolutePath();

                if (!folders.contains(imageFolder)) {
                    ArrayList<ImageItem> items = new ArrayList<>();
                    items.add(imageItem);
                    imageFolder.imageCover = imageItem;
                    imageFolder.imageItems = items;
                    folders.add(imageFolder);
                } else {
                    MediaFolder f = folders.get(folders.indexOf(imageFolder));
                    f.imageItems.add(imageItem);
                }
            }
            // Added only when at least one row survived filtering, and inserted at index 0 so it
            // is listed before the per-directory folders.
            if (data.getCount() > 0 && allImages.size() > 0) {
                MediaFolder allImagesFolder = new MediaFolder();
                allImagesFolder.name = activity.getResources().getString(R.string.ip_all_images);
                allImagesFolder.path = "/";
                allImagesFolder.imageCover = allImages.get(0);
                allImagesFolder.imageItems = allImages;
                if (!folders.contains(allImagesFolder)) {
                    folders.add(0, allImagesFolder);
                }
            }
        }
        // Publishing before the callback lets the callback read the new folders through
        // MediaSelectionManager.
        MediaSelectionManager.getInstance().setFolders(folders);
        callback.onFoldersLoaded(folders);
    }

    public interface Callback {
        void onFoldersLoaded(List<MediaFolder> mediaFolders);
    }
}
