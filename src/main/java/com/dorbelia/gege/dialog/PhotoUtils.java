/*
 * Prepares photos for upload and opens the capture and album screens. fixRotationAndCompress first
 * rewrites the input file with the pixels rotated according to its EXIF orientation, then calls
 * compressImage. compressImage caps the long side at the smaller of 2048 and a screen-based
 * texture limit, writes a JPEG at quality 70 and copies the EXIF data onto the result with the new
 * size. takePhoto and openAlbum start other activities with request codes 3001 and 3000, which the
 * calling activity's onActivityResult must match.
 */
package com.dorbelia.gege.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.bx.infrastructure.common.FileUriUtils;
import com.bx.infrastructure.common.utils.FileUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.media.MediaItem;
import com.dorbelia.gege.photo.AlbumActivity;
import com.yalantis.ucrop.util.ImageHeaderParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class PhotoUtils {

    public static int getMaxImageSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        // Example for a 1080x1920 screen: the diagonal is about 2202.9 and is cast to 2202 before
        // doubling, giving 4404. The result is that value or the canvas bitmap limit, whichever is
        // smaller.
        int w = screenSize.x;
        int h = screenSize.y;
        double diagonalPixelsSize = Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2));

        Canvas tempCanvas = new Canvas();
        int maxTextureSize = Math.min(((int) diagonalPixelsSize * 2), Math.min(tempCanvas.getMaximumBitmapWidth(), tempCanvas.getMaximumBitmapHeight()));
        return maxTextureSize;
    }

    private static float calcScaleRatio(int inWidth, int inHeight, int longSide) {
        // Starts at 1, so images that fit are never enlarged.
        float ratio = Math.min(1f, 1f);
        if (longSide > 0 && longSide > 0 && (inWidth > longSide || inHeight > longSide)) {
            // The stricter side wins. Example: 4000x3000 with longSide 2048 gives min(0.512,
            // 0.683), which is 0.512, so the output is 2048x1536.
            ratio = Math.min(longSide / (float) inWidth, longSide / (float) inHeight);
        }
        return ratio;
    }

    public static boolean compressImage(Context context, String inputPath, String outputPath) {
        try {
            // EXIF is read before any writing so that copyExif can carry the source metadata over
            // to the output.
            ExifInterface ei = new ExifInterface(inputPath);

            int maxTexSize = getMaxImageSize(context);
            int maxSize = Math.min(maxTexSize, 2048);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inputPath, options);
            // A bounds decode that cannot read the image leaves the sizes at -1, which is reported
            // as failure.
            if (options.outWidth == -1 || options.outHeight == -1) {
                return false;
            }
            int inWidth = options.outWidth;
            int inHeight = options.outHeight;

            float ratio = calcScaleRatio(inWidth, inHeight, maxSize);
            int outWidth = (int) (inWidth * ratio);
            int outHeight = (int) (inHeight * ratio);

            boolean result = writeScaled(inputPath, outputPath, outWidth, outHeight, 70);
            if (result) {
                // EXIF is copied only when the JPEG was written, using the scaled dimensions.
                ImageHeaderParser.copyExif(ei, outWidth, outHeight, outputPath);
            }
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including an unreadable file in the ExifInterface constructor,
            // becomes false.
            return false;
        }
    }

    /**
     * Decodes the image, scales it to the given size and writes it as JPEG.
     */
    private static boolean writeScaled(String inputPath, String outputPath, int outWidth, int outHeight, int quality) throws IOException {
        // Decodes the whole file at full resolution before scaling.
        Bitmap source = BitmapFactory.decodeFile(inputPath);
        if (source == null || outWidth <= 0 || outHeight <= 0) {
            return false;
        }
        // createScaledBitmap can return the source itself when the size is unchanged, hence the
        // identity check before recycling. The finally block runs after compress has produced the
        // return value.
        Bitmap scaled = Bitmap.createScaledBitmap(source, outWidth, outHeight, true);
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            if (scaled != source) {
                scaled.recycle();
            }
            source.recycle();
        }
    }

    public static String createPhotoFilePath() {
        // The file name is a random UUID under the images folder of the app root. null means the
        // folder could not be ensured; createCacheFilePath does the same under imagescache.
        String path = FileUtils.getAppRootDir() + "images" + File.separator;
        if (FileUtils.ensureDir(path)) {
            return path + UUID.randomUUID().toString() + ".jpg";
        }
        return null;
    }

    public static String createCacheFilePath() {
        String path = FileUtils.getAppRootDir() + "imagescache" + File.separator;
        if (FileUtils.ensureDir(path)) {
            return path + UUID.randomUUID().toString() + ".jpg";
        }
        return null;
    }

    public static String takePhoto(Activity activity) {

        if (!FileUtils.isSdCardMounted()) {
            Toast.makeText(activity, "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            return null;
        }

        String photoPath = "";
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final String imagePath = PhotoUtils.createPhotoFilePath();
            if (!AppUtils.isNotBlank(imagePath)) {
                return null;
            }
            photoPath = imagePath;

            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getFileUri(activity, FileUtils.createFile(photoPath)));
            activity.startActivityForResult(intent, 3001);
        } catch (Exception e) {
            Log.e("PhotoUtils", e.toString());
            return "";
        }
        return photoPath;
    }

    /**
     * 校验是否是原始图
     *
     * @param context
     * @param selectedItems
     * @param originalPic
     * @return
     */
    public static String getOriginalPicLabel(Context context, ArrayList<MediaItem> selectedItems, boolean originalPic) {
        String originalPicLabel;
        // Sums File.length of each selected file, and a missing file adds 0. The size label is
        // used only when original-picture mode is on and at least one item is selected; otherwise
        // the plain label is returned.
        if (originalPic && selectedItems != null && selectedItems.size() > 0) {
            String currentFilePath = null;
            long totalSize = 0L;
            File currentItem = null;
            for (MediaItem selectItem : selectedItems) {
                currentFilePath = selectItem.filePath;
                currentItem = new File(currentFilePath);
                totalSize += currentItem.length();
            }
            originalPicLabel = String.format(context.getString(R.string.originalpic_param), FileUtils.formatSize(totalSize, 3));
        } else {
            originalPicLabel = context.getResources().getString(R.string.originalpic);
        }
        return originalPicLabel;
    }


    /**
     * 打开相册，进行照骗的选择
     *
     * @param activity
     * @param hideGif
     */
    public static void openAlbum(Activity activity, boolean hideGif) {
        // Resetting first keeps the previous session's selection and flags out of the new album
        // screen.
        AlbumSelectionState.resetAlbumState();
        AlbumActivity.start(activity, hideGif, 3000);
    }


    //bitmap转指定路径中
    private static void saveBitmapAsJpeg(Bitmap srcBitmap, String filePath) {
        File subFile = new File(filePath);
        // Writes at quality 100 and only prints errors, so the caller cannot tell whether the
        // write succeeded.
        try (FileOutputStream fileOut = new FileOutputStream(subFile)) {
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
            fileOut.flush();
            fileOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean fixRotationAndCompress(Context context, String inputPath, String outputPath) {
        try {
            // When EXIF says the image is rotated, the input file itself is overwritten with
            // upright pixels. Bitmap.compress writes no EXIF orientation, so compressImage then
            // sees an upright file and does not rotate it again. A null result means no rotation
            // was needed or decoding failed, and the file is left as it was.
            Bitmap orientation = rotateBitmapByExif(inputPath);
            if (orientation != null) {
                saveBitmapAsJpeg(orientation, inputPath);
                orientation.recycle();
            }
            return compressImage(context, inputPath, outputPath);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int readExifOrientation(String path) {
        // Stays 0 when the file cannot be read; readExifRotation treats 0 like normal orientation.
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientation;
    }

    private static int readExifRotation(String path) {
        int antiOrientation = readExifOrientation(path);
        int orientation;
        // Only the three rotation tags map to angles; mirrored and transposed orientations fall to
        // the default and get no rotation.
        switch (antiOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_270:
                orientation = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                orientation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                orientation = 90;
                break;
            default:
                orientation = 0;
        }
       return orientation;
    }


    //将图片根据角度进行翻转
    private static Bitmap rotateBitmapByExif(String path) {
        int rotation = readExifRotation(path);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // The file is decoded only when a rotation is needed. A null decode throws inside the try
        // and returns null.
        if (rotation != 0) {
            try {
                Bitmap bm = BitmapFactory.decodeFile(path);
                Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                // createBitmap may return the same instance, which must not be recycled.
                if (rotated != bm) {
                    bm.recycle();
                }
                return rotated;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
