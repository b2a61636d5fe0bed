// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): estimates the bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
