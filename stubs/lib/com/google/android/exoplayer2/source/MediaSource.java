// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): a source of media to play.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
