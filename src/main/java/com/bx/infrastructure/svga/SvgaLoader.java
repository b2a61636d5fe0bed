/*
 * Decodes an SVGA animation from a URL on the shared ThreadPool. Each call makes a new SVGAParser
 * on the application context, which reports the result through callback.
 */
package com.bx.infrastructure.svga;

import com.bx.infrastructure.common.AppContext;
import com.bx.infrastructure.threads.ThreadPool;
import com.opensource.svgaplayer.SVGAParser;

import java.net.URL;

public class SvgaLoader {

    public static void load(URL url, SVGAParser.ParseCompletion callback) {
        ThreadPool.execute(() -> loadInBackground(url, callback));
    }

    private static void loadInBackground(URL url, SVGAParser.ParseCompletion callback) {
        SVGAParser parser = new SVGAParser(AppContext.getContext());
        parser.decodeFromURL(url, callback);
    }
}
