// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): a selection of tracks.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
