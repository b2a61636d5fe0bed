/*
 * Wraps one lazily built ExoPlayer SimpleExoPlayer that plays a single URL at a time. playUrl
 * creates the player on first use and picks an HTTP or default data source. When given a listener,
 * it replaces the previous internal event adapter, prepares the source and starts at the requested
 * position. Only onPlayerStateChanged is forwarded to the caller. The other methods act on the
 * current player and do nothing, or return defaults, when it is null; after release, the next
 * getPlayer or playUrl builds a fresh player.
 */
package com.dorbelia.gege.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bx.infrastructure.common.utils.StringUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dorbelia.gege.player.listener.PlayerEventListener;

public class ExoPlayerManager {

    /**
     * Taken from the constructor. playUrl uses it to build the player and data sources, while
     * getPlayer and initPlayer use the context passed to them.
     */
    private Context context;

    /**
     * Null before first use and after release; callers can also reach it directly.
     */
    public SimpleExoPlayer player;

    /**
     * The caller's listener from the latest non-empty playUrl call. A null here mutes the internal
     * adapter that is still attached, since the adapter checks this field on every event.
     */
    private PlayerEventListener listener;

    /**
     * Kept so the next playUrl can detach the old adapter before attaching a new one.
     */
    private Player.EventListener eventListener;

    public ExoPlayerManager(Context context) {
        this.context = context;
    }

    public SimpleExoPlayer getPlayer(Context context) {
        if (player == null) {
            // Takes a class-wide lock, and initPlayer checks for null again inside it, so two
            // threads passing the outer check still create one player.
            synchronized (ExoPlayerManager.class) {
                initPlayer(context);
            }
        }
        return player;
    }

    public void resume(){
        if (player!=null) {
            player.setPlayWhenReady(true);
        }
    }

    public void seekTo(long position){
        if (player!=null) {
            player.seekTo(position);
        }
    }

    public void playUrl(String url, long position, int repeatMode, boolean playWhenReady,  PlayerEventListener listener) {
        // A null or empty URL returns before the listener is stored or the player is built.
        if (TextUtils.isEmpty(url))return;
        this.listener=listener;
        if (player==null)getPlayer(context);
        DataSource.Factory dataSourceFactory=null;
        // URLs that StringUtils.isHttpUrl accepts use an HTTP data source. Anything else goes
        // through DefaultDataSourceFactory, which also opens local files and content URIs.
        if (StringUtils.isHttpUrl(url)){
            dataSourceFactory=
                    new DefaultHttpDataSourceFactory(Util.getUserAgent(context, "demoplayer"));
        }else {
            dataSourceFactory=
                    new DefaultDataSourceFactory(context, "demoplayer");
        }
        ExtractorMediaSource audioSource =
                new ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(url));
        // playback only starts when a listener is given
        if (listener!=null){
            // Without this removal, each state change would be reported once for every earlier
            // playUrl call.
            if (eventListener!=null)player.removeListener(eventListener);
            eventListener=new Player.EventListener() {
                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onPlayerError(ExoPlaybackException e) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object obj, int i) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onPositionDiscontinuity(int i) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (ExoPlayerManager.this.listener!=null){
                        // Locks on the listener object itself, so the forwarded callback does not
                        // run alongside other code holding the same lock.
                        synchronized (ExoPlayerManager.this.listener){
                            ExoPlayerManager.this.listener.onPlayerStateChanged(playWhenReady,playbackState);
                        }
                    }
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean b) {

                }

                @Override
                public void onRepeatModeChanged(int i) {

                }

                @Override
                public void onLoadingChanged(boolean b) {

                }
            };
            // The adapter is attached before prepare so the caller receives the first state
            // changes of the new source.
            player.addListener(eventListener);
            player.setRepeatMode(repeatMode);
            player.prepare(audioSource);
            player.setPlayWhenReady(true);
            player.seekTo(position);
        }
    }

    public void initPlayer(Context context){
        if (player == null) {
            // The bandwidth meter feeds adaptive track selection. Renderers, selector and default
            // load control together make up the player.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            player =
                    ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), trackSelector, loadControl);

        }
    }

    /**
     * Playing means the state is neither ENDED nor IDLE and getPlayWhenReady() is true. A null player counts as
     * not playing.
     */
    public boolean isPlaying(){
        return player != null&&player.getPlaybackState()!=Player.STATE_ENDED&&player.getPlaybackState()!=Player.STATE_IDLE&& player.getPlayWhenReady();
    }
    public boolean isPaused(){
        // True whenever playWhenReady is false, in any state. An idle or ended player with
        // playWhenReady false therefore counts as paused, while isPlaying and isCompleted are both
        // false.
        return player != null&& !player.getPlayWhenReady();
    }

    /**
     * Completed needs STATE_ENDED and getPlayWhenReady() true together. An ended player with it false reports
     * neither completed nor playing.
     */
    public boolean isCompleted() {
        return player != null&& player.getPlaybackState() == Player.STATE_ENDED&&player.getPlayWhenReady();
    }

    public void play() {
        if (player!=null) {
            player.setPlayWhenReady(true);
        }
    }

    public long getPosition() {
        if (player!=null) {
            return player.getCurrentPosition();
        }
        // With no player this returns 0, the same value as the start of a track.
        return 0;
    }

    public void pause() {
        if (player!=null) {
            player.setPlayWhenReady(false);
        }
    }

    public void stop() {
        if (player!=null) {
            // stop keeps the instance, so a later playUrl can prepare it again without building a
            // new player.
            player.stop();
        }
    }

    /**
     * Nulls the field after release(), so later calls rebuild the player instead of touching the
     * released one.
     */
    public void release() {
        if (player!=null) {
            player.release();
            player=null;
        }
    }
}
