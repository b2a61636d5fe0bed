// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): the media timeline, passed to listeners only.
package com.google.android.exoplayer2;

public class Timeline {
    public static final Timeline EMPTY = new Timeline();
}
