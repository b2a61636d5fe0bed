/*
 * Image helpers: one builds a resize URL by appending a query string, the other sniffs an image
 * file's MIME type.
 */
package com.bx.infrastructure.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageUtils {

    public static String buildResizeUrl(String path, int w, int h) {
        // Appends the query directly with "?". A path that already has a query string would end up
        // with two "?" separators. For example, ("a.jpg", 100, 200) gives
        // "a.jpg?x-oss-process=image/resize,m_lfit,h_200,w_100".
        return path + "?x-oss-process=image/resize,m_lfit,h_" + h + ",w_" + w;
    }

    public static boolean isGifFile(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads just the header, so no pixel memory is allocated. If the file
        // cannot be decoded, outMimeType stays null and the method returns false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return TextUtils.equals("image/gif", options.outMimeType);
    }
}
