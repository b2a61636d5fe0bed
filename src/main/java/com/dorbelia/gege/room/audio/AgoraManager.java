/*
 * Wraps one process-wide RtcEngine for a voice room: setupRoom creates the engine and joins a
 * channel, and leaveChannel or release ends the session. The event handler updates fields such as
 * joined and tokenRequesting directly. It then hops to the Android main thread through a one-item
 * Flowable before calling the RoomEventListener or MusicCallback. Token expiry, error 109 and
 * connection reasons 8 and 9 all funnel into fetchToken, which keeps at most one request running
 * and hands the result to renewToken. Music mixing is started by the play methods, with a 50 ms
 * interval timer reporting progress and state-713 callbacks detecting the last second of a track.
 */
package com.dorbelia.gege.room.audio;

import android.text.TextUtils;
import android.util.Log;

import com.bx.core.prefs.SpUtils;
import com.bx.core.user.UserInfoHolder;
import com.bx.core.user.UserSession;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.dorbelia.commonlib.utils.AppContext;
import com.dorbelia.commonlib.utils.log.LogUtils;
import com.dorbelia.gege.net.api.RoomTokenApi;
import com.dorbelia.gege.model.room.RoomTokenModel;
import com.dorbelia.gege.room.state.RoomHelper;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import leavesc.hello.library.http.BaseSubscriber;

public class AgoraManager {
    /**
     * Last engine mixing position seen in a state-713 callback; repeats of the same value are
     * ignored, and each play method except playMusicFrom resets it to 0.
     */
    private static volatile long lastMixingPosition;
    /**
     * Volatile, so double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AgoraManager instance;
    private RtcEngine rtcEngine;
    private boolean joined;
    private String channelId;
    private RoomEventListener listener;
    private MusicCallback musicCallback;
    /**
     * Guards fetchToken so only one token request runs at a time. It is cleared on join or rejoin
     * success, on a null token response, after renewToken and in leaveChannel.
     */
    private volatile boolean tokenRequesting;
    /**
     * Set when mixing reaches state 710, so the progress timer starts only once per track; play
     * methods and stopMusic clear it.
     */
    private boolean mixingPlaying;
    /**
     * Holds only the latest main-thread hop, since each handler callback replaces it.
     */
    protected Disposable eventSubscription;
    private Disposable progressSubscription;
    private CompositeDisposable disposables;

    public static AgoraManager getInstance() {
        if (instance == null) {
            synchronized (AgoraManager.class) {
                if (instance == null) {
                    instance = new AgoraManager();
                }
            }
        }
        return instance;
    }

