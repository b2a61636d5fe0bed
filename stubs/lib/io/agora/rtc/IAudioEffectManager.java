// Stand-in for the Agora voice SDK (native, remote voice service; not usable here): sound effects, kept as state.
package io.agora.rtc;

import java.util.HashMap;
import java.util.Map;

public class IAudioEffectManager {
    private final Map<Integer, String> playing = new HashMap<>();

    public synchronized int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan,
            double gain, boolean publish) {
        playing.put(soundId, filePath);
        return 0;
    }

    public synchronized int stopEffect(int soundId) {
        playing.remove(soundId);
        return 0;
    }

    /** The file of the effect playing under this id, or null. */
    public synchronized String getPlayingEffect(int soundId) {
        return playing.get(soundId);
    }
}
