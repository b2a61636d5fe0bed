// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): a source of bytes.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
