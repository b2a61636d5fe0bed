// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): controls media buffering.
package com.google.android.exoplayer2;

public interface LoadControl {
}
