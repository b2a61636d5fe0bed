/*
 * Builds an in-memory, album-style index of the device's images from the platform media store.
 * getBuckets triggers a load on first use or when forced. loadImages first caches thumbnail paths
 * keyed by image id, then walks image rows newest first, drops unusable ones, and groups the rest
 * into MediaBucket objects keyed by bucket id. The thumbnail map, bucket map and loaded flag live
 * on one shared instance. init must therefore supply a Context before the first load, and every
 * caller sees the same cached buckets until a forced reload.
 */
package com.dorbelia.gege.photo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dorbelia.gege.model.media.MediaBucket;
import com.dorbelia.gege.model.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaHelper {
    /**
     * Single shared instance; the type passed to the first getInstance call is the one it keeps.
     */
    private static MediaHelper instance;
    Context context;
    ContentResolver contentResolver;
    /**
     * Maps an image id, as a string, to its thumbnail file path; cacheThumbnails fills it and
     * loadImages reads it.
     */
    HashMap<String, String> thumbnailPaths = new HashMap();
    List<HashMap<String, String>> mediaRows = new ArrayList();
    /**
     * Maps bucket_id to its bucket; because it is a HashMap, getBuckets returns buckets in no set
     * order.
     */
    HashMap<String, MediaBucket> buckets = new HashMap();
    /**
     * Set at the end of loadImages; getBuckets reloads only while this is false or when forced.
     */
    boolean loaded = false;
    public MediaType mediaType;

    public static enum MediaType {
        PIC
    }

    private MediaHelper(MediaType type) {
        this.mediaType = type;
    }

    /**
     * Creates the shared instance lazily on the first PIC request; any other type gets null.
     */
    public static MediaHelper getInstance(MediaType type) {
        switch (type) {
            case PIC:
                if (instance == null) {
                    instance = new MediaHelper(type);
                }
                return instance;
            default:
                return null;
        }
    }

    /**
     * Keys are image_id values, so loadImages can look up a thumbnail by an image's _id; a later
     * row for the same image overwrites the earlier path. A null or empty cursor adds nothing, and
     * the cursor is closed in both cases.
     */
    private void cacheThumbnails(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            int id_index = cursor.getColumnIndex("_id");
            int image_id_index = cursor.getColumnIndex("image_id");
            int data_index = cursor.getColumnIndex("_data");
            do {
                cursor.getInt(id_index);
                int imageId = cursor.getInt(image_id_index);
                String imagePath = cursor.getString(data_index);
                this.thumbnailPaths.put("" + imageId, imagePath);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private void queryThumbnails() {
        cacheThumbnails(this.contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_id", "image_id", "_data"}, null, null, null));
    }

    /**
     * Groups video rows by bucket_id into the same bucket map, newest first. A bucket's name is
     * the display name of the first video met, which under this order is the newest one. Unlike
     * loadImages, it neither filters rows nor increments bucket.count.
     */
    private void queryVideos() {
        String[] thumbColumns = new String[]{"_id", "bucket_id", "_display_name", "_data", "date_added", "datetaken", "duration", "_size", "width", "height"};
        String queryOrder = "date_added DESC";
        Cursor cur = this.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, thumbColumns, null, null, queryOrder);
        if (cur != null && cur.moveToFirst()) {
            cur.getColumnIndexOrThrow("_id");
            int bucketId_index = cur.getColumnIndexOrThrow("bucket_id");
            int data_index = cur.getColumnIndexOrThrow("_data");
            cur.getColumnIndexOrThrow("_display_name");
            int title_index = cur.getColumnIndexOrThrow("_display_name");
            int duration_index = cur.getColumnIndexOrThrow("duration");
            int width_index = cur.getColumnIndex("width");
            int height_index = cur.getColumnIndex("height");
            int datetaken_index = cur.getColumnIndex("datetaken");
            int dateadded_index = cur.getColumnIndex("date_added");
            do {
                MediaItem item = new MediaItem();
                item.isVideo = true;
                item.dateTaken = cur.getLong(datetaken_index);
                item.dateAdded = cur.getInt(dateadded_index);
                item.duration = cur.getInt(duration_index);
                item.width = cur.getInt(width_index);
                item.height = cur.getInt(height_index);
                item.setFilePath(cur.getString(data_index));
                String bucketId = cur.getString(bucketId_index);
                MediaBucket bucket = (MediaBucket) this.buckets.get(bucketId);
                String title = cur.getString(title_index);
                if (bucket == null) {
                    bucket = new MediaBucket();
                    this.buckets.put(bucketId, bucket);
                    bucket.imageList = new ArrayList();
                    bucket.bucketName = title;
                }
                bucket.imageList.add(item);
            } while (cur.moveToNext());
            cur.close();
        }
    }

    /**
     * On a reload all caches are cleared first, and a PIC helper loads images only. Each call
     * returns a fresh list, but the buckets in it are the cached objects themselves.
     */
    public ArrayList<MediaBucket> getBuckets(boolean forceReload) {
        if (forceReload || !this.loaded) {
            this.thumbnailPaths.clear();
            this.mediaRows.clear();
            this.buckets.clear();
            if (this.mediaType == MediaType.PIC) {
                loadImages();
            } else {
                loadImages();
                queryVideos();
            }
        }
        ArrayList<MediaBucket> res = new ArrayList();
        for (Map.Entry<String, MediaBucket> entrySet : this.buckets.entrySet()) {
            res.add((MediaBucket) entrySet.getValue());
        }
        return res;
    }

    /**
     * Needs init to have run. Thumbnails are cached first so each image can pick up its thumbnail
     * path. Rows arrive in descending date_added order, so every bucket's list is newest first.
     */
    void loadImages() {
        queryThumbnails();
        String[] columns = new String[]{"_id", "bucket_id", "picasa_id", "_data", "_display_name", "title", "_size",
                "bucket_display_name", "datetaken", "date_added"};
        Cursor cur = this.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, "date_added DESC");
        if (cur != null && cur.moveToFirst()) {
            int id_index = cur.getColumnIndexOrThrow("_id");
            int bucketId_index = cur.getColumnIndexOrThrow("bucket_id");
            int picasaId_index = cur.getColumnIndexOrThrow("picasa_id");
            int data_index = cur.getColumnIndexOrThrow("_data");
            int displayName_index = cur.getColumnIndexOrThrow("_display_name");
            int title_index = cur.getColumnIndexOrThrow("title");
            int size_index = cur.getColumnIndexOrThrow("_size");
            int bucketDisplayName_index = cur.getColumnIndexOrThrow("bucket_display_name");
            int datetaken_index = cur.getColumnIndex("datetaken");
            int dateadded_index = cur.getColumnIndex("date_added");
            cur.getCount();
            do {
                String id = cur.getString(id_index);
                String bucketId = cur.getString(bucketId_index);
                cur.getString(picasaId_index);
                String path = cur.getString(data_index);
                cur.getString(displayName_index);
                cur.getString(title_index);
                String size = cur.getString(size_index);
                String bucketName = cur.getString(bucketDisplayName_index);
                long dateTaken = cur.getLong(datetaken_index);
                int dateAdded = cur.getInt(dateadded_index);
                // skip empty or unreadable sizes
                try {
                    // "0" or "-1" is skipped, and a null or non-numeric size throws and is skipped
                    // too. Inside a do-while, continue jumps to the moveToNext condition, so
                    // skipped rows still advance the cursor.
                    if (Double.parseDouble(size) <= 0.0) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
                // skip missing files and GIFs
                try {
                    if (!new File(path).exists()) {
                        continue;
                    }
                    // The suffix check is case-sensitive, so a file ending in ".GIF" is kept.
                    if (path.endsWith(".gif")) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
                // A bucket is created only by its first surviving image, so a folder whose images
                // are all filtered out never appears.
                MediaBucket bucket = this.buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new MediaBucket();
                    this.buckets.put(bucketId, bucket);
                    bucket.imageList = new ArrayList();
                    bucket.bucketName = bucketName;
                }
                // count always equals the number of images added to this bucket's imageList.
                bucket.count++;
                MediaItem item = new MediaItem();
                item.Id = id;
                item.filePath = path;
                // Null when the thumbnail query returned no row for this id.
                item.thumbnailPath = this.thumbnailPaths.get(id);
                item.isVideo = false;
                item.dateTaken = dateTaken;
                item.dateAdded = dateAdded;
                bucket.imageList.add(item);
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
        for (Map.Entry<String, MediaBucket> entry : this.buckets.entrySet()) {
            MediaBucket bucket = entry.getValue();
            for (int i = 0; i < bucket.imageList.size(); i++) {
                MediaItem item = bucket.imageList.get(i);
            }
        }
        // Set even when the query returned no cursor, so an empty result is not retried without
        // forceReload.
        this.loaded = true;
    }

    /**
     * Only the first Context is kept and later calls are ignored; this must run before the first
     * getBuckets, which queries through contentResolver.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
            this.contentResolver = context.getContentResolver();
        }
    }
}