    /**
     * Callbacks that reach the listener or musicCallback go through tickOnMainThread or
     * delayedTickOnMainThread, so those callbacks run on the main thread.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            super.onError(err);

            LogUtils.info("agora onError == " + err);
            reportError(err);
            // Answered with a token refresh, the same path as onTokenPrivilegeWillExpire;
            // fetchToken drops the call if a request is already running.
            if (err == 109) {
                fetchToken();
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();

            LogUtils.info("agora onConnectionLost");
            // -100 goes to reportError for a lost connection and renewToken uses -101, so both
            // codes are reported through the same analytics event as the engine's error codes.
            reportError(-100);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
            LogUtils.info("agora onError == WillExpire");

            fetchToken();
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);

            LogUtils.info("agora  newRole == " + newRole);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);

            LogUtils.info("agora onRejoinChannelSuccess == ");

            // A successful rejoin ends any pending token request, so fetchToken can run again on
            // the next expiry.
            joined = true;
            tokenRequesting = false;
            if (listener != null) {
                eventSubscription = tickOnMainThread()
                    .subscribe(integer -> notifyRejoined(integer));
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            LogUtils.info("agora onConnectionStateChanged == " + state);
            // Reasons 8 and 9 also trigger a token refresh.
            if (reason == 9 || reason == 8) {
                fetchToken();
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);

            if (listener != null) {
                eventSubscription = tickOnMainThread()
                    .subscribe(integer -> reportNetworkQuality(uid, txQuality, rxQuality, integer));
            }
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);
            LogUtils.info("onFirstLocalAudioFrame == " + elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Presets are applied on each successful join; applyAudioSettings reads the room type
            // from RoomHelper at this moment.
            applyAudioSettings();

            joined = true;
            tokenRequesting = false;
            // The listener gets onRoomReconnected on a first join as well, through notifyJoined.
            if (listener != null) {
                eventSubscription = tickOnMainThread()
                    .subscribe(integer -> notifyJoined(integer));
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {

        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.info("agora onUserOffline == " + uid + " ,reason == " + reason);

        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {

        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // A null speakers array or a missing listener skips the main-thread hop entirely.
            if (speakers == null || listener == null) {
                return;
            }
            eventSubscription = tickOnMainThread()
                .subscribe(integer -> reportVolumes(speakers, integer));
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);

            //AUDIO_MIXING_STATE_PLAYING 激活
            if (!mixingPlaying && state == 710) {

                // A repeated state 710 while mixingPlaying is true does nothing, so
                // startMusicTimer runs once per track until a play method resets the flag.
                mixingPlaying = true;
                startMusicTimer();
            } else if (state == 714) {//混音错误

                LogUtils.info("audio mix play error");
                reportError(state);
                // The error goes to analytics at once and to musicCallback on the main thread.
                eventSubscription = tickOnMainThread()
                    .subscribe(integer -> notifyMusicError(integer));
            } else if (state == 713) {
                LogUtils.info("audio mixing state === " + state);
                if (rtcEngine == null) {
                    return;
                }
                int currentDuration = rtcEngine.getAudioMixingCurrentPosition();
                // The same position as the last 713 callback means playback has not moved, so the
                // event is dropped.
                if (currentDuration == lastMixingPosition) {
                    return;
                }
                lastMixingPosition = currentDuration;
                int totalDuration = rtcEngine.getAudioMixingDuration();
                LogUtils.info("audio mix  totalDuration== " + totalDuration + ", currentDuration == " + currentDuration);

                // The last second counts as the end: with totalDuration 180000 and currentDuration
                // 179200, 179200 >= 179000, so the timer stops and onMusicNearEnd fires one second
                // later on the main thread.
                if (currentDuration >= totalDuration - 1000) {
                    if (musicCallback == null) {
                        // With no musicCallback this returns before the timer is cancelled.
                        return;
                    }
                    cancelProgressTimer();
                    eventSubscription = delayedTickOnMainThread()
                        .subscribe(integer -> notifyMusicNearEnd(integer));
                }
            }
        }
    };

    /**
     * Derives the position from the start point without asking the engine: tick n reports
     * startPosition + n*50, so from 2000 tick 3 reports 2150. The second argument is always 0.
     */
    private void reportMusicProgress(long startPosition, Long tick) throws Exception {
        // stop the timer every 100 ticks
        if ((tick + 1) % 100 == 0)
        {
            // Ticks count from 0, so at tick 99, about 5 s in, the timer is cancelled; tick 99's
            // position, startPosition + 4950, is still reported below.
            cancelProgressTimer();
        }
        if (musicCallback != null) {
            musicCallback.onMusicProgress((int) startPosition + tick.intValue() * 50, 0);
        }
    }

    /**
     * Success handler for the token request; a null body only releases the guard, so a later
     * expiry can retry.
     */
    private void onTokenLoaded(RoomTokenModel response) {
        if (response != null) {
            renewToken(response.getToken());
        } else {
            tokenRequesting = false;
        }
    }

    /**
     * Polls the engine's live position, so rtcEngine must exist while this timer runs; the tick
     * count is passed as the second argument.
     */
    private void reportMixingPosition(Long tick) throws Exception {
        if (musicCallback != null) {
            int currentDuration = rtcEngine.getAudioMixingCurrentPosition();
            musicCallback.onMusicProgress(currentDuration, tick);
        }
    }

