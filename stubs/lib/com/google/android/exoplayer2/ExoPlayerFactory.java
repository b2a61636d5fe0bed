// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): builds players.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
            LoadControl loadControl) {
        return new SimpleExoPlayer(renderersFactory instanceof DefaultRenderersFactory
                ? ((DefaultRenderersFactory) renderersFactory).getContext() : null);
    }
}
