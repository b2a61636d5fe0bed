/*
 * Base listener for ExoPlayerManager callers, who override onPlayerStateChanged; other events keep
 * the library's empty defaults.
 */
package com.dorbelia.gege.player.listener;

import com.google.android.exoplayer2.Player;

public class PlayerEventListener extends Player.DefaultEventListener{
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        super.onPlayerStateChanged(playWhenReady, playbackState);
    }


}