    /**
     * Creates a new engine bound to eventHandler and joins at once. A creation failure is rethrown
     * as a RuntimeException carrying the stack trace, so setupRoom fails instead of leaving
     * rtcEngine null.
     */
    private void initEngineAndJoin(String accessToken, String userNo) {
        try {
            rtcEngine = RtcEngine.create(AppContext.getApplication(), getAppId(), eventHandler);
            rtcEngine.setLogFile("/sdcard/chatRoom.log");
            rtcEngine.setLogFilter(15);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        rtcEngine.setAudioProfile(4, 3);
        rtcEngine.setChannelProfile(1);
        // Volume reports every 1000 ms drive onAudioVolumeIndication and, through it,
        // onUserSpeaking.
        rtcEngine.enableAudioVolumeIndication(1000, 3);
        // The userNo argument is the channel name here, while the numeric user id comes from
        // UserInfoHolder.
        rtcEngine.joinChannel(accessToken, userNo, "", UserInfoHolder.getInstance().getUserNo());
    }

    private void notifyJoined(Integer integer) throws Exception {
        if (listener != null) {
            listener.onRoomReconnected();
        }
    }

    private void notifyRejoined(Integer integer) throws Exception {
        if (listener != null) {
            listener.onRoomReconnected();
        }
    }

    private void notifyMusicNearEnd(Integer integer) throws Exception {
        if (musicCallback != null) {
            musicCallback.onMusicNearEnd();
        }
    }

    private void reportVolumes(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, Integer integer) throws Exception {
        if (listener != null) {
            for (IRtcEngineEventHandler.AudioVolumeInfo speakerInfo : speakers) {
                // Converts the linear volume to decibels, and only 26 or more counts as speaking:
                // volume 20 gives about 26.02 and counts, 19 gives about 25.58 and is skipped, and
                // 0 gives negative infinity.
                double volume = 20 * Math.log10(speakerInfo.volume);
                if (volume < 26)
                {
                    continue;
                }
                // uid 0 stands for the local user
                if (speakerInfo.uid == 0) {
                    // The uid is rewritten in the engine's array element itself before the
                    // listener sees it.
                    speakerInfo.uid = UserInfoHolder.getInstance().getUserNo();
                }
                listener.onUserSpeaking(speakerInfo.uid);
            }
        }
    }

    private void notifyMusicError(Integer integer) throws Exception {
        if (musicCallback != null) {
            musicCallback.onMusicError();
        }
    }

    private void reportNetworkQuality(int uid, int txQuality, int rxQuality, Integer integer) throws Exception {
        if (listener != null) {
            listener.onNetworkQualityChanged(uid, txQuality, rxQuality);
        }
    }

    /**
     * All error paths end here: the code, the user id and the current time in ms are sent as
     * string parameters of one analytics event.
     */
    private void reportError(int code) {
        Map<String, String> data = new HashMap<>();
        data.put("code", String.valueOf(code));
        data.put("userId", UserSession.getInstance().getUserId());
        data.put("errorTime", String.valueOf(System.currentTimeMillis()));
        AnalyticsReporter.onEventWithParams("event_agora_error_code", data);
    }

    private String getAppId() {
        return "YOUR_AGORA_APP_ID";
    }

    /**
     * Chooses presets by room kind, checked in this order: match, KTV, listen. KTV reads values
     * saved by setVoiceVolume, setMusicVolume, setReverbMode and enableEarMonitor, falling back to
     * defaults. Match and KTV rooms fall through to an in-ear monitoring volume of 100, while
     * listen rooms and all other rooms return before it.
     */
    private void applyAudioSettings() {
        if (RoomHelper.isMatchRoom()) {
            rtcEngine.adjustAudioMixingPlayoutVolume(40);
            rtcEngine.adjustAudioMixingPublishVolume(10);

            rtcEngine.adjustRecordingSignalVolume(300);
            rtcEngine.adjustPlaybackSignalVolume(80);

            rtcEngine.setLocalVoiceReverbPreset(1);
            rtcEngine.enableInEarMonitoring(false);
        } else if (RoomHelper.isKtvOrPrivateKtv()) {
            rtcEngine.adjustAudioMixingPublishVolume(30);
            rtcEngine.adjustPlaybackSignalVolume(180);

            rtcEngine.adjustAudioMixingVolume(30);
            rtcEngine.adjustRecordingSignalVolume(SpUtils.getInt("key_agora_user_volume", 300));
            rtcEngine.adjustAudioMixingPlayoutVolume(SpUtils.getInt("key_agora_music_volume", 35));

            rtcEngine.setLocalVoiceReverbPreset(SpUtils.getInt("key_agora_reverb_mode", 0));
            rtcEngine.enableInEarMonitoring(SpUtils.getBoolean("key_agora_ear_enable", false));
        } else if (RoomHelper.isListenRoom()) {
            // Listen rooms restore only the saved music playout level; the publish, recording and
            // playback levels are fixed.
            int playerVolume = SpUtils.getInt("key_agora_dj_music_volume", 40);
            rtcEngine.adjustAudioMixingPlayoutVolume(playerVolume);
            rtcEngine.adjustAudioMixingPublishVolume(60);

            rtcEngine.adjustRecordingSignalVolume(200);
            rtcEngine.adjustPlaybackSignalVolume(100);

            rtcEngine.setLocalVoiceReverbPreset(0);
            rtcEngine.enableInEarMonitoring(false);
            return;
        } else {
            return;
        }
        rtcEngine.setInEarMonitoringVolume(100);
    }

    /**
     * Requests a token for channelId asynchronously; the result flows through onTokenLoaded to
     * renewToken.
     */
    private void fetchToken() {
        if (tokenRequesting) {
            return;
        }
        tokenRequesting = true;
        // leaveChannel disposes the composite, and a disposed CompositeDisposable disposes
        // anything added to it, so a new one is made for the next session.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(RoomTokenApi.getRoomToken(channelId)
            .subscribeWith(new BaseSubscriber<>(this::onTokenLoaded)));
    }

