/*
 * Lets the user edit their own profile (avatar, nickname, gender, birthday and region) and sends
 * each change to the server as soon as it is made. Every edit goes through submitField, which
 * builds a one-field request for UserViewModel. The observed result lands in updateUserInfo, which
 * copies the fields into userInfo, publishes them, and closes the screen only after a save-button
 * submit. An avatar moves through several steps: camera or album, onActivityResult, crop,
 * requestRoomByCode, requestOssInfo, then uploadAvatar, which runs uploadFileToOss on an IO thread
 * and passes the URL to onUploadSuccess, which submits it. Back, the toolbar arrow and Save are
 * all refused until nickname, head image and birthday are set.
 */
package com.dorbelia.gege.ui.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bx.core.model.UserInfoModel;
import com.bx.core.prefs.SpUtils;
import com.bx.core.user.UserInfoHolder;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.DateUtils;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.bx.infrastructure.common.utils.NetworkUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.CharLengthFilter;
import com.bx.uiframework.widget.ActionSheet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorbelia.gege.R;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.viewmodel.UserViewModel;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.OssUploadInfoModel;
import com.dorbelia.gege.model.ProvinceModel;
import com.dorbelia.gege.model.UploadResponseModel;
import com.dorbelia.gege.photo.UCropActivity;
import com.dorbelia.gege.photo.crop.CropResultParser;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.dialog.AppUtils;
import com.dorbelia.gege.dialog.PhotoUtils;
import com.dorbelia.gege.view.EditAvatarView;
import com.dorbelia.gege.view.UserInfoLinearLayout;
import com.dorbelia.gege.view.wheelview.TimePickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.OptionsPickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.OptionsPickerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import leavesc.hello.library.http.RequestParam;
import leavesc.hello.library.viewmodel.LViewModelProviders;

