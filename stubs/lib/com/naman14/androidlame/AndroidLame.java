// Stand-in for AndroidLame (com.naman14.androidlame; a JNI MP3 encoder, not served by any registry): instead of MP3 frames it writes the samples out as 16-bit little-endian PCM, resampled to the output rate.
package com.naman14.androidlame;

public class AndroidLame {

    private final int inSampleRate;
    private final int outSampleRate;
    private final int outChannels;
    private boolean closed;

    AndroidLame(LameBuilder builder) {
        inSampleRate = builder.inSampleRate;
        outSampleRate = builder.outSampleRate > 0 ? builder.outSampleRate : builder.inSampleRate;
        outChannels = builder.outChannels;
    }

    /**
     * Writes samples frames of the two channels into out and returns the number of bytes written, or -1
     * when out is too small or the encoder is closed.
     */
    public int encode(short[] left, short[] right, int samples, byte[] out) {
        if (closed) {
            return -1;
        }
        int frames = (int) ((long) samples * outSampleRate / inSampleRate);
        if (frames * outChannels * 2 > out.length) {
            return -1;
        }
        int pos = 0;
        for (int i = 0; i < frames; i++) {
            int src = (int) ((long) i * inSampleRate / outSampleRate);
            if (outChannels == 1) {
                pos = put(out, pos, right == null || right == left ? left[src] : (left[src] + right[src]) / 2);
            } else {
                pos = put(out, pos, left[src]);
                pos = put(out, pos, right != null ? right[src] : left[src]);
            }
        }
        return pos;
    }

    /** Nothing is held back between calls, so there is nothing left to write. */
    public int flush(byte[] out) {
        return closed ? -1 : 0;
    }

    public void close() {
        closed = true;
    }

    private static int put(byte[] out, int pos, int sample) {
        out[pos] = (byte) sample;
        out[pos + 1] = (byte) (sample >> 8);
        return pos + 2;
    }
}
