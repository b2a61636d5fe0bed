/*
 * Records a voice clip of at most 60 seconds, accepts it only after 30, and lets the user play it
 * back, redo it or pass it on for upload. A CountDownTimer advances the progress bar and the
 * elapsed-second count while AudioRecorder captures audio. Reaching the limit or tapping the
 * record image ends the take through finishRecord, which reports the file to the
 * RecordAudioListener. The state code set by setState decides which controls are shown and which
 * branch each click takes.
 */
package com.dorbelia.gege.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;

import com.bx.core.util.toast.ToastUtils;
import com.dorbelia.commonlib.utils.log.LogUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.audio.record.AudioRecorder;
import com.dorbelia.gege.player.ExoPlayerManager;
import com.dorbelia.gege.player.listener.PlayerEventListener;

import java.util.concurrent.TimeUnit;

public class SongAfterRecordView extends FrameLayout implements MediaPlayer.OnCompletionListener {
    private ProgressBar progressBar;
    private ImageView recordImage;
    private Group recordGroup;
    private Button listenButton;
    private Button againButton;
    private Button uploadButton;
    private Button tipButton;
    private int recordProgress;
    /**
     * Whole seconds elapsed in the current take, truncated; compared against 30 to accept a
     * recording.
     */
    private long recordSeconds = 0;

    private ExoPlayerManager player;
    private AudioRecorder recorder;
    private String recordPath;
    private CountDownTimer recordTimer;
    private int state;
    private RecordAudioListener listener;

    private Handler handler = new Handler();
    /**
     * Reads and logs the player position every 50 ms. It reschedules itself only while state is 3
     * and the position is non-negative, so posting it in any other state runs it just once.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == 3 && player != null) {
                long currentPosition = player.getPosition();
                LogUtils.info("currentPosition", "getCurrentPosition:" + currentPosition);
                if (currentPosition >= 0) {
                    handler.postDelayed(progressRunnable, 50);
                }
            }
        }
    };

    public SongAfterRecordView(Context context) {
        super(context);
        initView(context);
    }

    public SongAfterRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SongAfterRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_voicedaren_record, this, true);
        initViews();
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        recordImage = findViewById(R.id.imgRecord);
        listenButton = findViewById(R.id.btnListen);
        againButton = findViewById(R.id.btnAgain);
        uploadButton = findViewById(R.id.btnUpload);
        tipButton = findViewById(R.id.btnTip);
        recordGroup = findViewById(R.id.recordGroup);
        // The context is cast to Activity, so this view can only be created from an Activity
        // context; any other context throws ClassCastException.
        recorder = new AudioRecorder((Activity) getContext(), new AudioRecorder.RecordCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onVolumeChanged(int volume) {
                // Recorder volume is forwarded as onRecordProgress, not the timer progress.
                if (listener != null) listener.onRecordProgress(volume);
            }

            @Override
            public void onStop() {

            }
        });
        player = new ExoPlayerManager(getContext());
        recordImage.setOnClickListener(this::onRecordClick);
        againButton.setOnClickListener(this::onAgainClick);
        listenButton.setOnClickListener(this::onListenClick);
        uploadButton.setOnClickListener(this::onUploadClick);
        // Runs after the recorder and player exist, because prepareRecord stops the recorder and
        // creates the timer that startRecording later restarts.
        prepareRecord();
    }

    private void onUploadClick(View view) {
        if (listener != null) {
            listener.onUpload();
        }
    }

    private void startProgressUpdate() {
        handler.post(progressRunnable);
    }

    private void stopProgressUpdate() {
        handler.removeCallbacks(progressRunnable);
    }

    private void setProgress(int value) {
        progressBar.setProgress(value);
    }

    private void startRecordTimer() {
        recordTimer.start();
    }

    private void onListenClick(View view) {
        // Four cases. If there is no player instance yet, it loads recordPath from the start and
        // plays it below. If playing, it pauses and shows state 4. If paused, it resumes through
        // the shared play call below. Otherwise, such as after completion, it seeks back to 0 for
        // a replay.
        if (player.player == null) {
            player.playUrl(recordPath, 0, 0, false, new PlayerEventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    if (player.isCompleted()) {
                        setState(4);
                    }
                }
            });
        } else if (player.isPlaying()) {
            setState(4);
            player.pause();
            return;
        } else if (player.isPaused()) {

        } else {
            setState(3);
            player.seekTo(0);
            return;
        }
        setState(3);
        player.play();
    }

    private void prepareRecord() {
        recordProgress = 0;
        recordSeconds = 0;
        setState(0);
        setProgress(recordProgress);
        // 60 s at 50 ms per tick gives 60000 / 50 = 1200 as the bar maximum.
        long totalMills = TimeUnit.SECONDS.toMillis(60);
        float interval = 50;
        float progressMax = totalMills * 1f / interval;
        final int maxProgress = Math.round(progressMax);
        progressBar.setMax(maxProgress);
        stopRecordTimer();
        recordTimer = new CountDownTimer(totalMills, (long) interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                recordProgress++;
                setProgress(recordProgress);
                // Elapsed time comes from the remaining time, not the tick count. For example,
                // 29950 ms left means 30050 ms elapsed, which truncates to 30 s, just enough for
                // isRecordLongEnough.
                long millis = TimeUnit.SECONDS.toMillis(60) - millisUntilFinished;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
                if (recordSeconds != seconds) {
                    recordSeconds = seconds;
                }
                LogUtils.info("recordTimer", "onTick tick:" + recordProgress + ",millisUntilFinished:" + millisUntilFinished + "seconds:" + seconds);
            }

            @Override
            public void onFinish() {
                // Sets the full count and bar directly rather than relying on a final tick; 60 s
                // always passes the 30-second check in finishRecord.
                recordSeconds = 60;
                setProgress(maxProgress);
                finishRecord();
                LogUtils.info("recordTimer", "onFinish");
            }
        };
    }

    public void startRecording() {
        // Nothing changes unless the recorder actually starts; on failure only a toast is shown.
        boolean started = recorder.start();
        if (started) {
            player.release();
            recordProgress = 0;
            recordSeconds = 0;
            setState(1);
            startProgressUpdate();
            if (listener != null) {
                listener.onRecordStart();
            }
            if (recordTimer != null) {
                // The timer starts 300 ms after recording begins, so the bar and second count lag
                // the audio by that delay.
                recordTimer.cancel();
                postDelayed(this::startRecordTimer, 300);
            }
        } else {
            ToastUtils.showToast("");
        }
    }

    private void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        // Stopping the timer also stops the recorder, so every call ends the current take.
        recorder.stopRecording();
    }

    private void resetViews() {
        progressBar.setVisibility(INVISIBLE);
        tipButton.setVisibility(GONE);
        recordImage.setVisibility(GONE);
    }

    // states: 0 ready to record, 1 recording, 2 recorded, 3 playing, 4 playback paused or finished
    public void setState(int newState) {
        this.state = newState;
        switch (state) {
            case 0:
                recordImage.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                recordGroup.setVisibility(GONE);
                recordImage.setImageResource(R.drawable.icon_record);
                tipButton.setText(R.string.click_red_packet);
                break;
            case 1:
                // Hides recordGroup and swaps in the stop icon. The image and bar keep the
                // visibility that state 0 gave them.
                recordGroup.setVisibility(INVISIBLE);
                recordImage.setImageResource(R.drawable.icon_record_stop);
                tipButton.setText(R.string.click_end);
                break;
            case 2:
                // Hides the bar, tip and record image and shows recordGroup; case 4 below then
                // also sets the play icon.
                resetViews();
                recordGroup.setVisibility(VISIBLE);
                // falls through
            case 4:
                listenButton.setBackgroundResource(R.drawable.icon_play);
                break;
            case 3:
                listenButton.setBackgroundResource(R.drawable.icon_suspend);
                break;
            default:
                break;
        }
    }

    private void onAgainClick(View view) {
        resetRecord();
        startRecording();
    }

    /**
     * Leaves recordSeconds and recordPath as they are; startRecording resets the counters when the
     * next take begins.
     */
    public void resetRecord() {
        player.release();
        recorder.release();
        setState(0);
        stopProgressUpdate();
        setProgress(0);
    }

