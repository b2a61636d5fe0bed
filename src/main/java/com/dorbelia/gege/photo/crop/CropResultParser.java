/*
 * Builds the option bundle a crop screen reads, holding the input address, the output file and an
 * optional aspect ratio, and reads the output address back out of the crop result under the same
 * key. Callers create it with parse and hand toBundle to the crop screen.
 */
package com.dorbelia.gege.photo.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * 裁剪参数与结果：为裁剪页组装输入/输出地址与宽高比，并从裁剪结果中取出输出地址
 */
public class CropResultParser {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private static final String EXTRA_INPUT_URI = "com.dorbelia.gege.InputUri";
    private static final String EXTRA_OUTPUT_URI = "com.dorbelia.gege.OutputUri";
    private static final String EXTRA_ASPECT_RATIO_X = "com.dorbelia.gege.AspectRatioX";
    private static final String EXTRA_ASPECT_RATIO_Y = "com.dorbelia.gege.AspectRatioY";

    private final Bundle options = new Bundle();

    /**
     * The cropped image is written as the named file in the app's cache folder; the crop frame
     * keeps the width-to-height rate given (0 for either leaves it free).
     */
    public static CropResultParser parse(Context context, Uri source, String name, int widthRate, int heightRate) {
        CropResultParser parser = new CropResultParser();
        Uri input = source.getScheme() == null ? Uri.fromFile(new File(source.getPath())) : source;
        parser.options.putParcelable(EXTRA_INPUT_URI, input);
        // Calls that reuse a name all point at the same cache file.
        parser.options.putParcelable(EXTRA_OUTPUT_URI, Uri.fromFile(new File(context.getCacheDir(), name)));
        // A ratio is set only when both values are positive; 1 and 1 give a square frame, 16 and 9
        // a wide one.
        if (widthRate > 0 && heightRate > 0) {
            parser.options.putFloat(EXTRA_ASPECT_RATIO_X, widthRate);
            parser.options.putFloat(EXTRA_ASPECT_RATIO_Y, heightRate);
        }
        return parser;
    }

    public Bundle toBundle() {
        // Returns the parser's own bundle, not a copy.
        return options;
    }

    /**
     * The cropped image's address in a crop result, or null.
     */
    public static Uri getOutput(Intent result) {
        return result == null ? null : result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Same as getOutput, as are the two methods below.
     */
    public static Uri getResultUri(Intent result) {
        return getOutput(result);
    }

    public static Uri parseOutputUri(Intent result) {
        return getOutput(result);
    }

    public static Uri parseResult(Intent result) {
        return getOutput(result);
    }
}
