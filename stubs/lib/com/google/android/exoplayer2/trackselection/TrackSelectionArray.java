// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): the selected tracks, passed to listeners only.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