public class EditUserInfoActivity extends GegeBaseActivity {
    @BindView(R.id.editViewAvatar)
    EditAvatarView editViewAvatar;
    @BindView(R.id.tvAvatarDesc)
    TextView tvAvatarDesc;
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.viewGender)
    UserInfoLinearLayout viewGender;
    @BindView(R.id.viewBirthday)
    UserInfoLinearLayout viewBirthday;
    @BindView(R.id.viewRegion)
    UserInfoLinearLayout viewRegion;
    @BindView(R.id.viewEnv)
    UserInfoLinearLayout viewEnv;
    /**
     * Index 0 of this array makes onEnvSelected call switchEnvironment(true); index 1 passes
     * false.
     */
    private final String[] envOptions = {"测试", "线上"};
    /**
     * Holds the path returned by PhotoUtils.takePhoto so the 3001 result branch can crop that
     * file. It is saved and restored with instance state.
     */
    private String cameraImagePath;
    /**
     * Holds the cropped image path set by requestRoomByCode. uploadAvatar checks that the file
     * exists, and the OSS put request uses it as the local source.
     */
    private String avatarPath;
    /**
     * Comes from the "model" extra and may be null, in which case every check and update that
     * needs it is skipped. updateUserInfo changes this object in place.
     */
    private UserInfoModel userInfo;
    /**
     * Set only in initData. onSaveClick compares the typed nickname against it to choose between
     * submitting and simply finishing.
     */
    private String originalNickName;
    /**
     * Stays cached after the first fetch, so requestOssInfo skips the network on later avatar
     * changes.
     */
    private OssUploadInfoModel ossUploadInfo;
    private UserViewModel userInfoViewModel;
    /**
     * Created lazily by requestOssInfo the first time an avatar is uploaded.
     */
    private RedPacketViewModel2 ossViewModel;
    /**
     * Holds the type code of the last submitField call. updateUserInfo reads it, and only code 6
     * (from the Save button) finishes the screen after success.
     */
    private int requestType;

    /**
     * These are parallel lists. cityNames.get(p) holds the cities of provinceNames.get(p), and
     * areaNames.get(p).get(c) holds the areas of that city. loadProvinces fills them.
     */
    private List<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();


    @Override
    protected void handleIntent(Intent intent) {
        // The key must match the one written by start().
        userInfo = (UserInfoModel) intent.getSerializableExtra("model");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initView() {
        // The toolbar's left icon runs the same leave checks as the back key.
        ToolbarWrapper.wrap(this).setCenterTitle(ResourceUtils.getString(R.string.edit_user_profile)).setLeftIconListener(view -> {
            onTitleRightClick(view);
        });
    }

    @Override
    protected void initData() {
        if (userInfo != null) {
            editViewAvatar.loadImage(userInfo.headImg);
            editViewAvatar.hideStatusLayout();
            etNickName.setText(userInfo.nickName);
            // A gender of 1 shows "男"; any other value, including 0, shows "女".
            viewGender.setContent(userInfo.gender == 1 ? "男" : "女");
            viewBirthday.setContent(userInfo.birthday);
            viewRegion.setContent(userInfo.area);
            originalNickName = userInfo.nickName;
        }
        // The environment row is hidden unconditionally on this screen.
        viewEnv.setVisibility(View.GONE);

        userInfoViewModel = LViewModelProviders.of(this, UserViewModel.class);
        // This observer receives the result of every loadUserInfo call made by submitField.
        userInfoViewModel.getUserInfo().observe(this, model -> updateUserInfo(model));


        // Focus is moved to the avatar caption so the nickname field does not hold it when the
        // screen opens.
        tvAvatarDesc.requestFocus();
        etNickName.setFilters(new InputFilter[]{new CharLengthFilter(20)});
        // The keyboard's Done action submits the nickname as type 1. That saves it but leaves the
        // screen open, unlike type 6.
        etNickName.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                clearNickNameFocus();
                submitField(etNickName.getText().toString().trim(), 1);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onBackPressedSupport() {
        // The back key reaches super only through validateUserInfo, after all three required
        // fields pass.
        validateUserInfo();
    }

    // 昵称、头像、生日未填写时不允许离开页面
    private void validateUserInfo() {
        // The checks read the saved userInfo, not the edit box, so a typed but unsubmitted
        // nickname does not count. Only the first missing field is reported. A null userInfo skips
        // every check and lets the user leave.
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.nickName)) {
                ToastUtils.showToast("请填写并保存昵称");
                return;
            }
            if (TextUtils.isEmpty(userInfo.headImg)) {
                ToastUtils.showToast("请上传头像哦");
                return;
            }
            if (TextUtils.isEmpty(userInfo.birthday)) {
                ToastUtils.showToast("请选择出生日期哦");
                return;
            }
        }
        super.onBackPressedSupport();
    }

    public static void start(Context context, UserInfoModel model) {
        Intent intent = new Intent();
        intent.setClass(context, EditUserInfoActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    private void onTitleRightClick(View view) {
        validateUserInfo();
    }

    private void onEnvSelected(DialogInterface dialog, int index) {
        // Picking index 0 switches to the test environment (true), then restarts MainActivity with
        // the back stack cleared.
        AppConfig.switchEnvironment(index == 0);
        dialog.dismiss();
        MainActivity.startClearTop(activity);
    }

    private void onCancelClick(View view) {
        // Opens the album picker; the result returns as request code 3000.
        PhotoUtils.openAlbum(this, true);
    }

    private void updateUserInfo(UserInfoModel model) {
        // If either model is null, nothing happens, not even the success toast.
        if (model == null || userInfo == null) {
            return;
        }
        ToastUtils.showToast("修改成功");
        // Copies six fields into the existing object so anything holding the same reference sees
        // them, then stores it in UserInfoHolder and posts the new model.
        userInfo.nickName = model.nickName;
        userInfo.age = model.age;
        userInfo.gender = model.gender;
        userInfo.area = model.area;
        userInfo.birthday = model.birthday;
        userInfo.headImg = model.headImg;
        UserInfoHolder.getInstance().setUserInfo(userInfo);
        EventPoster.postUserInfo(model);
        SpUtils.removeKey("key_im_user_info");

        // Single-field edits keep the screen open; only a nickname submitted from Save closes it.
        if (requestType == 6) {
            finish();
        }
    }

    @SuppressLint("CheckResult")
    private void uploadAvatar(OssUploadInfoModel uploadInfo) {
        // The info is cached here so that requestOssInfo can upload directly next time.
        this.ossUploadInfo = uploadInfo;
        File file = new File(avatarPath);
        // A missing cropped file makes the method return silently, with no toast.
        if (!file.exists()) {
            return;
        }
        // Without an STS server and an endpoint, no upload starts and the user sees nothing.
        if (ossUploadInfo != null && !TextUtils.isEmpty(ossUploadInfo.getStsServer()) && !TextUtils.isEmpty(ossUploadInfo.getEndpoint())) {
            // putObject blocks, so the work runs on the IO scheduler and the URL is delivered on
            // the main thread. uploadFileToOss catches its own exceptions, so a single onNext
            // arrives for each upload.
            Observable.<String>create(emitter -> {
                uploadFileToOss(file, emitter);

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUploadSuccess);
        }

    }

    // 上传成功发出图片地址，失败发出空字符串
    private void uploadFileToOss(File file, ObservableEmitter<String> emitter) throws Exception {
        // The value is emitted from finally, so a failed put or a reply without a URL still emits
        // this empty string and onUploadSuccess can show its failure toast.
        String imageUrl = "";
        /** 基于STS方式进行鉴权 */
        OSSAuthCredentialsProvider ossAuthCredentialsProvider = new OSSAuthCredentialsProvider(ossUploadInfo.getStsServer());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);            // 连接超时15秒
        conf.setSocketTimeout(15 * 1000);                // socket超时15秒
        conf.setMaxConcurrentRequest(5);                 // 最大并发请求数5个
        conf.setMaxErrorRetry(2);                        // 失败后最大重试次数2次


        // The key is the directory followed by the file name with no separator added. For example,
        // dir "head/" and file "a.jpg" give "head/a.jpg", so the directory must carry its own
        // trailing slash.
        String addPicPath = ossUploadInfo.getDir() + file.getName();
        OSS oss = new OSSClient(getApplicationContext(), ossUploadInfo.getEndpoint(), ossAuthCredentialsProvider);

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(ossUploadInfo.getBucketName(), addPicPath, avatarPath);
        // After storing the object, OSS posts this JSON body to callbackUrl. ${x:action} is filled
        // from the custom variable set below ("HeadImg"), and the server's reply comes back as
        // getServerCallbackReturnBody.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", ossUploadInfo.getCallBackUrl());
                put("callbackBodyType", "application/json");
                put("callbackBody", "{\"object\":${object},\"size\":${size},\"mimeType\":${mimeType},\"action\":${x:action}}");
            }
        });
        put.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:action", "HeadImg");
            }
        });
        try {
            PutObjectResult putObjectResult = oss.putObject(put);
            String jsonResponse = putObjectResult.getServerCallbackReturnBody();
            if (!TextUtils.isEmpty(jsonResponse)) {
                // imageUrl changes only when the reply parses and has a non-empty url.
                UploadResponseModel uploadResponseModel = JsonUtils.fromJson(jsonResponse, UploadResponseModel.class);
                if (uploadResponseModel != null && !TextUtils.isEmpty(uploadResponseModel.getUrl())) {
                    imageUrl = uploadResponseModel.getUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            emitter.onNext(imageUrl);
        }
    }

    private void onCameraPermissionResult(Boolean granted) throws Exception {
        // If permission is denied, nothing happens and no message is shown.
        if (!granted) {
            return;
        }
        // The path is stored before the camera returns because the 3001 result carries no path of
        // its own.
        cameraImagePath = PhotoUtils.takePhoto(this);
    }

    private void submitField(String value, int type) {
        // requestType is recorded before validation, so a rejected empty nickname still changes
        // it.
        this.requestType = type;
        String paramName = "";
        RequestParam.Builder builder = RequestParam.paramBuilder();
        // Type codes: 1 and 6 set nickName (6 also closes the screen on success), 2 sets birthday,
        // 3 gender, 4 area and 5 headImg. An unknown type sends a request with no parameters.
        if (type == 1 || type == 6) {
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showToast("昵称不能为空");
                return;
            }
            paramName = "nickName";
            builder.putParam(paramName, value);
        } else if (type == 3) {
            paramName = "gender";
            builder.putParam(paramName, value);
        } else if (type == 2) {
            paramName = "birthday";
            builder.putParam(paramName, value);
        } else if (type == 4) {
            paramName = "area";
            builder.putParam(paramName, value);
        } else if (type == 5) {
            paramName = "headImg";
            builder.putParam(paramName, value);
        }
        userInfoViewModel.loadUserInfo(builder.build());
    }

    private void onBirthdaySelected(Date date, View v) {
        // The "yyyy-MM-dd" format (e.g. "1995-03-07") is the same layout that onBirthdayClick
        // parses back.
        String result = DateUtils.formatDate(date, "yyyy-MM-dd");
        // The row shows the new value before the server confirms it.
        viewBirthday.setContent(result);
        submitField(result, 2);
    }

    private void onGenderSelected(String[] options, DialogInterface dialog, int index) {
        // "男" maps to 1 and anything else to 2. When the choice equals the current gender, no
        // request is sent.
        int gender = TextUtils.equals("男", options[index]) ? 1 : 2;
        if (userInfo.gender != gender) {
            viewGender.setContent(options[index]);
            submitField(String.valueOf(gender), 3);
        }
        dialog.dismiss();
    }

    private void requestCameraPermission() {
        // Camera and audio permissions are requested together. RxPermissions' request emits one
        // Boolean, which is true only if both are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(this::onCameraPermissionResult);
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
        // Restores the camera path so the 3001 branch still finds it after the system rebuilds the
        // screen.
        cameraImagePath = savedInstanceState.getString("cameraImagePath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 3000 is the album (path in the "imagepath" extra), 3001 the camera and
        // 3002 the crop. Every handled path returns early; control falls to the toast below only
        // when the result was OK but no usable path was found. Cancelled results return silently.
        switch (requestCode) {
            case 3000:
                if (RESULT_OK == resultCode && data != null && data.getExtras() != null) {
                    String path = data.getStringExtra("imagepath");
                    if (AppUtils.isNotBlank(path)) {
                        startCrop(path, "DestinationSquare");
                        return;
                    }
                    break;
                }
                return;
            case 3001:
                if (RESULT_OK == resultCode) {
                    if (AppUtils.isNotBlank(cameraImagePath)) {
                        String path = cameraImagePath;
                        startCrop(path, "DestinationSquare");
                        return;
                    }
                    break;
                }
                return;
            case 3002:
                if (resultCode == RESULT_OK) {
                    Uri resultUri = CropResultParser.parseOutputUri(data);
                    // Only file-scheme crop results are taken; any other URI is ignored without a
                    // message.
                    if (resultUri != null && resultUri.getScheme().equals("file")) {
                        String path = resultUri.getPath();
                        if (AppUtils.isNotBlank(path)) {
                            requestRoomByCode(path);
                        }
                    }
                }
                return;
            default:
                return;
        }
        ToastUtils.showToast(getString(R.string.photo_not_exist));
    }

    public void requestRoomByCode(String path) {
        // Without a network the avatar is neither shown nor uploaded.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.error_network);
            return;
        }
        if (AppUtils.isNotBlank(path)) {
            avatarPath = path;
            // The local crop is shown at once, before any upload result.
            editViewAvatar.loadImage(avatarPath);
            requestOssInfo();
        }
    }

    protected void startCrop(String path, String fileName) {
        UCropActivity.Params params = new UCropActivity.Params();
        // Every crop uses the fixed name "DestinationSquare".
        params.setName(fileName);
        params.setPath(path);
        UCropActivity.start(this, params);
    }

    @OnClick({R.id.editViewAvatar, R.id.tvAvatarDesc})
    public void onAvatarSelect() {
        // "Take photo" asks for permissions and then opens the camera (3001); the album item opens
        // the picker (3000).
        ActionSheet.Builder builder = new ActionSheet.Builder();
        builder.addItem(ResourceUtils.getString(R.string.take_photo), v -> {
            onTakePhotoClick(v);
        }).addItem(ResourceUtils.getString(R.string.get_from_album), v -> {
            onCancelClick(v);
        });
        builder.build().show(getSupportFragmentManager());
    }

    @OnClick(R.id.viewGender)
    public void onGenderClick() {
        // Hides the nickname keyboard so it does not cover the dialog.
        clearNickNameFocus();
        final String[] options = new String[]{"男", "女"};
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(activity).addItems(options, (DialogInterface.OnClickListener) (dialog, index) -> {
            onGenderSelected(options, dialog, index);
        }).create(R.style.QMUI_Dialog).show();
    }

    @OnClick(R.id.viewBirthday)
    public void onBirthdayClick() {
        clearNickNameFocus();
        // A saved birthday such as "1995-03-07" (length 10, contains "-") gives year 1995, month 3
        // → Calendar month 2 (zero-based) and day 7. Any other form leaves the picker on today.
        String bir = userInfo.birthday;
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(bir) && bir.length() == 10 && bir.contains("-")) {
            int year = Integer.parseInt(bir.substring(0, 4));
            int month = Integer.parseInt(bir.substring(5, 7));
            int day = Integer.parseInt(bir.substring(8));
            calendar.set(year, month - 1, day);
        }
        new TimePickerView.Builder(this, (date, v) -> {
            onBirthdaySelected(date, v);
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setDate(calendar)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setTitleText(getString(R.string.select_date))
                .setCyclic(true)
                .setCancelable(true)
                .setDividerVisible(true)
                .setRange(1920, Calendar.getInstance().get(Calendar.YEAR) - 1)
                .setTextColorOut(0xFF000000)
                .setBgColor(ResourceUtils.getColor(R.color.color_1D9AFF))
                .setDividerColor(ResourceUtils.getColor(R.color.color_1D9AFF))
                .setOutsideCancelable(false).build().show();
    }

    @OnClick(R.id.viewRegion)
    public void onRegionClick() {
        clearNickNameFocus();
        // province.json is re-read on every open; the lists are cleared first so they do not grow.
        loadProvinces();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int p, int c, int s, View v) {
                // Joins the three picks with spaces. A city with no areas contributes the ""
                // placeholder, which leaves a trailing space.
                String tx = provinceNames.get(p) + " "
                        + cityNames.get(p).get(c) + " "
                        + areaNames.get(p).get(c).get(s);
                viewRegion.setContent(tx);
                submitField(tx, 4);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The three lists must stay index-aligned, as the field comment describes.
        pvOptions.setPicker(provinceNames, cityNames, areaNames);
        pvOptions.show();
    }

    @OnClick(R.id.viewEnv)
    public void onViewEnvClick() {
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(activity).addItems(envOptions, (DialogInterface.OnClickListener) (dialog, index) -> {
            onEnvSelected(dialog, index);
        }).create(R.style.QMUI_Dialog).show();
    }

    @OnClick(R.id.tvSaveBtn)
    public void onSaveClick() {
        // Save checks the typed nickname, then the saved head image and birthday. An unchanged
        // nickname just finishes; a changed one is submitted as type 6, and updateUserInfo
        // finishes after success.
        String nickName = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast("请填写昵称哦");
            return;
        }
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.headImg)) {
                ToastUtils.showToast("请上传头像哦");
                return;
            }
            if (TextUtils.isEmpty(userInfo.birthday)) {
                ToastUtils.showToast("请选择出生日期哦");
                return;
            }
        }
        if (!TextUtils.equals(nickName, originalNickName)) {
            submitField(etNickName.getText().toString().trim(), 6);
        } else {
            finish();
        }

    }

    private void onTakePhotoClick(View view) {
        requestCameraPermission();
    }

    private void onUploadSuccess(String url) throws Exception {
        // An empty URL, which is what a failed upload emits, shows the failure toast instead of
        // submitting.
        if (!TextUtils.isEmpty(url)) {
            submitField(url, 5);
        } else {
            ToastUtils.showToast("上传失败");
        }
    }

    // 从 assets 中的 province.json 读取省市区数据
    private void loadProvinces() {
        String provinceJson = new JsonUtils().getJsonFromAssets(this, "province.json");
        Gson gson = new Gson();
        List<ProvinceModel> provinceModels = gson.fromJson(provinceJson, new TypeToken<List<ProvinceModel>>() {
        }.getType());

        // If parsing yields null, the lists keep their previous contents.
        if (null == provinceModels) {
            return;
        }

        provinceNames.clear();
        cityNames.clear();
        areaNames.clear();

        for (int i = 0; i < provinceModels.size(); i++) {
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            for (int j = 0; j < provinceModels.get(i).city.size(); j++) {
                cities.add(provinceModels.get(i).city.get(j).name);
                ArrayList<String> areaTemp = new ArrayList<>();
                // A city with a null or empty area list gets a single "" entry, so the third
                // picker column always has an item at index 0.
                if (null == provinceModels.get(i).city.get(j).area || provinceModels.get(i).city.get(j).area.size() == 0) {
                    areaTemp.add("");
                } else {
                    areaTemp.addAll(provinceModels.get(i).city.get(j).area);
                }
                areas.add(areaTemp);
            }
            provinceNames.add(provinceModels.get(i).name);
            cityNames.add(cities);
            areaNames.add(areas);
        }
    }

    private void clearNickNameFocus() {
        etNickName.clearFocus();
        KeyboardUtil.hideKeyboard(etNickName);
    }

    private void requestOssInfo() {
        // The view model and its observer are created once, so repeated avatar changes do not
        // stack observers. Its result calls uploadAvatar, and if that result was null the next
        // call fetches again.
        if (ossUploadInfo == null) {
            if (ossViewModel == null) {
                ossViewModel = LViewModelProviders.of(this, RedPacketViewModel2.class);
                ossViewModel.getOssUpload().observe(this, model -> uploadAvatar(model));
            }
            ossViewModel.loadOssUploadInfo(2);
        } else {
            uploadAvatar(ossUploadInfo);
        }
    }
}
