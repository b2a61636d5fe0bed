/*
 * Builds a screen that either creates a new room or edits an existing one, depending on whether
 * the roomId read from the launch intent is positive. In edit mode it loads the room's basic data
 * and fills the name, cover, tag and music sheet from it. The open button then sends an update
 * that reuses the stored chat room id and cover URL. In create mode the user must type a name,
 * pick a cover and choose a music sheet first. A chain then runs: fetch upload info, upload the
 * cropped cover to OSS on an IO thread, create a chat group named after the room, and create the
 * room with the returned group id. A successful answer in either mode opens RoomActivity, posts a
 * SequenceHolder with the room id and closes this screen.
 */
package com.dorbelia.gege.room.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bx.core.user.UserSession;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.bx.infrastructure.common.utils.NetworkUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.CharLengthFilter;
import com.bx.uiframework.widget.dialog.LoadingDialog;
import com.bx.uiframework.widget.sheet.ActionSheetBuilder;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.viewmodel.RoomViewModel2;
import com.dorbelia.gege.dialog.AppUtils;
import com.dorbelia.gege.dialog.PhotoUtils;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.OssUploadInfoModel;
import com.dorbelia.gege.model.UploadResponseModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomCreateModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.RoomTagModel;
import com.dorbelia.gege.payload.holder.SequenceHolder;
import com.dorbelia.gege.photo.UCropActivity;
import com.dorbelia.gege.photo.crop.CropResultParser;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * initData depends on handleIntent having already set roomId and roomType, because the mode and
 * every later request are chosen from them.
 */
public class RoomCreateActivity extends GegeBaseActivity {
    @BindView(R.id.ivAddCover)
    ImageView ivAddCover;
    @BindView(R.id.ivAddIcon)
    ImageView ivAddIcon;
    @BindView(R.id.tvAddCoverTip)
    TextView tvAddCoverTip;
    @BindView(R.id.flowMusicSheet)
    TagFlowLayout flowMusicSheet;
    @BindView(R.id.flowRoomTag)
    TagFlowLayout flowRoomTag;
    @BindView(R.id.etRoomName)
    EditText etRoomName;
    @BindView(R.id.tvOpenBtn)
    TextView tvOpenBtn;

    /**
     * A roomId of 0, the intent default, means create mode. A tagId or musicSheetId of 0 means
     * nothing is selected, and the open button refuses to submit while musicSheetId is 0.
     */
    private int roomId, tagId, musicSheetId;
    /**
     * Defaults to the KTV template type when the intent lacks it. It is passed to the tag and
     * music-sheet loads and stored on the submitted room.
     */
    private int roomType; //房间类型

    /**
     * Holds the cropped file path. Create mode refuses to
     * submit while it is empty.
     */
    private String coverPath;   //封面
    private String cameraPath;  // camera target path until the photo is cropped

    /**
     * Serves room loading, creation and update as well as the tag and music-sheet lists. Its
     * LiveData observers are registered in initData and loadTagsAndSheets.
     */
    private RoomViewModel2 roomCreateViewModel;
    /**
     * Created by requestOssInfo only while no upload info is cached.
     */
    private RedPacketViewModel2 ossViewModel;

    /**
     * Non-null only while a create or update request is pending. dismissLoadingDialog sets it back
     * to null, so repeated dismiss calls do nothing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Stays null in create mode. In edit mode the open button refuses to submit until it has been
     * loaded.
     */
    private RoomBasicModel roomBasicInfo;     //房间详情
    private LayoutInflater layoutInflater;

