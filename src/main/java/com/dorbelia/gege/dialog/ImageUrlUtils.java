/*
 * Appends an imageView2 resize suffix to image URLs, defaulting to 640 by 640; URLs that already
 * carry such a suffix are returned unchanged.
 */
package com.dorbelia.gege.dialog;

import android.text.TextUtils;

public class ImageUrlUtils {


    public static String withDefaultSize(String imgurl) {
        int width = 640;
        int height = 640;
        return withImageSize(imgurl, width, height);
    }

    public static String withImageSize(String imgurl, int width, int height) {
        // Example: "a.jpg" with 300 and 200 becomes "a.jpg?imageView2/0/w/300/h/200". Null or ""
        // gives "". A whitespace-only URL fails isNotBlank and falls through to return unchanged,
        // and any exception also returns the input.
        String imgPrefix = "?imageView2/0/w/";
        try{
            if(TextUtils.isEmpty(imgurl)){
                return "";
            }

            if (imgurl.contains("?imageView2")) {
                return imgurl;
            } else {
                if (AppUtils.isNotBlank(imgurl)) {
                    StringBuilder imgurlBuilder = new StringBuilder();
                    imgurlBuilder.append(imgurl);
                    imgurlBuilder.append(imgPrefix);
                    imgurlBuilder.append(width).append('/').append("h/")
                            .append(height);
                    return imgurlBuilder.toString();
                }
            }
        }catch(Exception e){
            return imgurl ;
        }
        return imgurl;
    }
}
