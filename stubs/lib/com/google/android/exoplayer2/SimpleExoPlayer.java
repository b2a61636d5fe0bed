// Stand-in for ExoPlayer 2.8 (the 2.8 API is not served by any registry): a player that keeps its state (prepared, playWhenReady, position, repeat mode) and tells its listeners, without decoding any audio.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The position runs on the clock while the player is ready and playWhenReady is set. The duration is
 * read from the media's metadata; when it is unknown the media never ends.
 */
public class SimpleExoPlayer implements Player {

    private final Context context;
    private final Handler handler;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endCheck = this::checkEnded;

    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long durationMs = -1;
    /** Position at the moment given by {@link #positionClock}. */
    private long positionMs;
    private long positionClock;

    SimpleExoPlayer(Context context) {
        this.context = context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Every listener call and both state changes happen synchronously inside this call, and the
     * duration is read on the calling thread, whereas ExoPlayer loads on its own thread and
     * reports READY later.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        durationMs = readDuration(mediaSource.getUri());
        positionMs = 0;
        positionClock = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            // Listeners get an empty timeline and no tracks, whereas ExoPlayer passes the media's
            // own timeline and track groups.
            listener.onTimelineChanged(Timeline.EMPTY, null, TIMELINE_CHANGE_REASON_PREPARED);
            listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
        }
        setPlaybackState(STATE_BUFFERING);
        setPlaybackState(STATE_READY);
        scheduleEndCheck();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        positionClock = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        scheduleEndCheck();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        for (EventListener listener : listeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void seekTo(long positionMs) {
        if (mediaSource == null) {
            this.positionMs = Math.max(0, positionMs);
            return;
        }
        this.positionMs = durationMs > 0 ? Math.min(Math.max(0, positionMs), durationMs) : Math.max(0, positionMs);
        positionClock = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (playbackState == STATE_ENDED && (durationMs < 0 || this.positionMs < durationMs)) {
            setPlaybackState(STATE_READY);
        }
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
        scheduleEndCheck();
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (isRunning()) {
            position += SystemClock.elapsedRealtime() - positionClock;
        }
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    /** The media's length in milliseconds, or -1 while it is unknown. */
    public long getDuration() {
        // ExoPlayer returns C.TIME_UNSET, not -1, while the duration is unknown.
        return durationMs;
    }

    public void stop() {
        handler.removeCallbacks(endCheck);
        positionMs = getCurrentPosition();
        mediaSource = null;
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        handler.removeCallbacks(endCheck);
        mediaSource = null;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    private boolean isRunning() {
        return playWhenReady && playbackState == STATE_READY;
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (isRunning() && durationMs >= 0) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnded() {
        if (!isRunning() || getCurrentPosition() < durationMs) {
            scheduleEndCheck();
            return;
        }
        if (repeatMode != REPEAT_MODE_OFF) {
            positionMs = 0;
            positionClock = SystemClock.elapsedRealtime();
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
            scheduleEndCheck();
            return;
        }
        positionMs = durationMs;
        setPlaybackState(STATE_ENDED);
    }

    private long readDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                retriever.setDataSource(uri.toString(), new HashMap<String, String>());
            } else if (scheme == null || "file".equals(scheme)) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(context, uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? -1 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            // A media file that cannot be read only leaves the duration unknown; onPlayerError is
            // never called, unlike ExoPlayer, which reports source errors there.
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
