/*
 * Keeps the photo picker's selection state in static fields shared by every screen in the process,
 * plus a helper that decodes an image file at reduced size. PhotoUtils.openAlbum calls
 * resetAlbumState before the album opens. Each picking session therefore starts from default
 * flags, an empty selection list and no loaded buckets. selectedCount and selectedItems are
 * separate fields, and nothing here keeps the count equal to the list size.
 */
package com.dorbelia.gege.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorbelia.gege.model.media.MediaBucket;
import com.dorbelia.gege.model.media.MediaItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AlbumSelectionState {
    /**
     * Null until something loads the buckets; resetAlbumState clears the list and sets the field
     * back to null.
     */
    public static ArrayList<MediaBucket> mediaBuckets = null;
    /**
     * resetAlbumState recreates this list if it was set to null, so the list is non-null after a
     * reset.
     */
    public static ArrayList<MediaItem> selectedItems = new ArrayList<>();
    //判断单选还是多选
    public static boolean allowSelect = true;
    //图片是否是原图
    public static boolean isOriginalPic = false;
    //图片是否在编辑状态
    public static boolean isPreviewing = false;
    //图片是否在裁剪状态
    public static boolean isCropping = false;
    //图片是否在编辑头像状态
    public static boolean isEditing = false;
    //已选择的数量
    public static int selectedCount = 0;
    //最大的选择图片的数量
    public static int maxSelectCount = 5;

    /**
     * Decodes in two passes. The bounds-only pass reads the size, and the pixel pass uses the
     * smallest power-of-two inSampleSize that brings both sides to at most 1000. Example: a
     * 4000x3000 file needs scale 2 (4000>>2 is 1000 and 3000>>2 is 750), so inSampleSize is 4. If
     * the bounds pass cannot read the file, outWidth and outHeight are -1, the loop ends at once
     * and no subsampling is applied.
     */
    public static Bitmap decodeSampledBitmap(String path) throws IOException {
        final int BITMAP_WIDTH = 1000;
        final int BITMAP_HEIGHT = 1000;
        InputStream input = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, bmpOptions);
        input.close();
        int scale = 0;
        while ((bmpOptions.outWidth >> scale) > BITMAP_WIDTH ||
                (bmpOptions.outHeight >> scale) > BITMAP_HEIGHT) {
            scale++;
        }

        // A second stream is opened because the bounds pass has already consumed the first one.
        InputStream inputNew = new BufferedInputStream(new FileInputStream(new File(path)));
        // With scale 0, Math.pow gives 1, which means no subsampling.
        bmpOptions.inSampleSize = (int) Math.pow(2.0, scale);
        bmpOptions.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(inputNew, null, bmpOptions);
        } finally {
            inputNew.close();
        }
    }
    //清空选择的数据
    public static void clearSelectedItems() {
        // Empties only the list; the flags, the count and the buckets keep their values.
        if(selectedItems!=null)selectedItems.clear();}
    //重置状态
    public static void resetAlbumState() {
        allowSelect = true;
        isOriginalPic = false;
        isPreviewing = false;
        isCropping = false;
        isEditing = false;
        selectedCount = 0;
        if (null == selectedItems) selectedItems = new ArrayList<>();
        selectedItems.clear();
        if (null != mediaBuckets) {
            mediaBuckets.clear();
            mediaBuckets = null;
        }
    }

}
