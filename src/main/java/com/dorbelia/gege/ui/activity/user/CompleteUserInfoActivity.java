/*
 * Walks a newly registered user through up to four profile screens (gender, avatar, nickname,
 * birthday), shown one at a time in the same layout, with the int step (1 to 4) recording which
 * one is visible. Each save button sends one field through UserInfoViewModel, and the observed
 * user-info reply moves step forward. Phone registrations go through all four screens, while
 * others jump from gender straight to birthday, and saving the birthday opens MainActivity. On the
 * avatar and nickname screens, a shake read from the accelerometer fetches a random value with
 * vibration and sounds. Photos from the camera or album are cropped, then uploaded to OSS on an IO
 * thread, and the URL from the server callback is shown.
 */
package com.dorbelia.gege.ui.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bx.core.util.toast.ToastUtils;
import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.common.utils.DateUtils;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.bx.infrastructure.common.utils.NetworkUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.kpswitch.util.KeyboardUtils;
import com.bx.uiframework.util.ClickFilter;
import com.bx.uiframework.util.CharLengthFilter;
import com.bx.uiframework.widget.ActionSheetDialog;
import com.dorbelia.gege.R;
import com.dorbelia.gege.listener.SimpleTextWatcher;
import com.dorbelia.gege.dialog.AppUtils;
import com.dorbelia.gege.dialog.PhotoUtils;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.viewmodel.UserInfoViewModel;
import com.dorbelia.gege.model.OssUploadInfoModel;
import com.dorbelia.gege.model.UploadResponseModel;
import com.dorbelia.gege.model.register.RandomUserConfigModel;
import com.dorbelia.gege.photo.UCropActivity;
import com.dorbelia.gege.photo.crop.CropResultParser;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.view.wheelview.TimePickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 *
 * 完成用户信息
 */
