// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): the default buffering control.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
