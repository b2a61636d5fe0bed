// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): the default renderers (none here: nothing is decoded).
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