    /**
     * Cached by uploadCover, so later taps in this screen reuse it instead of fetching it again.
     */
    private OssUploadInfoModel ossUploadInfo;

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(s -> onCameraPermissionResult(s));
    }

    /**
     * The returned path is kept because the camera branch in onActivityResult ignores the result
     * intent and crops the file at cameraPath instead.
     */
    private void onCameraPermissionResult(Boolean s) throws Exception {
        if (!s) return;
        cameraPath = PhotoUtils.takePhoto(activity);
    }

    /**
     * Passing roomId 0 opens create mode; any positive id opens the editor for that room.
     */
    public static void start(Context context, int roomId, int roomType) {
        Intent intent = new Intent();
        intent.setClass(context, RoomCreateActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomType", roomType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_create;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this)
                .setBackgroundColor(ResourceUtils.getColor(R.color.transparent))
                .setLeftIcon(R.drawable.icon_back_white)
                .setCenterTitle(ResourceUtils.getString(R.string.my_room))
                .setCenterTextColor(ResourceUtils.getColor(R.color.color_FFFFFF));
    }

    @Override
    protected void initData() {
        etRoomName.setFilters(new InputFilter[]{new CharLengthFilter(20)});
        layoutInflater = LayoutInflater.from(activity);
        roomCreateViewModel = LViewModelProviders.of(this, RoomViewModel2.class);
        // In edit mode both observers are registered before the load. The basic-data result fills
        // the form and then loads the lists, and the update result opens the room and finishes
        // this screen.
        if (roomId > 0) {
            tvOpenBtn.setText(R.string.open_start_room);
            roomCreateViewModel.getRoomBasicUpdate().observe(this, m -> onRoomBasicLoaded(m));
            roomCreateViewModel.getRoomBasic().observe(this, m -> onRoomUpdated(m));
            roomCreateViewModel.loadRoomBasic(roomId);
        } else {
            roomCreateViewModel.getRoomCreate().observe(this, m -> onRoomCreated(m)); //房间创建完成
            tvOpenBtn.setText(R.string.create_room);
            // In create mode the lists load immediately. In edit mode they load only after
            // onRoomBasicLoaded has set tagId and musicSheetId, so the saved choices render as
            // selected.
            loadTagsAndSheets();
        }
    }

    //标签绑定
    private void setupRoomTags(List<RoomTagModel> models) {
        // Each tap toggles the selection. Tapping the selected tag resets tagId to 0, and tapping
        // another tag replaces it, so at most one tag is highlighted. notifyDataChanged rebuilds
        // every view, and getView recolours each one from tagId.
        flowRoomTag.setAdapter(new TagAdapter<RoomTagModel>(models) {

            @Override
            public View getView(FlowLayout parent, int position, RoomTagModel o) {
                return createTagView(flowRoomTag, o.getTag(), o.getId() == tagId);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                RoomTagModel model = getItem(position);
                if (model.getId() == tagId) {
                    tagId = 0;
                } else {
                    tagId = model.getId();
                }
                notifyDataChanged();
            }
        });
    }

    //歌单绑定
    private void setupMusicSheets(List<RoomMusicSheetModel> models) {
        // Works the same way as the tag list, toggling musicSheetId. For example, tapping sheet 7
        // twice sets it to 7 and then back to 0.
        flowMusicSheet.setAdapter(new TagAdapter<RoomMusicSheetModel>(models) {

            @Override
            public View getView(FlowLayout parent, int position, RoomMusicSheetModel o) {
                return createTagView(flowMusicSheet, o.getName(), o.getId() == musicSheetId);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                RoomMusicSheetModel model = getItem(position);
                if (musicSheetId == model.getId()) {
                    musicSheetId = 0;
                } else {
                    musicSheetId = model.getId();
                }
                notifyDataChanged();
            }
        });
    }

    //创建标签view
    private View createTagView(FlowLayout parent, String title, boolean isSelected) {
        SuperTextView tagTextView = (SuperTextView) layoutInflater.inflate(R.layout.item_tag, parent, false);
        tagTextView.setText(title);
        if (isSelected) {
            tagTextView.setStrokeWidth(0.0F);
            tagTextView.setSolid(ResourceUtils.getColor(R.color.color_FFFFFF));
            tagTextView.setTextColor(ResourceUtils.getColor(R.color.color_15647C));
        } else {
            tagTextView.setStrokeWidth((float) ScreenUtils.dpToPx(1.f));
            tagTextView.setStrokeColor(ResourceUtils.getColor(R.color.color_FFFFFF));
            tagTextView.setSolid(ResourceUtils.getColor(R.color.transparent));
            tagTextView.setTextColor(ResourceUtils.getColor(R.color.color_F1F1F1));
        }
        return tagTextView;
    }

    /**
     * A null result still loads the lists, with tagId and musicSheetId left unchanged. The cover
     * shows the server's bgImg URL while coverPath stays empty, which edit mode never checks.
     */
    private void onRoomBasicLoaded(RoomBasicModel m) {
        roomBasicInfo = m;
        if (roomBasicInfo != null) {
            tagId = roomBasicInfo.getTagId();
            musicSheetId = roomBasicInfo.getMusicSheetId();
            if (!TextUtils.isEmpty(roomBasicInfo.getName())) {
                etRoomName.setText(roomBasicInfo.getName());
            }
            ivAddIcon.setVisibility(View.GONE);
            tvAddCoverTip.setVisibility(View.GONE);
            // Shows the image with 5 dp rounded corners and the default background as both
            // placeholder and error image.
            ImageLoader.displayRoundedWithPlaceholder(ivAddCover, roomBasicInfo.getBgImg(), com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F), R.drawable.default_image_bg, R.drawable.default_image_bg);
        }
        loadTagsAndSheets();
    }

    private void onRoomCreated(RoomCreateModel m) {
        // Empty results close the loading dialog, and the screen stays open.
        if (m == null || m.getRoomInfo() == null) {
            dismissLoadingDialog();
            return;
        }
        // The room is opened before the dialog closes and the screen finishes. The posted
        // SequenceHolder carries the new room's id.
        RoomBasicModel basicModel = m.getRoomInfo();
        RoomActivity.startRoom(activity, basicModel);
        dismissLoadingDialog();
        EventPoster.postSequenceHolder(new SequenceHolder(basicModel.getRoomId()));
        finish();
    }

    /**
     * New observers are added on every call, and in edit mode this runs once per room-basic
     * result. The music-sheet load passes true here, while the change button passes false.
     */
    private void loadTagsAndSheets() {
        roomCreateViewModel.getRoomTags().observe(this, list -> setupRoomTags(list));
        roomCreateViewModel.getMusicSheets().observe(this, list -> setupMusicSheets(list));
        roomCreateViewModel.loadMusicSheets(roomId, roomType, true);
        roomCreateViewModel.loadRoomTags(roomType);
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void handleIntent(Intent intent) {
        roomId = intent.getIntExtra("roomId", 0);
        // A missing roomId gives 0, which means create mode.
        roomType = intent.getIntExtra("roomType", RoomTemplate.KTV.getType());
    }

    @OnClick(R.id.tvChangeOther)
    public void getMusicSheetClick() {
        // Clears the selection before asking for another batch, so the user must pick again from
        // the new list. In create mode roomId is 0 here.
        musicSheetId = 0;
        roomCreateViewModel.loadMusicSheets(roomId, roomType, false);
    }

    @OnClick(R.id.ivAddCover)
    public void onAddCoverClick() {
        // The first entry requests camera permission and takes a photo. The second opens the album
        // through onCancelClick. Both routes end in cropImage via onActivityResult.
        ActionSheetBuilder builder = new ActionSheetBuilder();
        builder.addItem(ResourceUtils.getString(R.string.take_photo), this::takePhoto)
                .addItem(ResourceUtils.getString(R.string.get_from_album), this::onCancelClick);
        builder.build().showDialog(getSupportFragmentManager());
    }

    private void takePhoto(View v) {
        requestCameraPermission();
    }

    private void onCancelClick(View v) {
        PhotoUtils.openAlbum(this, true);
    }

    @OnClick(R.id.tvOpenBtn)
    public void onTvOpenBtnClick() {
        // Validation stores the first failing message in textTost, checked in order, and a toast
        // appears only when a message was set. Only when every check passes does it show the
        // loading dialog and submit. Edit mode skips the upload and sends the stored chat room id
        // and bgImg. Create mode requires a name, cover and sheet, then starts the upload chain
        // through requestOssInfo.
        String textTost = null;
        if (roomId > 0) { //修改房间
            if (roomBasicInfo == null) {
                textTost = "房间信息不能为空";
            } else if (musicSheetId == 0) {
                textTost = "请选择一个歌单吧";
            } else {
                showLoadingDialog();
                createOrUpdateRoom(roomBasicInfo.getChatRoomId(), roomBasicInfo.getBgImg(), false);
            }
        } else {     //创建房间
            if (TextUtils.isEmpty(etRoomName.getText().toString().trim())) {
                textTost = "房间名称未填";
            } else if (TextUtils.isEmpty(coverPath)) {
                textTost = "房间封面未添加";
            } else if (musicSheetId == 0) {
                textTost = "请选择一个歌单吧";
            } else {
                showLoadingDialog();
                requestOssInfo();
            }
        }
        if (!TextUtils.isEmpty(textTost)) {
            ToastUtils.showToast(textTost);
        }
    }

    @SuppressLint("CheckResult")
    private void uploadCover(OssUploadInfoModel model) {
        ossUploadInfo = model;
        File file = new File(coverPath);
        if (!file.exists()) {
            dismissLoadingDialog();
            return;
        }
        if (TextUtils.isEmpty(ossUploadInfo.getStsServer()) || TextUtils.isEmpty(ossUploadInfo.getEndpoint())) {
            dismissLoadingDialog();
            return;
        }
        Observable.create((ObservableEmitter<String> emitter) -> uploadFileToOss(file, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((url) -> {
                    onCoverUploaded(url);
                });
    }

    /**
     * Takes the cropped image's local path, stores it as coverPath, and shows it in place of the
     * add icon and tip. Without a network it only toasts and keeps the old cover. In edit mode it
     * also starts the upload at once, and the resulting URL replaces the room's bgImg. Create mode
     * waits for the open button instead.
     */
    public void requestRoomByCode(String code) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.error_network);
            return;
        }
        if (AppUtils.isNotBlank(code)) {
            coverPath = code;
            ivAddIcon.setVisibility(View.GONE);
            tvAddCoverTip.setVisibility(View.GONE);
            ImageLoader.displayRoundedWithPlaceholder(ivAddCover, coverPath, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F), R.drawable.default_image_bg, R.drawable.default_image_bg);
        }
        if (roomId > 0) {
            requestOssInfo();
        }
    }

    /**
     * The crop screen gets the source path and a destination name. onActivityResult parses crop
     * results in its 3002 branch.
     */
    protected void cropImage(String path, String name) {
        UCropActivity.Params params = new UCropActivity.Params();
        params.setName(name);
        params.setPath(path);
        UCropActivity.start(this, params);
    }

    //上传封面到OSS服务器
    private void uploadFileToOss(File file, ObservableEmitter<String> emitter) throws Exception {
        // Runs on the IO scheduler and blocks inside putObject. Credentials are fetched from the
        // STS server URL in the cached upload info.
        OSSAuthCredentialsProvider ossAuthCredentialsProvider = new OSSAuthCredentialsProvider(ossUploadInfo.getStsServer());
        ClientConfiguration conf = new ClientConfiguration();
        // Each timeout is 15 000 ms, that is 15 s, and a failed request is retried at most twice.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // The object key is dir followed directly by the file name. For example, dir "room/" and
        // file "a.jpg" give "room/a.jpg", so dir must carry its own trailing separator.
        String imgPath = ossUploadInfo.getDir() + file.getName();
        String returnResult = "";
        OSS ossClient = new OSSClient(getApplicationContext(), ossUploadInfo.getEndpoint(), ossAuthCredentialsProvider);
        // Uploads the file at coverPath, which is the same file whose name formed the key.
        PutObjectRequest putObjectRequest = new PutObjectRequest(ossUploadInfo.getBucketName(), imgPath, coverPath);
        // Asks OSS to post the object key, size, MIME type and the custom action variable as JSON
        // to the callback URL after the upload. The reply body from that URL is returned in the
        // result.
        putObjectRequest.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", ossUploadInfo.getCallBackUrl());
                put("callbackBodyType", "application/json");
                put("callbackBody", "{\"object\":${object},\"size\":${size},\"mimeType\":${mimeType},\"action\":${x:action}}");
            }
        });
        putObjectRequest.setCallbackVars(new HashMap<String, String>() {
            {
                // Fills the ${x:action} placeholder in the callback body.
                put("x:action", "HeadImg");
            }
        });
        // Any exception, an empty reply, or a reply without a url leaves returnResult empty. The
        // finally block emits it in every case, so the subscriber always receives exactly one
        // value and can close the dialog.
        try {
            PutObjectResult result = ossClient.putObject(putObjectRequest);
            String json = result.getServerCallbackReturnBody();
            if (!TextUtils.isEmpty(json)) {
                UploadResponseModel response = JsonUtils.fromJson(json, UploadResponseModel.class);
                if (response != null && !TextUtils.isEmpty(response.getUrl())) {
                    returnResult = response.getUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            emitter.onNext(returnResult);
        }
    }

    //拿到图片存放到OSS地址
    private void onCoverUploaded(String url) throws Exception {
        if (!TextUtils.isEmpty(url)) {
            if (roomId > 0) { //修改房间
                if (roomBasicInfo != null) {
                    roomBasicInfo.setBgImg(url);
                }
            } else {          //创建房间
                createChatRoom(url);
            }
        } else {
            ToastUtils.showToast("图片上传失败");
            dismissLoadingDialog();
        }
    }

    /**
     * Names the group after the trimmed room name. On success the callback's data is cast to
     * String and used as the chat room id when creating the room; on error it toasts and closes
     * the dialog.
     */
    private void createChatRoom(String coverUrl) {
        RoomChatManager.getInstance().createGroup(etRoomName.getText().toString().trim(), new IUIKitCallBack() {

            @Override
            public void onSuccess(Object data) {
                createOrUpdateRoom((String) data, coverUrl, true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.showToast("创建聊天室失败，请稍后重试");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds the request from the current form rather than from roomBasicInfo, so in edit mode the
     * typed name and current selections replace the stored ones. The cover and chat id come from
     * the arguments. Only an update carries roomId, taken from the loaded info, and results return
     * through the observers set up in initData.
     */
    private void createOrUpdateRoom(String chatRoomId, String url, boolean isCreateRoom) {
        RoomBasicModel m = new RoomBasicModel();
        m.setUserId(UserSession.getInstance().getUserId());
        m.setBgImg(url);
        m.setName(etRoomName.getText().toString().trim());
        m.setRoomType(roomType);
        m.setMusicSheetId(musicSheetId);
        m.setTagId(tagId);
        m.setChatRoomId(chatRoomId);
        if (isCreateRoom) {
            roomCreateViewModel.createRoom(m);
        } else {
            if (roomBasicInfo != null) {
                m.setRoomId(roomBasicInfo.getRoomId());
            }
            roomCreateViewModel.updateRoomBasic(m);
        }
    }

    /**
     * Opens the room from the server's answer, closes this screen and posts the room id as a
     * SequenceHolder event.
     */
    private void onRoomUpdated(RoomBasicModel m) {
        RoomActivity.startRoom(activity, m);
        finish();
        EventPoster.postSequenceHolder(new SequenceHolder(m.getRoomId()));
    }

    // The camera's answer may reach a screen the system rebuilt meanwhile.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because cameraPath exists only in memory, and the camera result needs it to find
        // the photo.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only when a saved state exists, so the bundle is non-null here.
        cameraPath = savedInstanceState.getString("cameraPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes picker, camera and crop results. The first two lead to cropImage with the name
        // DestinationSquare, and the crop result leads to requestRoomByCode. Only a successful
        // result without a usable path reaches the toast after the switch, and every other path
        // returns early.
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        switch (requestCode) {
            case 3000:
                // Cancelled results return silently. The break is
                // reached only when the result was OK but gave no usable path, which leads to the
                // photo_not_exist toast.
                if (RESULT_OK == resultCode && null != data && null != data.getExtras()) {
                    path = data.getStringExtra("imagepath");
                    if (AppUtils.isNotBlank(path)) {
                        cropImage(path, "DestinationSquare");
                        return;
                    }
                    break;
                }
                return;
            case 3001:
                if (RESULT_OK == resultCode) {
                    // Uses the path saved in cameraPath when the photo was started.
                    if (AppUtils.isNotBlank(cameraPath)) {
                        path = cameraPath;
                        cropImage(path, "DestinationSquare");
                        return;
                    }
                    break;
                }
                return;
            case 3002:
                if (RESULT_OK == resultCode) {
                    final Uri resultUri = CropResultParser.getResultUri(data);
                    // Only file URIs are accepted, because the cover is later read as a local
                    // File. No URI, another scheme, or a blank path is dropped without a toast.
                    if (null != resultUri && resultUri.getScheme().equals("file")) {
                        path = resultUri.getPath();
                        if (AppUtils.isNotBlank(path)) {
                            requestRoomByCode(path);
                        }
                    }
                }
                return;
            default:
                return;
        }
        // 返回成功但图片不存在
        ToastUtils.showToast(getString(R.string.photo_not_exist));
    }

    private void showLoadingDialog() {
        // The message depends on the mode; each call creates a new dialog and stores it.
        loadingDialog = LoadingDialog.newInstance(roomId > 0 ? "正在开启房间" : "正在创建房间");
        loadingDialog.showDialog(getSupportFragmentManager());
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAndStopAnimation();
            loadingDialog = null;
        }
    }

    /**
     * While no info is cached, it creates the view model, observes it and loads with argument 2,
     * and the observer passes each delivered value to uploadCover. Once cached, the info is
     * uploaded against directly.
     */
    private void requestOssInfo() {
        if (ossUploadInfo == null) {
            ossViewModel = LViewModelProviders.of(this, RedPacketViewModel2.class);
            ossViewModel.getOssUpload().observe(this, m -> uploadCover(m));
            ossViewModel.loadOssUploadInfo(2);
        } else { //无需再次请求OSS信息
            uploadCover(ossUploadInfo);
        }
    }
}