    private void cancelProgressTimer() {
        if (progressSubscription != null && !progressSubscription.isDisposed()) {
            progressSubscription.dispose();
        }
    }

    /**
     * One-item stream subscribed on the io scheduler and observed on the main thread; subscribing
     * to it moves a callback onto the main thread.
     */
    private Flowable<Integer> tickOnMainThread() {
        return Flowable.just(1)
            .onBackpressureLatest()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as tickOnMainThread but emits one second later; it is used for the near-end notice.
     */
    private Flowable<Integer> delayedTickOnMainThread() {
        return Flowable.just(1)
                .delay(1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Maps true to role 1 and false to role 2. Returns -1 with no engine, otherwise the engine's
     * result, where 0 means success.
     */
    public int setBroadcaster(boolean broadcaster) {
        if (rtcEngine == null) {
            return -1;
        }
        int role = broadcaster ? 1 : 2;
        int res = rtcEngine.setClientRole(role);
        if (broadcaster && res == 0) {
            //主播后要重新应用背景音乐功能(原麦)设置的音量
            if (RoomHelper.isKtvOrPrivateKtv()) {
                rtcEngine.adjustAudioMixingPlayoutVolume(SpUtils.getInt("key_agora_music_volume", 35));
            }
        }
        return res;
    }

    public void adjustMusicVolume(int value) {
        // Calls are ignored until a join callback sets joined; release clears it again.
        if (!joined) {
            return;
        }
        rtcEngine.adjustAudioMixingPlayoutVolume(value);
    }

    /**
     * Restarts the progress timer in extrapolating mode from startPosition, and starts nothing
     * without a musicCallback. The timer fires at once, then every 50 ms, and stops itself after
     * 100 ticks.
     */
    public void startTimerFrom(long startPosition) {
        if (musicCallback == null) {
            return;
        }
        cancelProgressTimer();
        progressSubscription = Flowable.interval(0, 50, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((tick) -> reportMusicProgress(startPosition, tick));
    }

    public void setMusicCallback(MusicCallback cb) {
        musicCallback = cb;
        LogUtils.info("agora -----  setMusicCallback");
    }

    /**
     * The guard is released whatever the engine returns, and a negative result is reported as
     * -101.
     */
    public void renewToken(String token) {
        if (rtcEngine == null) {
            return;
        }
        LogUtils.info("agora newToken");
        int result = rtcEngine.renewToken(token);
        tokenRequesting = false;
        LogUtils.info("agora newToken result == " + result);
        if (result < 0) {
            reportError(-101);
        }
    }

    /**
     * Resets the near-end position and the timer, starts mixing with loopback and replace both
     * true and one cycle, then seeks to startsFrom ms. The timer restarts when the engine reports
     * state 710. Needs an engine from setupRoom.
     */
    public void playMusic(String filePath, int startsFrom) {
        lastMixingPosition = 0;
        cancelProgressTimer();
        if (!TextUtils.isEmpty(filePath)) {
            mixingPlaying = false;
            rtcEngine.startAudioMixing(filePath, true, true, 1);
            rtcEngine.setAudioMixingPosition(startsFrom);
        }
    }

    /**
     * Plays the track from the start, looping, as playMusic(filePath, 0).
     */
    public void playMusic(String filePath) {
        playMusic(filePath, 0);
    }

    /**
     * A rob-mic question plays its track once from the burn time on.
     */
    public void playRobMicMusic(String musicUrl, int burnTime) {
        lastMixingPosition = 0;
        cancelProgressTimer();
        mixingPlaying = false;
        // playMusicFrom resets nothing itself, so the position, the timer and mixingPlaying are
        // cleared here first.
        playMusicFrom(musicUrl, burnTime);
    }

    public void seekMusic(long position) {
        if (rtcEngine != null) {
            rtcEngine.setAudioMixingPosition((int) position);
        }
    }

    /**
     * Same roles as setBroadcaster: true for broadcaster, false for audience.
     */
    public int setClientRole(boolean broadcaster) {
        return setBroadcaster(broadcaster);
    }

    /**
     * Silences or restores the local microphone, as muteMic does.
     */
    public boolean muteLocalAudio(boolean muted) {
        return rtcEngine != null && muteMic(muted);
    }

    /**
     * Leaves the room's channel when the room screen goes; the next room joins again.
     */
    public void release() {
        // leaveChannel leaves joined as it is, so release clears it to keep adjustMusicVolume from
        // reaching the engine.
        leaveChannel();
        joined = false;
    }

    public void setupRoom(String accessToken, String userNo, RoomEventListener listener) {
        // The userNo value doubles as channelId for token refreshes and as the channel name in
        // joinChannel; this must run before methods that use rtcEngine without a null check.
        channelId = userNo;
        this.listener = listener;
        initEngineAndJoin(accessToken, userNo);
    }

    public RtcEngine getRtcEngine() {
        return this.rtcEngine;
    }

    /**
     * KTV rooms publish half the local level (progress 35 publishes 17 by integer division) and
     * save it under the KTV key. Listen rooms publish the same level and save it under the
     * listen-room key. Other rooms change and save nothing. applyAudioSettings reads the saved
     * value back on the next join.
     */
    public void setMusicVolume(int progress) {
        if (rtcEngine == null) return;
        String keyPlay;
        if (RoomHelper.isKtvOrPrivateKtv()) {
            rtcEngine.adjustAudioMixingPlayoutVolume(progress);
            rtcEngine.adjustAudioMixingPublishVolume(progress / 2);
            keyPlay = "key_agora_music_volume";
        } else if (RoomHelper.isListenRoom()) {
            rtcEngine.adjustAudioMixingPlayoutVolume(progress);
            rtcEngine.adjustAudioMixingPublishVolume(progress);
            keyPlay = "key_agora_dj_music_volume";
        } else {
            return;
        }

        SpUtils.putValue(keyPlay, progress);
    }

    /**
     * Same reset as playMusic, but with loopback and replace both false and no seek.
     */
    public void playMusicOnce(String musicUrl) {
        lastMixingPosition = 0;
        cancelProgressTimer();
        if (!TextUtils.isEmpty(musicUrl)) {
            mixingPlaying = false;
            rtcEngine.startAudioMixing(musicUrl, false, false, 1);
        }
    }

    /**
     * Unlike the other play methods, it leaves lastMixingPosition, mixingPlaying and the timer
     * untouched.
     */
    public void playMusicFrom(String filePath, int startsFrom) {
        if (!TextUtils.isEmpty(filePath)) {
            rtcEngine.startAudioMixing(filePath, false, false, 1);
            rtcEngine.setAudioMixingPosition(startsFrom);
        }
    }

    public boolean muteMic(boolean muted) {
        // 0 silences capture and unmuting sets 300, not any level saved by setVoiceVolume; the
        // engine must exist, and muteLocalAudio adds that check.
        int retValue = rtcEngine.adjustRecordingSignalVolume(muted ? 0 : 300);
        return retValue == 0;
    }

    /**
     * Polls the engine every 50 ms from tick 0 and has no 100-tick limit, so stopMusic, a new play
     * or the near-end path has to cancel it.
     */
    public void startMusicTimer() {
        if (musicCallback == null) {
            return;
        }
        cancelProgressTimer();
        progressSubscription = Flowable.interval(0, 50, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(tick -> reportMixingPosition(tick));
    }

    public void setReverbMode(int mode) {
        if (rtcEngine != null) {
            rtcEngine.setLocalVoiceReverbPreset(mode);
            SpUtils.putValue("key_agora_reverb_mode", mode);
        }
    }

    /**
     * The setting is saved only when the engine accepts it; with no engine this returns false.
     */
    public boolean enableEarMonitor(boolean enable) {
        int retValue = -1;
        String key = "key_agora_ear_enable";
        if (rtcEngine != null) {
            retValue = rtcEngine.enableInEarMonitoring(enable);
            if (retValue == 0) {
                SpUtils.putValue(key, enable);
            }
        }
        return retValue == 0;
    }

    public void stopMusic() {
        if (rtcEngine != null) {
            mixingPlaying = false;
            rtcEngine.stopAudioMixing();
        }
        // The timer is cancelled even when there is no engine.
        cancelProgressTimer();
    }

    public void setVoiceVolume(int progress) {
        if (rtcEngine != null) {
            String key = "key_agora_user_volume";
            // Maps a 0–100 slider to a 0–400 recording volume with integer math: 50 gives 200 and
            // 33 gives 132. The scaled value is saved, and applyAudioSettings passes it back
            // unchanged in KTV rooms.
            int volume = progress * 400 / 100;
            rtcEngine.adjustRecordingSignalVolume(volume);
            SpUtils.putValue(key, volume);
        }
    }

    /**
     * Ends the session without destroying the engine. Once listener and musicCallback are cleared,
     * main-thread hops that are still pending find them null and do nothing; joined is not reset
     * here.
     */
    public void leaveChannel() {
        LogUtils.info("agora  --------------- leaveChannel");
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        stopMusic();
        tokenRequesting = false;
        listener = null;
        musicCallback = null;
    }

    /**
     * Removes the saved values so applyAudioSettings falls back to its defaults; with no engine
     * nothing is removed.
     */
    public void resetAudioSettings() {
        if (rtcEngine != null) {
            SpUtils.removeKey("key_agora_ear_enable");
            SpUtils.removeKey("key_agora_user_volume");
            SpUtils.removeKey("key_agora_music_volume");
            SpUtils.removeKey("key_agora_reverb_mode");
            applyAudioSettings();
        }
    }
}