    private void finishRecord() {
        // A take that is too short keeps recording: the timer and recorder run on and state stays
        // 1, so a later tap can finish it.
        if (isRecordLongEnough()) {
            if (!recorder.isRecording()) return;
            stopRecordTimer();
            if (listener != null)
                listener.onRecordFinished(recorder.getFilePath(), recordSeconds);
            setState(2);
            // recordPath is what onListenClick plays; it is read from the recorder after the
            // listener has been told.
            recordPath = recorder.getFilePath();
        } else {
            ToastUtils.showToast("");
        }
    }

    private void onRecordClick(View view) {
        if (state == 0) {
            // With no listener, or one that refuses, the tap does nothing; taps in states 2 to 4
            // are ignored too.
            if (listener != null && listener.canStartRecord()) {
                startRecording();
            }
        } else if (state == 1) {
            finishRecord();
        }
    }

    private boolean isRecordLongEnough() {
        // 30 s or more is accepted; for example, 29 s is rejected.
        return recordSeconds >= 30;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Returns to the recorded state and its play icon when a MediaPlayer finishes.
        setState(2);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases recorder and player and removes the polling runnable so it is not left queued
        // on the handler.
        setProgress(0);
        recorder.release();
        player.release();
        stopProgressUpdate();
        super.onDetachedFromWindow();
    }

    public void setOnRecordAudioListener(RecordAudioListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: start of a take, recorder volume, the finished file with its whole
     * seconds, permission to start from a tap, and upload requests.
     */
    public interface RecordAudioListener {
        void onRecordStart();

        void onRecordProgress(int progress);

        void onRecordFinished(String recordPath, long recordSeconds);

        boolean canStartRecord();

        void onUpload();
    }

}
