/*
 * Receives music-mixing notices: near end, progress ticks and errors.
 */
package com.dorbelia.gege.room.audio;

public interface MusicCallback {
    void onMusicNearEnd();

    void onMusicProgress(int currentTimeMs, long totalTimeMs);

    void onMusicError();
}
