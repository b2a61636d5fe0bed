/*
 * Serves as buffering, error and prepared listener for a MediaPlayer, logging progress and errors
 * and starting playback as soon as preparation completes.
 */
package com.dorbelia.gege.audio;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Audio playback callbacks
 */
public class AudioController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    private String tag;

    public enum RecordState {
        WAIT, RECORDING, FINISH
    }

    private PreparedListener preparedListener;

    public interface PreparedListener {
        void onAudioPrepared(MediaPlayer mediaplayer);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        Log.e(tag, "percent:" + percent);
    }

    /**
     * @param arg0 MediaPlayer
     * @param arg1 what
     * @param arg2 extra
     * @return boolean
     */
    @Override
    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
        Log.e(tag, "onError--what:" + arg1 + " extra--:" + arg2);
        // Returning false marks the error as unhandled, so MediaPlayer then calls its completion
        // listener if one is set.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The optional listener runs before start, so it can still adjust the player before
        // playback begins.
        if (preparedListener != null)
            preparedListener.onAudioPrepared(mp);
        mp.start();
    }
}
