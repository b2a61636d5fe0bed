/*
 * Records the user singing over a red packet's song and uploads the recording for the newbie
 * guide. GuideRecordView drives it through RecordAudioListener. isMusicPlaying gates on the
 * microphone permission. onRecordStarted plays the song and keeps the lyric view in step with
 * playback. onRecordSaved stops both and keeps the file path and duration. onUploadRequested shows
 * a progress dialog, loads the OSS settings once through RedPacketViewModel2, then puts the file
 * to Alibaba Cloud OSS on an IO thread with a server callback. A returned audio URL opens
 * NewbieGuideFinishActivity, posts an EmptyPayloadE event and closes this screen.
 */
package com.dorbelia.gege.ui.activity.guide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.infrastructure.util.common.SimpleObserver;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.widget.dialog.ProgressPercentDialog;
import com.dorbelia.commonlib.utils.log.LogUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.event.EmptyPayloadE;
import com.dorbelia.gege.manager.RequestParams;
import com.dorbelia.gege.model.OssUploadInfoModel;
import com.dorbelia.gege.model.RedPacketModel;
import com.dorbelia.gege.model.UploadResponseModel;
import com.dorbelia.gege.player.ExoPlayerManager;
import com.dorbelia.gege.player.listener.PlayerEventListener;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.view.GuideRecordView;
import com.dorbelia.gege.view.lrcview.LrcView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class MusicRecordActivity extends GegeBaseActivity implements GuideRecordView.RecordAudioListener {

    /**
     * Main-thread handler that redraws the lyrics at the last sampled position and schedules the
     * next sample 50 ms later. Together with positionUpdater it forms a loop that runs until the
     * runnable is removed.
     */
    @SuppressLint("HandlerLeak")
    private Handler lrcHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the bindings are cleared and lrcView is null, the loop is not rescheduled.
            if (lrcView != null) {
                lrcView.updateTime(currentPosition);
                lrcHandler.postDelayed(positionUpdater, 50);
            }
        }
    };


    /**
     * Written by positionUpdater and read by lrcHandler. Both run on the main thread.
     */
    long currentPosition = 0;
    private Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            currentPosition = audioPlayer.getPosition();
            LogUtils.info("currentPosition", "getCurrentPosition:" + currentPosition);
            // A negative position ends the loop, because no message is sent and only handleMessage
            // reschedules the runnable.
            if (currentPosition >= 0) {
                lrcHandler.sendEmptyMessage(0);
            }

        }
    };

    @BindView(R.id.tvSongName)
    TextView tvSongName;

    @BindView(R.id.tvRedPacketNumber)
    TextView tvRedPacketNumber;

    @BindView(R.id.recordView)
    GuideRecordView recordView;

    @BindView(R.id.ivSelect)
    ImageView ivSelect;

    @BindView(R.id.lrcView)
    LrcView lrcView;

    /**
     * Extra keys shared by start, which writes them, and handleIntent, which reads them.
     */
    private static final String EXTRA_MODEL = "extra_model";
    private static final String EXTRA_ADDITIONAL_REDPACKET = "extra_additional_redpacket";

    private RedPacketModel redPacket;
    private String extraRedPacketInfo;
    //录制的时长
    private long recordDuration;
    //录制的音频路径
    private String recordFilePath;

    /**
     * Cached after the first successful load, so later upload attempts skip the ViewModel request.
     */
    private OssUploadInfoModel ossUploadInfo;
    private RedPacketViewModel2 uploadViewModel;
    private ExoPlayerManager audioPlayer;
    /**
     * Created anew by each onUploadRequested. The early exits and the upload result dismiss it.
     */
    private ProgressPercentDialog progressDialog;

    /**
     * 校验上传配置后，开始上传至阿里云OSS
     */
    @SuppressLint("CheckResult")
    private void startUploadFlow() {
        // Without an STS server or an endpoint no client can be built, so the flow stops after
        // closing the progress dialog.
        if (TextUtils.isEmpty(ossUploadInfo.getStsServer()) || TextUtils.isEmpty(ossUploadInfo.getEndpoint())) {
            dismissProgress();
            return;
        }
        // uploadToOss runs on an IO thread because putObject blocks. The Boolean it emits is
        // handled on the main thread.
        Observable.create(MusicRecordActivity.this::uploadToOss)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MusicRecordActivity.this::onUploadResult);
    }

    /**
     * 启动歌词同步显示
     */
    private void startLrcSync() {
        // Queues the first sample; after that the loop continues through handleMessage.
        lrcHandler.post(positionUpdater);
    }

    /**
     * 停止歌词同步显示
     */
    private void stopLrcSync() {
        // Removing the runnable ends the loop, because nothing else reposts it.
        lrcHandler.removeCallbacks(positionUpdater);
    }

    /**
     * The red packet travels as an extra that handleIntent reads back with getSerializableExtra.
     */
    public static void start(Context context, RedPacketModel redPacket, String additionalInfo) {
        Intent intent = new Intent();
        intent.setClass(context, MusicRecordActivity.class);
        intent.putExtra(EXTRA_MODEL, redPacket);
        intent.putExtra(EXTRA_ADDITIONAL_REDPACKET, additionalInfo);
        context.startActivity(intent);
    }

    /**
     * Converts bytes to a percentage. For example, 3000 of 12000 bytes gives 3000*100/12000 = 25.
     * Multiplying first keeps integer precision, and a zero total is skipped to avoid dividing by
     * zero.
     */
    private void onUploadProgress(PutObjectRequest request, long currentSize, long totalSize) {
        LogUtils.warn("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        if (progressDialog != null && totalSize != 0) {
            progressDialog.setProgress((int) (currentSize * 100 / totalSize));
        }
    }

    /**
     * Null means the settings could not be loaded, so the waiting dialog is closed and nothing is
     * uploaded.
     */
    private void onUploadInfoLoaded(OssUploadInfoModel uploadInfo) {
        if (uploadInfo == null) {
            dismissProgress();
            return;
        }
        this.ossUploadInfo = uploadInfo;
        startUploadFlow();
    }

    private void uploadToOss(ObservableEmitter<Boolean> emitter) throws Exception {
        // The SDK provider fetches temporary credentials from the STS server URL; no keys are held
        // here.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(ossUploadInfo.getStsServer());
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时时间15秒
        conf.setConnectionTimeout(15 * 1000);
        // Socket超时时间15秒
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数5个
        conf.setMaxConcurrentRequest(5);
        // 失败后自动重试次数2次
        conf.setMaxErrorRetry(2);
        // A missing recording ends the upload here without emitting, so onUploadResult is not
        // called and no toast is shown.
        File uploadFile = new File(recordFilePath);
        if (!uploadFile.exists()) {
            dismissProgress();
            return;
        }
        // The key is the server-given directory followed directly by the file name; no separator
        // is added. For example, dir "audio/" and file "a.aac" give "audio/a.aac".
        String objectKey = ossUploadInfo.getDir() + uploadFile.getName();
        OSS oss = new OSSClient(getApplicationContext(), ossUploadInfo.getEndpoint(), credentialProvider);
        PutObjectRequest put = new PutObjectRequest(ossUploadInfo.getBucketName(), objectKey, recordFilePath);
        try {
            //进度回调 回传已上传的长度、总长度
            put.setProgressCallback((request, currentSize, totalSize)
                    -> MusicRecordActivity.this.onUploadProgress(request, currentSize, totalSize));

            // After storing the object, OSS posts this JSON body to callbackUrl with object, size,
            // mimeType and the x: variables filled in. The server's reply comes back as the
            // callback return body.
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    //通知我们服务器，已上传成功
                    put("callbackUrl", ossUploadInfo.getCallBackUrl());
                    put("callbackBodyType", "application/json");
                    put("callbackBody", "{\"object\":${object},\"size\":${size},\"mimeType\":${mimeType},\"time\":${x:duration},\"action\":${x:action}}");
                }
            });
            put.setCallbackVars(new HashMap<String, String>() {
                {
                    // 设置自定义回调变量的值
                    put("x:action", "K_Song");
                }
            });

            // Blocking call. Any exception from it, or from parsing the reply, lands in the catch
            // and emits false.
            PutObjectResult result = oss.putObject(put);
            String retString = result.getServerCallbackReturnBody();
            // true is emitted even when no URL comes back. Only a non-empty URL moves on to the
            // finish screen.
            if (!TextUtils.isEmpty(retString)) {
                UploadResponseModel responseModel = JsonUtils.fromJson(retString, UploadResponseModel.class);
                if (responseModel != null && !TextUtils.isEmpty(responseModel.getUrl())) {
                    // 获取到音频地址，进入新手引导完成页
                    runOnUiThread(() -> onMusicUploaded(responseModel.getUrl()));
                }
            }
            // Only onNext is used, never onComplete or onError, so the subscriber gets at most one
            // result per call.
            emitter.onNext(true);
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onNext(false);
        }
    }

    /**
     * Runs on the main thread. It shows a toast, closes the progress dialog and reports a matching
     * analytics event.
     */
    private void onUploadResult(Boolean success) throws Exception {
        ToastUtils.showToast(success ? "上传成功" : "上传失败");
        dismissProgress();
        AnalyticsReporter.onEvent(success ? "event_music_upload_request_success" : "event_music_upload_request_failed");
    }

    private void onMusicUploaded(String musicUrl) {
        // Without a red packet, ideaId is empty and redpacketAmount is "1", matching the "1" that
        // initData shows.
        Map<String, String> params = RequestParams.getInstance().getCommonParams();
        //指示是否新手引导的音频上传
        params.put("isNoviceAudio", "1");
        //新手引导的打赏红包ID
        params.put("ideaId", redPacket != null ? String.valueOf(redPacket.getId()) : "");
        params.put("redpacketAmount", redPacket != null ? NumberFormatter.formatDecimal(redPacket.getRedpacketAmount()) : "1");
        params.put("musicTime", String.valueOf(recordDuration));
        params.put("fileName", musicUrl);

        // Falls back to 0 when no red packet was passed in.
        double redPacketAmount = redPacket != null ? redPacket.getRedpacketAmount() : 0;
        NewbieGuideFinishActivity.start(activity, redPacketAmount, extraRedPacketInfo, 3);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyPayloadE());
        finish();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Without this extra, redPacket stays null. initData and onMusicUploaded treat that as the
        // no-song case.
        if (intent.hasExtra(EXTRA_MODEL)) {
            redPacket = (RedPacketModel) intent.getSerializableExtra(EXTRA_MODEL);
        }
        extraRedPacketInfo = intent.getStringExtra(EXTRA_ADDITIONAL_REDPACKET);
    }

    @Override
    public void onRecordSaved(String filePath, long duration) {
        // Playback and the lyric loop end when a recording is saved. The path and duration are
        // kept for the upload and for musicTime.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        stopLrcSync();
        this.recordFilePath = filePath;
        this.recordDuration = duration;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_record;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this)
                .showBackIcon();
    }

    @Override
    protected void initData() {
        recordView.setOnRecordAudioListener(this);
        ivSelect.setSelected(true);

        // The player exists only when a red packet is present, which is why the other callbacks
        // check audioPlayer for null.
        if (redPacket != null) {
            audioPlayer = new ExoPlayerManager(activity);
            tvSongName.setText(!TextUtils.isEmpty(redPacket.getName()) ? redPacket.getName() : "");
            tvRedPacketNumber.setText(NumberFormatter.formatDecimal(redPacket.getRedpacketAmount()));
            // An ID of -1 shows a fixed free-singing label instead of loading lyrics.
            if (redPacket.getId() == -1) {
                lrcView.setLabel("清唱 自由发挥");
            } else {
                lrcView.loadLrc(redPacket.getMusicLrc());
            }
        } else {
            tvRedPacketNumber.setText("1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class has disposed its pending delay; it then frees the player and
        // stops the lyric loop.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        stopLrcSync();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsReporter.onEvent("page_record_music");
    }


    @Override
    public void onRecordStarted() {
        if (audioPlayer != null) {
            // The burn time is multiplied by 1000 before it is passed, so 12 becomes 12000. The
            // listener starts lyric sync when the player reports playing and stops it on
            // completion.
            audioPlayer.playUrl(redPacket.getMusicUrl(), redPacket.getBurnTime() * 1000, 0, false, new PlayerEventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    if(audioPlayer.isPlaying()){
                        startLrcSync();
                    }else if(audioPlayer.isCompleted()){
                        stopLrcSync();
                    }
                }
            });
        }
    }

    @Override
    public boolean isMusicPlaying() {
        if (!isFinishing()) {
            // Returns true only when the activity is not finishing and RECORD_AUDIO is already
            // granted. Otherwise it requests the permission and returns false at once, so a grant
            // only takes effect on a later call.
            boolean isGranted = new com.tbruyelle.rxpermissions2.RxPermissions(this).isGranted(Manifest.permission.RECORD_AUDIO);
            if (!isGranted) {
                new com.tbruyelle.rxpermissions2.RxPermissions(this).request(new String[]{Manifest.permission.RECORD_AUDIO})
                        .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A null or false result means the permission was not granted, so the user
                        // is asked to enable recording.
                        if (aBoolean == null || !aBoolean) {
                            ToastUtils.showToast("请开启录音权限");
                        }
                    }
                });
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUploadRequested() {
        // The progress dialog is shown first, so it is visible while the settings are loading.
        progressDialog = ProgressPercentDialog.newInstance("正在上传", 12);
        progressDialog.showDialog(getSupportFragmentManager());

        // Settings are requested only while none are cached. The observer then hands them to
        // onUploadInfoLoaded, which stores them and starts the upload.
        if (ossUploadInfo == null) {
            uploadViewModel = LViewModelProviders.of(this, RedPacketViewModel2.class);
            uploadViewModel.getOssUpload().observe(this, this::onUploadInfoLoaded);

            uploadViewModel.loadOssUploadInfo(1);
        } else {
            startUploadFlow();
        }
    }

}
