// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served by any registry; a renderer): reads an animation file from a URL and hands it on.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * Reads the whole file on the calling thread; the callback runs on the main thread, with
     * onError when the file can't be read.
     */
    public void decodeFromURL(URL url, ParseCompletion callback) {
        Handler main = new Handler(Looper.getMainLooper());
        byte[] data;
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            main.post(callback::onError);
            return;
        }
        SVGAVideoEntity videoItem = new SVGAVideoEntity(data);
        main.post(() -> callback.onComplete(videoItem));
    }
}
