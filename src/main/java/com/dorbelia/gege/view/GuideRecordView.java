/*
 * Drives a timed voice-recording panel. A tap on the record image starts AudioRecorder, and a 60
 * second CountDownTimer advances a progress bar every 50 ms. A second tap or the timer's end stops
 * recording once at least 30 seconds are in. The int state picks icons and visibility: 0 idle, 1
 * recording, 2 recorded, 3 playing back, 4 playback paused or ended. The saved file then plays
 * back through ExoPlayerManager, and a RecordAudioListener gates the start and receives start,
 * saved and upload events.
 */
package com.dorbelia.gege.view;

import android.annotation.TargetApi;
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
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.dorbelia.commonlib.utils.log.LogUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.audio.record.AudioRecorder;
import com.dorbelia.gege.player.ExoPlayerManager;
import com.dorbelia.gege.player.listener.PlayerEventListener;

import java.util.concurrent.TimeUnit;

public class GuideRecordView extends FrameLayout implements MediaPlayer.OnCompletionListener {
    private Button listenButton;
    private Button againButton;
    private Button uploadButton;
    private ProgressBar progressBar;
    private Button tipButton;
    private ImageView recordImage;
    private int state;
    private RecordAudioListener listener;
    private CountDownTimer timer;
    private AudioRecorder recorder;
    /**
     * Created without a Looper argument, so it runs positionRunnable on the looper of the thread
     * that constructs the view.
     */
    private Handler handler = new Handler();
    private ExoPlayerManager player;
    /**
     * Whole seconds elapsed in the current recording, updated on each tick and forced to 60 on
     * finish; hasEnoughRecording compares it with 30 and onRecordSaved reports it.
     */
    private long recordedSeconds = 0;
    private Group recordGroup;
    private String recordPath;
    private int progress;
    /**
     * Kept as one instance so the delayed post made in startRecording can be removed in
     * onDetachedFromWindow.
     */
    private final Runnable startTimerRunnable = () -> startTimer();
    private Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 50 ms only while state is 3 and the player reports a
            // non-negative position; in any other state a single run ends the loop.
            if (state == 3) {
                if (player != null) {
                    long currentPosition = player.getPosition();
                    LogUtils.info("currentPosition", "getCurrentPosition:" + currentPosition);
                    if (currentPosition >= 0) {
                        handler.postDelayed(positionRunnable, 50);
                    }
                }
            }
        }
    };

    @TargetApi(21)
    public GuideRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public GuideRecordView(Context context) {
        super(context);
        initViews(context);
    }

    public GuideRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GuideRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_voicedaren_record, this, true);
        progressBar = findViewById(R.id.progressBar);
        recordImage = findViewById(R.id.imgRecord);
        listenButton = findViewById(R.id.btnListen);
        againButton = findViewById(R.id.btnAgain);
        uploadButton = findViewById(R.id.btnUpload);
        tipButton = findViewById(R.id.btnTip);
        recordGroup = findViewById(R.id.recordGroup);
        // The context must be an Activity, otherwise this cast throws ClassCastException while the
        // view is being constructed.
        recorder = new AudioRecorder((Activity) getContext());
        player = new ExoPlayerManager(getContext());
        recordImage.setOnClickListener(v -> onRecordClicked(v));
        againButton.setOnClickListener(v -> onAgainClicked(v));
        listenButton.setOnClickListener(v -> onListenClicked(v));
        uploadButton.setOnClickListener(v -> onUploadClicked(v));
        // Builds the countdown once; later recordings reuse this same timer by cancelling and
        // restarting it.
        setupTimer();
    }

    private void onUploadClicked(View v) {
        AnalyticsReporter.onEvent("event_music_upload_click");
        if (listener != null) {
            listener.onUploadRequested();
        }
    }

    private void setProgressValue(int i) {
        progressBar.setProgress(i);
    }

    private void onListenClicked(View v) {
        // No underlying player yet: load recordPath with a listener that moves to state 4 once
        // playback completes, then start playing.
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
            setState(3);
            player.play();
            return;
        }
        // With an existing player this toggles: playing pauses into state 4, paused resumes into
        // state 3, and any other player state, such as completed, seeks back to position 0 in
        // state 3.
        if (player.isPlaying()) {
            setState(4);
            player.pause();
            return;
        }
        if (player.isPaused()) {
            setState(3);
            player.play();
            return;
        }
        setState(3);
        player.seekTo(0);
    }

    private void setupTimer() {
        // 60000 ms split into 50 ms ticks gives 1200 steps, one progress increment per onTick.
        int maxProgress = Math.round((float) 1 * TimeUnit.SECONDS.toMillis(60) / 50);

        progress = 0;
        recordedSeconds = 0;
        setState(0);
        setProgressValue(progress);
        progressBar.setMax(maxProgress);
        // Called from initViews before timer is assigned, so at that point only the recorder is
        // stopped.
        stopRecorder();
        timer = new CountDownTimer(TimeUnit.SECONDS.toMillis(60), 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress++;
                setProgressValue(progress);
                // Elapsed time is derived from remaining time, e.g. 45000 ms left gives 15000 ms
                // elapsed, which is 15 seconds.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(TimeUnit.SECONDS.toMillis(60) - millisUntilFinished);
                if (recordedSeconds != seconds)
                    recordedSeconds = seconds;
                LogUtils.info("recordTimer", "onTick tick:" + progress + ",millisUntilFinished:" + millisUntilFinished + "seconds:" + seconds);
            }

            @Override
            public void onFinish() {
                // Ticks can be skipped, so the count is forced to the full 60 seconds and the bar
                // to its maximum; 60 also meets the 30 second minimum, so finishRecording saves.
                recordedSeconds = 60;
                setProgressValue(maxProgress);
                finishRecording();
                LogUtils.info("recordTimer", "onFinish");
            }
        };
    }

    private void onAgainClicked(View v) {
        AnalyticsReporter.onEvent("event_rerecord_click");
        resetRecording();
        startRecording();
    }

    private void finishRecording() {
        // Under 30 seconds the recorder and timer keep running and state stays 1, so the user can
        // tap again later.
        if (hasEnoughRecording()) {
            // Returns without saving when the recorder is not running.
            if (!recorder.isRecording()) {
                return;
            }
            stopRecorder();
            if (listener != null) {
                listener.onRecordSaved(recorder.getFilePath(), recordedSeconds);
            }
            setState(2);
            // Stored for onListenClicked, which plays back this file.
            recordPath = recorder.getFilePath();
        } else {
            ToastUtils.showToast("K歌挑战，唱满30s即可获得红包！");
        }
    }

    private void onRecordClicked(View v) {
        if (state == 0) {
            AnalyticsReporter.onEvent("event_music_record_click");
            // Recording starts only while the listener reports music playing; with no listener the
            // tap does nothing beyond the analytics event.
            if (listener != null && listener.isMusicPlaying()) {
                startRecording();
            }
        } else if (state == 1) {
            finishRecording();
        }
    }

    private boolean hasEnoughRecording() {
        return recordedSeconds >= 30;
    }

    private void stopRecorder() {
        if (timer != null)
            timer.cancel();
        recorder.stopRecording();
    }

    private void hideRecordingViews() {
        progressBar.setVisibility(View.INVISIBLE);
        tipButton.setVisibility(GONE);
        recordImage.setVisibility(View.GONE);
    }

    private void startPositionUpdates() {
        handler.post(positionRunnable);
    }

    private void stopPositionUpdates() {
        handler.removeCallbacks(positionRunnable);
    }

    private void startTimer() {
        timer.start();
    }

    public void startRecording() {
        // start() reports success as a boolean; on failure the state is left unchanged and a retry
        // toast is shown.
        if (recorder.start()) {
            //释放预播放器资源
            player.release();

            //初始化计时
            progress = 0;
            recordedSeconds = 0;

            setState(1);
            startPositionUpdates();
            if (listener != null)
                listener.onRecordStarted();
            // The countdown is cancelled so a re-record counts from 60 seconds again, and it
            // restarts after a 300 ms delay through startTimerRunnable.
            if (timer != null) {
                timer.cancel();
                //稍微等一下再计时
                postDelayed(startTimerRunnable, 300);
            }
        } else {
            ToastUtils.showToast("请稍后重试");
        }
    }

    /**
     * Stores the value and updates visibility and icons; value 2 runs on into case 4, so a
     * finished recording also shows the play icon on the listen button.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 0:
                // 初始状态
                recordImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(VISIBLE);
                tipButton.setVisibility(VISIBLE);
                recordGroup.setVisibility(GONE);
                recordImage.setImageResource(R.drawable.icon_record);
                tipButton.setText(R.string.click_red_packet);
                break;
            case 1:
                // 录音中状态
                recordGroup.setVisibility(View.INVISIBLE);
                recordImage.setImageResource(R.drawable.icon_record_stop);

                tipButton.setText(R.string.click_end);
                break;
            case 2:
                // 录音完成
                hideRecordingViews();
                recordGroup.setVisibility(VISIBLE);
            case 4:
                //播放结束
                listenButton.setBackgroundResource(R.drawable.icon_play);
                break;
            case 3:
                listenButton.setBackgroundResource(R.drawable.icon_suspend);
                //播放
                break;
            default:
                break;
        }
    }

    /**
     * Releases playback and recorder resources and returns the UI to state 0 with an empty bar;
     * onAgainClicked follows it with startRecording.
     */
    public void resetRecording() {
        player.release();
        recorder.release();
        setState(0);
        stopPositionUpdates();
        setProgressValue(0);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(2);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(startTimerRunnable);
        if (timer != null)
            timer.cancel();
        setProgressValue(0);
        recorder.release();
        player.release();
        stopPositionUpdates();
        super.onDetachedFromWindow();
    }

    public void setOnRecordAudioListener(RecordAudioListener listener) {
        this.listener = listener;
    }

    /**
     * isMusicPlaying gates starting a recording, onRecordSaved receives the file path and whole
     * seconds recorded, and onUploadRequested fires from the upload button.
     */
    public interface RecordAudioListener {

        boolean isMusicPlaying();

        void onRecordStarted();

        void onRecordSaved(String url, long duration);

        void onUploadRequested();
    }
}
