// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): the default bandwidth meter.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
}
