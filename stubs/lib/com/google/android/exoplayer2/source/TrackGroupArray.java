// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): the tracks of a source, passed to listeners only.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
}
