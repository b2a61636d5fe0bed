// Stand-in for the Agora voice SDK (native, remote voice service; not usable here): keeps the channel, role, volumes and mixing state that the app sets and calls back as the engine does, with no audio.
package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class RtcEngine {
    /** Mixing states and reasons reported through onAudioMixingStateChanged. */
    public static final int MIXING_PLAYING = 710;
    public static final int MIXING_STOPPED = 713;
    public static final int MIXING_FAILED = 714;
    public static final int REASON_ALL_LOOPS_COMPLETED = 723;
    public static final int REASON_STOPPED_BY_USER = 724;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final IAudioEffectManager effectManager = new IAudioEffectManager();
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable mixingEnd = this::onMixingEnd;
    private final Map<String, Integer> volumes = new HashMap<>();

    private String channelId;
    private String token;
    private int uid;
    private int clientRole = 2;
    private int channelProfile;
    private int reverbPreset;
    private boolean inEarMonitoring;

    private String mixingFile;
    private int mixingCycle;
    private int mixingDuration;
    private int mixingPosition;
    private long mixingClock;
    private boolean mixing;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                appId, handler);
    }

    /**
     * setLogFile, setLogFilter and setAudioProfile only return 0 here and change nothing, while
     * the Agora engine applies them.
     */
    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    /**
     * This call is ignored, so this stub never calls onAudioVolumeIndication, unlike the Agora
     * engine, which reports speaker volumes at the given interval.
     */
    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    /**
     * The join succeeds at once and onJoinChannelSuccess runs on the caller's thread with elapsed
     * 0 and the given uid, even 0, while the Agora engine connects asynchronously, calls back on
     * its own thread and assigns a uid when 0 is passed.
     */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        this.token = token;
        this.channelId = channelName;
        this.uid = optionalUid;
        if (handler != null) {
            handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        }
        return 0;
    }

    public synchronized int leaveChannel() {
        channelId = null;
        stopMixing();
        return 0;
    }

    public int renewToken(String token) {
        if (channelId == null) {
            return -7;
        }
        this.token = token;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != 1 && role != 2) {
            return -2;
        }
        int old = clientRole;
        clientRole = role;
        if (old != role && channelId != null && handler != null) {
            handler.onClientRoleChanged(old, role);
        }
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return setVolume("recording", volume, 400);
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return setVolume("playback", volume, 400);
    }

    public int adjustAudioMixingVolume(int volume) {
        setVolume("mixingPlayout", volume, 100);
        return setVolume("mixingPublish", volume, 100);
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        return setVolume("mixingPlayout", volume, 100);
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        return setVolume("mixingPublish", volume, 100);
    }

    public int setInEarMonitoringVolume(int volume) {
        return setVolume("inEar", volume, 100);
    }

    public int setLocalVoiceReverbPreset(int preset) {
        reverbPreset = preset;
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        inEarMonitoring = enabled;
        return 0;
    }

    /** cycle is the number of plays; -1 repeats until stopped. */
    public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        // No sound is played here, since only the position is tracked from the clock, and
        // MIXING_PLAYING is reported synchronously on the caller's thread rather than from the
        // engine's thread.
        stopMixing();
        mixingFile = filePath;
        mixingCycle = cycle;
        mixingDuration = readDuration(filePath);
        mixingPosition = 0;
        mixingClock = SystemClock.elapsedRealtime();
        mixing = true;
        scheduleMixingEnd();
        if (handler != null) {
            handler.onAudioMixingStateChanged(MIXING_PLAYING, 0);
        }
        return 0;
    }

    public synchronized int stopAudioMixing() {
        if (!mixing) {
            return 0;
        }
        stopMixing();
        if (handler != null) {
            handler.onAudioMixingStateChanged(MIXING_STOPPED, REASON_STOPPED_BY_USER);
        }
        return 0;
    }

    public synchronized int setAudioMixingPosition(int pos) {
        if (mixingFile == null) {
            return -3;
        }
        mixingPosition = Math.max(0, pos);
        mixingClock = SystemClock.elapsedRealtime();
        scheduleMixingEnd();
        return 0;
    }

    public synchronized int getAudioMixingCurrentPosition() {
        int position = mixingPosition;
        if (mixing) {
            position += (int) (SystemClock.elapsedRealtime() - mixingClock);
        }
        return mixingDuration > 0 ? Math.min(position, mixingDuration) : position;
    }

    /** The mixing file's length in milliseconds, 0 while it is unknown. */
    public synchronized int getAudioMixingDuration() {
        return mixingDuration;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effectManager;
    }

    public synchronized String getChannelId() {
        return channelId;
    }

    public int getClientRole() {
        return clientRole;
    }

    public synchronized boolean isAudioMixing() {
        return mixing;
    }

    public synchronized String getAudioMixingFile() {
        return mixingFile;
    }

    /** The last value set for "recording", "playback", "mixingPlayout", "mixingPublish" or "inEar". */
    public synchronized Integer getVolume(String name) {
        // The Agora RtcEngine has no getVolume, and here it returns the level last accepted by
        // setVolume.
        return volumes.get(name);
    }

    private synchronized int setVolume(String name, int volume, int max) {
        if (volume < 0 || volume > max) {
            return -2;
        }
        volumes.put(name, volume);
        return 0;
    }

    private void stopMixing() {
        timer.removeCallbacks(mixingEnd);
        if (mixing) {
            mixingPosition = getAudioMixingCurrentPosition();
            mixing = false;
        }
    }

    private void scheduleMixingEnd() {
        timer.removeCallbacks(mixingEnd);
        if (mixing && mixingDuration > 0) {
            timer.postDelayed(mixingEnd, Math.max(0, mixingDuration - getAudioMixingCurrentPosition()));
        }
    }

    private void onMixingEnd() {
        synchronized (this) {
            if (!mixing) {
                return;
            }
            if (getAudioMixingCurrentPosition() < mixingDuration) {
                scheduleMixingEnd();
                return;
            }
            if (mixingCycle < 0 || --mixingCycle > 0) {
                mixingPosition = 0;
                mixingClock = SystemClock.elapsedRealtime();
                scheduleMixingEnd();
                return;
            }
            stopMixing();
        }
        if (handler != null) {
            handler.onAudioMixingStateChanged(MIXING_STOPPED, REASON_ALL_LOOPS_COMPLETED);
        }
    }

    private int readDuration(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
