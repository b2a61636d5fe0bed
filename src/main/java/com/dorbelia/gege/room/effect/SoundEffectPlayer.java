/*
 * Plays or stops one of six bundled sound effects through the audio effect manager of the
 * RtcEngine held by AgoraManager. Both methods return without doing anything while that engine is
 * null.
 */
package com.dorbelia.gege.room.effect;

import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.RtcEngine;

import com.dorbelia.gege.room.audio.AgoraManager;

/**
 * 音效播放器
 */
public class SoundEffectPlayer {

    /**
     * 播放音效
     */
    public static void playSoundEffect(int soundId) {
        RtcEngine rtcEngine = AgoraManager.getInstance().getRtcEngine();
        if (rtcEngine == null) return;
        IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
        String effectPath = "";
        // soundId 0 to 5 selects a file, and any other id returns without playing. The soundId is
        // also passed as the effect id, so stopSoundEffect must be called with the same number to
        // stop that sound.
        if (soundId == 0) {
            effectPath = "/assets/effect/ao.mp3";
        } else if (soundId == 1) {
            effectPath = "/assets/effect/daojishi.mp3";
        } else if (soundId == 2) {
            effectPath = "/assets/effect/shengli.mp3";
        } else if (soundId == 3) {
            effectPath = "/assets/effect/weiboluding.mp3";
        } else if (soundId == 4) {
            effectPath = "/assets/effect/xintiaosheng.mp3";
        } else if (soundId == 5) {
            effectPath = "/assets/effect/ye.mp3";
        } else {
            return;
        }
        
        // 播放音效，不循环
        effectManager.playEffect(soundId, effectPath, 0, 1.0, 0.0, 100, false);
    }

    /**
     * 停止播放特定音效
     */
    public static void stopSoundEffect(int soundId) {
        RtcEngine rtcEngine = AgoraManager.getInstance().getRtcEngine();
        if (rtcEngine == null) return;
        IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
        // Stops by effect id only, so a soundId that was never played reaches the engine
        // unchanged.
        effectManager.stopEffect(soundId);
    }
}