public class CompleteUserInfoActivity extends GegeBaseActivity implements SensorEventListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.user_gender)
    ConstraintLayout user_gender;

    @BindView(R.id.user_avatar)
    ConstraintLayout user_avatar;
    @BindView(R.id.user_nickname)
    ConstraintLayout user_nickname;
    @BindView(R.id.user_birthday)
    ConstraintLayout user_birthday;

    @BindView(R.id.ivGenderMan)
    ImageView ivGenderMan;
    @BindView(R.id.ivGenderWoman)
    ImageView ivGenderWoman;
    @BindView(R.id.btnGenderSave)
    Button btnGenderSave;


    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.btnAvatarSave)
    Button btnAvatarSave;

    @BindView(R.id.etNickname)
    EditText etNickname;
    @BindView(R.id.btnNicknameSave)
    Button btnNicknameSave;

    @BindView(R.id.btnBirthdaySave)
    Button btnBirthdaySave;

    @BindView(R.id.flDataPicker)
    FrameLayout flDataPicker;

    private TimePickerView datePicker;

    /**
     * Current screen: 1 gender, 2 avatar, 3 nickname, 4 birthday. Only the show*Step methods set
     * it, while fetchRandomConfig, applyRandomConfig, onSensorChanged, onBackClick and
     * onUserInfoChanged branch on it.
     */
    private int step;
    /**
     * Stays 0 until a gender icon is tapped, then becomes 1 for the man icon or 2 for the woman
     * icon; onGenderSaveClick refuses to save while it is 0.
     */
    private int gender;
    /**
     * Where PhotoUtils.takePhoto asked the camera to write. The 3001 result reads it back, and it
     * is kept across recreation through the saved instance state.
     */
    private String cameraImagePath;
    /**
     * Avatar to save, set either by a random config on the avatar screen or by a finished upload;
     * onAvatarSaveClick requires it to be non-empty.
     */
    private String avatarUrl;



    //正在摇一摇
    private boolean shaking = false;
    //为true时不播放提示音
    private boolean avatarSoundPlayed = true;
    /**
     * Same rule as avatarSoundPlayed, for the nickname screen: the first random nickname after a
     * reset is applied silently, and later ones play the success sound.
     */
    private boolean nicknameSoundPlayed = true;


    /**
     * Kept as yyyy-MM-dd after a save, so showing the birthday screen again reopens the picker at
     * that date.
     */
    private String birthday;

    private UserInfoViewModel userInfoViewModel;
    /**
     * Decides whether the avatar and nickname screens are part of the flow; handleIntent defaults
     * it to true.
     */
    private boolean phoneRegister;
    /**
     * Carries the two messages the shake thread sends: 1 to react to the shake and 2 to end it.
     */
    private ActivityHandler handler;
    private SensorManager sensorManager;//TYPE_ACCELEROMETER加速度传感器
    private Sensor accelerometer;
    private Vibrator vibrator;
    private SoundPool soundPool;

    private int sharkSoundId;
    private int successSoundId;

    /**
     * Requests a random value matching the visible screen: kind 1 on the nickname screen and kind
     * 2 on the avatar screen, with nothing requested on other steps. The answer arrives through
     * getRandomUserConfig into applyRandomConfig.
     */
    private void fetchRandomConfig() {
        if (step == 3) {
            userInfoViewModel.loadRandomUserConfig(1);
        } else if (step == 2) {
            userInfoViewModel.loadRandomUserConfig(2);
        }
    }

    /**
     * Asks for camera and audio-recording permission together; RxPermissions emits a single
     * Boolean that is true only when both are granted.
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermissions()
    {
        RxPermissions permissions=new RxPermissions(this);

        permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(this::onCameraPermissionResult);
    }



    /**
     * Launches this screen; phoneRegister travels as an intent extra and is read back in
     * handleIntent.
     */
    public static void start(Context context,boolean phoneRegister) {
        Intent intent=new Intent();
        intent.setClass(context,CompleteUserInfoActivity.class);
        intent.putExtra("phoneRegister",phoneRegister);
        context.startActivity(intent);
    }

    /**
     * 从本地相册取照片
     * @param view
     */
    private void onCancelClick(View view) {
        // The album's answer is handled by the 3000 case of onActivityResult.
        PhotoUtils.openAlbum(this,true);
    }

    private RedPacketViewModel2 uploadViewModel;

    private OssUploadInfoModel  ossUploadInfo;
    private String avatarFilePath;
    /**
     * Runs each time the view model publishes user info, so every successful save advances one
     * screen. Example: a phone registration saving its avatar on step 2 moves to step 3 and then
     * requests kind 1, a random nickname.
     */
    private void onUserInfoChanged(UserInfoModel userInfoModel) {
        if (step == 1) {
            if (phoneRegister) {
                showAvatarStep();
                // Called after showAvatarStep, so step is already 2 and the avatar kind is
                // requested.
                fetchRandomConfig();
            } else {
                showBirthdayStep();
            }
        } else {
            if (step == 2) {
                showNicknameStep();
                fetchRandomConfig();
            } else if (step == 3) {
                showBirthdayStep();
            } else if (step == 4) {
                // Birthday was the last screen; finishing removes this screen so it is not
                // returned to.
                MainActivity.start(activity);
                finish();
            }
        }
    }

    /**
     * Caches the upload settings so later uploads skip the request in loadUploadInfo. It stops
     * without uploading if the cropped file is gone or the STS server or endpoint is missing. The
     * blocking OSS call runs on the IO scheduler, and the emitted URL is handled on the main
     * thread.
     */
    @SuppressLint("CheckResult")
    private void uploadAvatar(OssUploadInfoModel infoModel)
    {
        this.ossUploadInfo=infoModel;

        File f = new File(avatarFilePath);
        if (!f.exists()) {
            return;
        }

        if (ossUploadInfo == null || TextUtils.isEmpty(ossUploadInfo.getStsServer())
            || TextUtils.isEmpty(ossUploadInfo.getEndpoint())) {
            return;
        }

        Observable.<String>create(emitter -> {
            uploadFileToOss(f, emitter);
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onAvatarUrlLoaded);
    }

    /**
     * On step 2 the content becomes the avatar URL and enables the avatar save button; on step 3
     * it becomes the nickname text, whose watcher enables that save button. Each sound flag is
     * checked before it is cleared, so the first value after a reset is silent and each later one,
     * such as a value from a shake, plays the success sound.
     */
    private void applyRandomConfig(RandomUserConfigModel model) {
        if (model != null) {
            if (step == 2) {
                avatarUrl = model.content;
                ImageLoader.displayAvatar(ivAvatar, avatarUrl);
                btnAvatarSave.setSelected(true);
                btnAvatarSave.setEnabled(true);

                if (!avatarSoundPlayed) {
                    soundPool.play(successSoundId, 1, 1, 0, 0, 1);
                }
                avatarSoundPlayed = false;

            } else if (step == 3) {
                etNickname.setText(model.content);
                if (!nicknameSoundPlayed) {
                    soundPool.play(successSoundId, 1, 1, 0, 0, 1);
                }
                nicknameSoundPlayed = false;
            }
        }
    }

    /**
     * Runs on the IO thread: OSSAuthCredentialsProvider gets temporary credentials from the STS
     * server, and putObject blocks until the object is stored and the server callback has
     * answered. Through the finally block it emits exactly one value: the URL from the callback
     * reply, or a value onAvatarUrlLoaded treats as missing when the upload, callback or parsing
     * fails.
     */
    private void uploadFileToOss(File f, ObservableEmitter<String> emitter) throws Exception {
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(ossUploadInfo.getStsServer());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // The key is dir and the file name joined with nothing between them, so dir avatar/ and
        // file a.jpg give avatar/a.jpg; any separator has to be part of dir.
        String fileName=ossUploadInfo.getDir()+f.getName();

        OSS oss = new OSSClient(getApplicationContext(),ossUploadInfo.getEndpoint(),credentialProvider);

        //            将文件上传到oss，
        PutObjectRequest put =new PutObjectRequest(ossUploadInfo.getBucketName(),fileName,avatarFilePath);
        // OSS fills in ${object}, ${size}, ${mimeType} and the custom ${x:action}, then posts this
        // JSON body to callbackUrl; the server's reply is read back through
        // getServerCallbackReturnBody.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", ossUploadInfo.getCallBackUrl());
                put("callbackBodyType", "application/json");
                put("callbackBody", "{\"object\":${object},\"size\":${size},\"mimeType\":${mimeType},\"action\":${x:action}}");
            }
        });
        // Supplies the x:action variable referenced in callbackBody, marking this upload as
        // HeadImg.
        put.setCallbackVars(new HashMap<String,String>()
        {
            {
                put("x:action","HeadImg");
            }
        });

        String result="";
        try {
            PutObjectResult objectResult=oss.putObject(put);


            String json=objectResult.getServerCallbackReturnBody();

            if (!TextUtils.isEmpty(json))
            {
                UploadResponseModel model=JsonUtils.fromJson(json,UploadResponseModel.class);
                if (model!=null)
                {
                    if (!TextUtils.isEmpty(model.getUrl()))
                    {
                        result=model.getUrl();

                    }

                }

            }
        } catch (Exception e) {

            // Failures are only logged; the finally block still emits, so the subscriber always
            // receives a value.
            e.printStackTrace();
        }finally {
            emitter.onNext(result);
        }


    }

    /**
     * 摄像机请求权限的回调
     * @param grant
     * @throws Exception
     */
    private void onCameraPermissionResult(Boolean grant)throws Exception
    {
            // Without both permissions the camera is not opened.
            if (!grant)
            {
                return;
            }
        // The returned path is where the photo will be written; the 3001 case of onActivityResult
        // reads it.
        cameraImagePath= PhotoUtils.takePhoto(this);
    }
    private void onTakePhotoClick(View view)
    {
        requestCameraPermissions();
    }

    /**
     * A blank URL leaves avatarUrl and the shown image unchanged and only shows a toast.
     */
    private void onAvatarUrlLoaded(String url)throws Exception
    {
        if (!TextUtils.isEmpty(url)){
            avatarUrl=url;
            ImageLoader.displayAvatar(ivAvatar, avatarUrl);

        }
        else
        {
            ToastUtils.showToast("");
        }
    }

    /**
     * Layout callback for the date picker; it does nothing with the inflated view.
     */
    private static void onPickerLayoutInflated(View view) {

    }

    /**
     * Each show*Step method sets step and makes exactly one of the four panels visible. The gender
     * screen hides the back arrow because no screen comes before it.
     */
    private void showGenderStep() {
        step = 1;
        user_gender.setVisibility(View.VISIBLE);
        user_avatar.setVisibility(View.GONE);
        user_nickname.setVisibility(View.GONE);
        user_birthday.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);

    }

    private void showAvatarStep() {
        step = 2;
        user_gender.setVisibility(View.GONE);
        user_avatar.setVisibility(View.VISIBLE);
        user_nickname.setVisibility(View.GONE);
        user_birthday.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
    }

    private void showNicknameStep() {
        step = 3;
        user_gender.setVisibility(View.GONE);
        user_avatar.setVisibility(View.GONE);
        user_nickname.setVisibility(View.VISIBLE);
        user_birthday.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
    }

    /**
     * The birthday screen also rebuilds the date picker each time it is shown, starting from the
     * saved birthday.
     */
    private void showBirthdayStep() {
        step = 4;
        user_gender.setVisibility(View.GONE);
        user_avatar.setVisibility(View.GONE);
        user_nickname.setVisibility(View.GONE);
        user_birthday.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        btnBirthdaySave.setSelected(true);

        Calendar calendar = Calendar.getInstance();
        // Only a 10-character value containing a dash is parsed. Otherwise the picker opens on 6
        // June 1995: field 1 is Calendar.YEAR, and MONTH is zero-based, so 5 is June.
        if (TextUtils.isEmpty(birthday) || birthday.length() != 10 || !birthday.contains("-")) {
            calendar.set(1, 1995);//yyyy年
            calendar.set(Calendar.MONTH, 5);//第几月
            calendar.set(Calendar.DAY_OF_MONTH, 6);//几日
        } else {
            // The value must be in yyyy-MM-dd form, the form onBirthdaySaveClick writes. Example:
            // 1990-03-15 gives year 1990, month 03 minus 1 = 2 (March) and day 15.
            calendar.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(5, 7)) - 1, Integer.parseInt(birthday.substring(8)));
        }

        // Years offered run from 1920 to last year, so the current year cannot be picked.
        datePicker = new TimePickerView.Builder(activity, null)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setDate(calendar)
                .setCyclic(false)
                .setOutSideCancelable(false)
                .setShowLabel(true)
                .setCenterLabel(true)
                .setRangeYear(1920, Calendar.getInstance().get(Calendar.YEAR) - 1)
                .setTextColorOut(Color.BLACK)
                .setTextColorCenter(ResourceUtils.getColor(R.color.color_1D9AFF))
                .setDividerColor(ResourceUtils.getColor(R.color.color_1D9AFF))
                .setDialog(false)
                .setLayoutRes(R.layout.layout_pickerview_date, CompleteUserInfoActivity::onPickerLayoutInflated)
                .build();
        datePicker.show(flDataPicker);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra counts as a phone registration.
        phoneRegister = intent.getBooleanExtra("phoneRegister", true);
    }

    /**
     * Entry point for a cropped avatar file. It requires a network connection and a non-blank
     * path, stores the path for uploadAvatar, and then obtains the upload settings.
     */
    public void requestRoomByCode(String filePath){
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.error_network);
            return;
        }

        if(!AppUtils.isNotBlank(filePath)){
            return;
        }

        this.avatarFilePath=filePath;

        loadUploadInfo();
    }



    /**
     * 从相机、相册拿到的照片path 再去裁剪
     */
    protected void cropImage(String path,String name){
        // The crop screen's answer is read in the 3002 case of onActivityResult.
        UCropActivity.Params params=new UCropActivity.Params();
        params.setName(name);
        params.setPath(path);

        UCropActivity.start(this,params);

    }




    /**
     * Left empty, so the system back key does nothing; only ivBack moves between screens.
     */
    @Override
    public void onBackPressedSupport() {
    }



    @Override
    protected int getLayoutId() {
        return R.layout.layout_complete_user_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Both observers are registered once here; which screen a reply affects depends on step at
        // the moment it arrives.
        userInfoViewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        userInfoViewModel.getUserInfo().observe(this, this::onUserInfoChanged);
        userInfoViewModel.getRandomUserConfig().observe(this, this::applyRandomConfig);

        showGenderStep();

        // CharLengthFilter caps the nickname at 22 by its own length measure, and onTextChanged
        // shows a toast once that measure reaches 22.
        etNickname.setFilters(new InputFilter[]{new CharLengthFilter(22)});
        etNickname.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Save is enabled only when there is some text; the trimmed check in
                // onNicknameSaveClick still rejects a name made only of spaces.
                btnNicknameSave.setSelected(s.length() > 0);
                btnNicknameSave.setEnabled(s.length() > 0);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                super.onTextChanged(s, start, before, count);
                if (CharLengthFilter.byteLength(s.toString()) >= 22) {
                    ToastUtils.showToast("");
                }
            }
        });

        // Must exist before any shake is detected, because the shake thread posts both of its
        // messages to it.
        handler = new ActivityHandler(this);

        // A single stream on the music stream type plays both the shake sound and the success
        // sound.
        SoundPool.Builder builder = new SoundPool.Builder();
        //传入音频数量
        builder.setMaxStreams(1);
        //AudioAttributes是一个封装音频各种属性的方法
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        //设置音频流的合适的属性
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        //加载一个AudioAttributes
        builder.setAudioAttributes(attrBuilder.build());
        soundPool = builder.build();
        // SoundPool.load works asynchronously; play uses these IDs once loading has finished.
        sharkSoundId = soundPool.load(this, R.raw.sharking, 1);
        successSoundId = soundPool.load(this, R.raw.shake_success, 1);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        // Chains the photo flow: album (3000) and camera (3001) results go to cropping, and the
        // crop result (3002) goes to upload.
        switch(requestCode){
                case 3000://相册回传图片
                    // The album result needs OK, data and extras, and the path comes in the
                    // imagepath extra.
                    if (Activity.RESULT_OK != resultCode || data == null || data.getExtras() == null){
                        return;
                    }
                    path= data.getStringExtra("imagepath");
                    if (AppUtils.isNotBlank(path)) {
                        cropImage(path,"DestinationSquare");
                    }
                    else {
                        ToastUtils.showToast(getString(R.string.photo_not_exist));
                    }
                    break;
                case 3001:
                    // This case reads the photo from cameraImagePath rather than from data; that
                    // field may have been restored after recreation.
                    if (Activity.RESULT_OK != resultCode)
                    {
                        return;
                    }
                    if (AppUtils.isNotBlank(cameraImagePath))
                    {

                        cropImage(cameraImagePath,"DestinationSquare");

                    }
                    else {
                        ToastUtils.showToast(getString(R.string.photo_not_exist));
                    }
                    break;
                case 3002:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri =  CropResultParser.getOutput(data);
                        // Only file-scheme URIs are uploaded, since the upload opens a File from
                        // the path; any other scheme is ignored.
                        if (uri != null) {
                            String scheme= uri.getScheme();
                            if (scheme.equals(ContentResolver.SCHEME_FILE)){
                                path= uri.getPath();
                                if (AppUtils.isNotBlank(path)){
                                    requestRoomByCode(path);
                                }
                            }
                        }
                    }
                    break;
            default:
                break;
        }
    }

    @OnClick(R.id.btnAvatarSave)
    public void onAvatarSaveClick() {
        // Requires a URL from a random config or a finished upload.
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showToast("");
            return;
        }
        // Each save sends only its own field, with the other arguments blank or 0, and the reply
        // drives onUserInfoChanged.
        userInfoViewModel.updateUserInfo("", avatarUrl, 0, "");
    }

    @OnClick({R.id.ivAvatar, 2131296779})
    public void onAvatarSelect() {
        // Offers camera or album; either choice leads through cropping and upload via
        // onActivityResult.
        ActionSheetDialog.Builder builder= new    ActionSheetDialog.Builder();
        builder.addSheetItem(ResourceUtils.getString(R.string.take_photo),this::onTakePhotoClick)
         .addSheetItem(ResourceUtils.getString(R.string.get_from_album),this::onCancelClick)
        ;

       builder.build().show(getSupportFragmentManager());
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        // Resetting both flags makes the next random value on the screen returned to apply
        // silently.
        nicknameSoundPlayed = true;
        avatarSoundPlayed = true;

        if(isSwipeBackEnabled())
        {
            KeyboardUtils.hideKeyboard(this);
        }


        // Back follows the forward path in reverse: from birthday, a phone registration returns to
        // nickname and any other returns to gender, because it skipped avatar and nickname.
        if (step == 4) {
            if (phoneRegister) {
                showNicknameStep();
            } else {
                showGenderStep();
            }
        } else if (step == 3) {
            showAvatarStep();
        } else if (step==2){
            showGenderStep();
        }
    }

    @OnClick(R.id.btnBirthdaySave)
    public void onBirthdaySaveClick() {
        // ClickFilter drops rapid repeat taps, so one tap burst saves the birthday once.
        if (ClickFilter.isFastClick()) {
            return;
        }
        // yyyy-MM-dd is the form showBirthdayStep parses if the screen is shown again.
        birthday = DateUtils.format(datePicker.getSelectedDate(), "yyyy-MM-dd");
        userInfoViewModel.updateUserInfo("", "", 0, birthday);
    }

    // The camera's answer may reach a screen the system rebuilt meanwhile.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored so that a camera result arriving after recreation still finds the photo path.
        cameraImagePath = savedInstanceState.getString("cameraImagePath");
    }

    @Override
    protected void onDestroy() {
        // Drops shake messages still queued, so they are not handled after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @OnClick(R.id.ivGenderMan)
    public void onGenderManClick() {
        ivGenderMan.setImageResource(R.drawable.man_sel);
        ivGenderWoman.setImageResource(R.drawable.woman_nor);
        btnGenderSave.setSelected(true);
        btnGenderSave.setEnabled(true);
        gender = 1;
    }

    @OnClick(R.id.btnGenderSave)
    public void onGenderSaveClick() {
        if (gender == 0) {
            ToastUtils.showToast("");
            return;
        }
        userInfoViewModel.updateUserInfo("", "", gender, "");
    }

    @OnClick(R.id.ivGenderWoman)
    public void onGenderWomanClick() {
        ivGenderMan.setImageResource(R.drawable.man_nor);
        ivGenderWoman.setImageResource(R.drawable.woman_sel);
        btnGenderSave.setSelected(true);
        btnGenderSave.setEnabled(true);
        gender = 2;
    }

    @OnClick(R.id.ivClearName)
    public void onNameClearClick() {
        etNickname.setText("");
    }

    @OnClick(R.id.btnNicknameSave)
    public void onNicknameSaveClick() {
        String name = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("");
            return;
        }
        userInfoViewModel.updateUserInfo(name, "", 0, "");

        if(isSwipeBackEnabled())
        {
            KeyboardUtils.hideKeyboard(this);
        }
    }
    @Override
    public void onPause() {
        // The listener is removed while paused and registered again in onResume, so shakes count
        // only while the screen is in the foreground.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (step != 3 && step != 2) { //只有在“设置昵称”或者“选择头像”的时候才音频音效
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // 17 m/s² on any axis is well above gravity's roughly 9.8, so only a hard shake
            // counts. Shaking stays true until message 2 arrives about a second later, so one
            // shake triggers one fetch.
            if ((Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) && !shaking) {
                shaking = true;
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Message 1 is sent at once, and message 2 follows after the 1000 ms
                            // sleep; the handler runs both on the looper of the thread that
                            // created it.
                            handler.obtainMessage(1).sendToTarget();
                            Thread.sleep(1000);
                            handler.obtainMessage(2).sendToTarget();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }.start();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks up the accelerometer on every resume; a device without one never registers the
        // listener.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);// 加速
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * Resolves the weak reference once in the constructor and keeps the activity in a plain field,
     * which handleMessage uses for every message.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<CompleteUserInfoActivity> activityRef;
        private CompleteUserInfoActivity activity;

        public ActivityHandler(CompleteUserInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            if (this.activityRef != null) {
                this.activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 vibrates for 300 ms, plays the shake sound and fetches a random
                    // value for the current step; applyRandomConfig then applies it with the
                    // success sound.
                    activity.vibrator.vibrate(300);
                    activity.vibrator.vibrate(300);
                    activity.soundPool.play(activity.sharkSoundId, 1, 1, 0, 0, 1);
                    activity.fetchRandomConfig();
                    break;

                case 2:
                    // Ends the shake window so onSensorChanged can accept the next shake.
                    activity.shaking = false;
                    break;

                default:
                    break;
            }
        }


    }

    /**
     * Only the first upload requests the OSS settings, with kind 2. The observer then calls
     * uploadAvatar, which caches them, and later uploads reuse the cached settings directly.
     */
    private void loadUploadInfo() {
        if (ossUploadInfo == null) {
            uploadViewModel = LViewModelProviders.of(this, RedPacketViewModel2.class);
            uploadViewModel.getOssUpload().observe(this, this::uploadAvatar);
            uploadViewModel.loadOssUploadInfo(2);
        } else {
            uploadAvatar(ossUploadInfo);
        }
    }

}
