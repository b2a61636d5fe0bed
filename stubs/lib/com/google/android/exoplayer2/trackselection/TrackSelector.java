// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): selects the tracks a player renders.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
