package com.dorbelia.gege.audio.record;

import android.Manifest;
import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.FileUtils;
import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Audio Recording Tool Class
 */
public class AudioRecorder {
    /**
     * Recording thread, started by start()
     * @see AudioRecorder#start()
     */
    class RecordThread extends Thread {
        @Override
        public void run() {
            // Holds 441000 samples (10 × 44100), far more than the bufferSize samples read on each
            // pass.
            short[] buffer = new short[10 * PCM_BIT_RATE]; // room for ten seconds of samples
            // LAME worst case is 1.25 × samples + 7200 bytes; here 441000 × 2 × 1.25 + 7200 =
            // 1109700.
            byte[] outputBuf = new byte[(int) (buffer.length * 2 * 1.25 + 7200)]; // Calculate the size of the encoded data
            int encodedCount;
            try {
                // A failed start clears the recording flag, so the loop below is skipped and only
                // the flush is written.
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                stopRecording();
                e.printStackTrace();
            }

            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                stopRecording(); // Recording did not start, e.g. without permission
            } else {
                notifyStart(); // Recording started
            }

            DataOutputStream dos = null;
            try {
                File file = outputFile;

                // Opened in append mode; each start uses a fresh timestamped name.
                dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true)));
                while (recording) {
                    // read returns the sample count, or a negative error code that skips encoding.
                    int readSize = audioRecord.read(buffer, 0, bufferSize);
                    if (readSize > 0) {
                        // Mono input, so the same buffer serves as the left and right channel.
                        encodedCount = encoder.encode(buffer, buffer, readSize, outputBuf);
                        if (encodedCount > 0) {
                            dos.write(outputBuf, 0, encodedCount);
                        }
                        // Volume is reported on every successful read and posted to the main thread.
                        notifyVolume((int) calculateDecibel(buffer, readSize));
                    }
                }
                // flush emits the encoder's remaining frames and must come after the loop and
                // before close.
                encodedCount = encoder.flush(outputBuf);
                if (encodedCount > 0) {
                    dos.write(outputBuf, 0, encodedCount);
                }
                dos.close();
                // fileSizes ignores a size already seen, so lastFileSize only changes on a new
                // size.
                if (!fileSizes.contains(file.length())) {
                    fileSizes.add(file.length());
                    lastFileSize = file.length();
                }

                if (!recordedFiles.contains(file)) {
                    recordedFiles.add(file);
                }
            } catch (Exception e) {
                Log.d("AudioRecordMp3", "AudioRecordMp3 run: lll e = " + e.toString());
            } finally { // Stop recording and notify, also after an error
                // Clearing the flag in finally lets start() run again after an error.
                recording = false;
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (audioRecord != null) {
                        audioRecord.stop();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                notifyStop(); // Recording ended callback
                threadRunning = false;
            }
        }
    }


    /**
     * Calculated decibels
     */
    private double calculateDecibel(short[] buffer, int readSize) {
        // s * s is computed as int; at most 32768² = 1073741824, which still fits.
        long sum = 0;
        for (short s : buffer) {
            sum += (s * s);
        }
        double amplitude = sum / readSize;
        return 10 * Math.log10((float) amplitude);
    }

    /**
     * Sound callback
     */
    private void notifyVolume(final int volume) {
        // The callback is checked when posting, not when the post runs.
        if (callback != null) mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onVolumeChanged(volume);
            }
        });
    }

    private static final int PCM_BIT_RATE = 44100;

    /**
     * Output file of the current recording
     */
    private File outputFile;

    /**
     * Path of the output file
     */
    private String outputPath;

    /**
     * Buffer size
     */
    private int bufferSize;

    /**
     * Sound recording instance
     */
    private AudioRecord audioRecord;

    /**
     * MP3 Encoder
     */
    private AndroidLame encoder;

    public AudioRecorder(Activity context) {
        // The permission request is asynchronous; construction does not wait for the answer.
        requestPermission(context);
    }

    public AudioRecorder(Activity context, RecordCallback callback) {
        this.callback = callback;
        requestPermission(context);
    }

    private void requestPermission(Activity context) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(AudioRecorder::checkPermission);
    }

    /**
     * Permission to return status
     */
    private static void checkPermission(Boolean granted) throws Exception {
        // Denial only shows a toast; start() does not check the grant.
        if (!granted) {
            ToastUtils.showToast("\u8bf7\u5f00\u542f\u5f55\u97f3\u6743\u9650");
        }
    }

    /**
     * Create a temporary file
     */
    private void prepareFile() {
        // Names are millisecond timestamps; two starts in the same millisecond share a name.
        String filePath = System.currentTimeMillis() + SUFFIX_NAME_MP3;
        outputPath = FileUtils.getAudioDir() + filePath;

        outputFile = new File(outputPath);

        // Calculate the size of the buffer
        bufferSize = AudioRecord.getMinBufferSize(PCM_BIT_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat
                .ENCODING_PCM_16BIT);
    }

    /**
     * Instance recording instance and encoder object
     */
    private void initRecorder() {
        // Recorder and encoder are created once and reused, keeping the bufferSize from the first
        // start.
        if (audioRecord == null) {
            // The internal buffer is twice the minimum size.
            audioRecord = new AudioRecord(AudioSource.MIC, PCM_BIT_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);

            newEncoder();
        }
    }

    private void newEncoder() {
        encoder = new LameBuilder().setInSampleRate(44100).setOutChannels(1).setOutBitrate(64).setOutSampleRate(44100).build();
    }

    // Sizes of the recorded files and the recorded files
    private ArrayList<Long> fileSizes = new ArrayList<>();
    private long lastFileSize = 0;
    private ArrayList<File> recordedFiles = new ArrayList<>();


    // Is it recording
    private volatile boolean recording = false;

    // Is the recording thread still running
    private volatile boolean threadRunning = false;

    /**
     * Remove temporary audio files
     */
    private void deleteTempFiles() {
        // Deletes every file this instance recorded, finished ones included.
        for (File file : recordedFiles) {
            if (file.exists()) file.delete();
        }
        outputFile = null;
    }

    private RecordCallback callback;
    /**
     * Notify the main thread recorded the callback
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The callback has stopped recording, the main thread receives a callback
     */
    private void notifyStop() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onStop();
            }
        });
    }

    /**
     * The callback has to start recording, the main thread receives a callback
     */
    private void notifyStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onStart();
            }
        });
    }

    /**
     * Recording callbacks, delivered on the main thread
     */
    public interface RecordCallback {
        void onVolumeChanged(int decibel);

        void onStart();

        void onStop();
    }

    /**
     * @return File path
     */
    public String getFilePath() {
        return outputPath;
    }

    private ExecutorService executor;

    /**
     * Execute the method to start recording
     * @return Whether the start of success
     */
    public boolean start() {

        // Blocks a second recording; the flag is cleared by stopRecording, release or the thread's
        // finally block.
        if (recording || threadRunning) return false;
        recording = true;
        threadRunning = true;
        // Shut down the previous recording executor
        if (executor != null && !executor.isShutdown()) {
            // shutdown does not interrupt a running recording; it ends only when the flag goes
            // false.
            executor.shutdown();
        }

        prepareFile();
        // Create the recorder and encoder if needed
        initRecorder();
        // Create a recording thread
        executor = new ThreadPoolExecutor(1, //core
                1, // Maximum number
                0, //Idle time
                TimeUnit.MILLISECONDS, // Time unit
                new LinkedBlockingQueue<Runnable>(), // Task Queue
                new ThreadPoolExecutor.AbortPolicy());
        // RecordThread is only used as a Runnable; the executor's own thread runs it.
        executor.execute(new RecordThread());

        // True means the task was queued, not that recording began; onStart reports that.
        return true;
    }


    /**
     * Whether to record
     */
    public boolean isRecording() {
        return recording;
    }

    public void stopRecording() {
        // The thread finishes its current read, flushes, closes the file and posts onStop.
        recording = false;
    }

    /**
     * Suffix of the recorded mp3 files
     */
    private final static String SUFFIX_NAME_MP3 = "_a.mp3";

    /**
     * Release recording object
     */
    public void release() {
        recording = false;
        // Drops pending callbacks, including an onStop not yet delivered.
        mainHandler.removeCallbacksAndMessages(null);

        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            try {
                // Let the recording thread finish before its recorder and encoder are freed.
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            // With audioRecord null, a later start() builds both recorder and encoder anew.
            audioRecord = null;
        }

        if (encoder != null) {
            encoder.close();
        }

        // Recorded files do not survive release.
        deleteTempFiles();
    }
}
