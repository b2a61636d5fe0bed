/*
 * Bottom-sheet dialog that edits an existing room or finishes creating one: room name, an optional
 * tag, a music sheet (shown only in listen rooms), and a background taken from a server list, the
 * camera or the album. onBindFinished copies the starting values from the arguments, and initData
 * wires the views and starts the view models, whose LiveData results rebuild the tag, sheet and
 * background adapters. onSaveClick compares the current choices with the originals, then closes
 * the dialog, saves a listed or unchanged image directly, or uploads a new local photo to OSS
 * first and saves the returned URL. The saved room comes back through getRoomBasic, and
 * notifyRoomUpdated informs the listener, broadcasts a system message and dismisses the dialog.
 */
package com.dorbelia.gege.room.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.util.CharLengthFilter;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.dialog.LoadingDialog;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.sheet.ActionSheetBuilder;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.listener.SimpleTextWatcher;
import com.dorbelia.gege.dialog.AlbumSelectionState;
import com.dorbelia.gege.dialog.AppUtils;
import com.dorbelia.gege.dialog.PhotoUtils;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.OssUploadInfoModel;
import com.dorbelia.gege.model.UploadResponseModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.RoomTagModel;
import com.dorbelia.gege.payload.holder.CountHolderD;
import com.dorbelia.gege.payload.holder.MusicSheetHolder;
import com.dorbelia.gege.photo.AlbumActivity;
import com.dorbelia.gege.room.activity.CreateRoomSelectSheetActivity;
import com.dorbelia.gege.room.adapter.RoomBgAdapter;
import com.dorbelia.gege.room.im.attachment.RoomUpdateAttachment;
import com.dorbelia.gege.room.im.presenter.RoomUpdateListener;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.view.room.RoomBgHeaderView;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.viewmodel.RoomMusicSheetViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel2;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑房间信息
 */
public class RoomEditBottomFragment extends BaseDialogFragment {
    @BindView(R.id.etRoomName)
    EditText etRoomName;

    @BindView(R.id.flowRoomTag)
    TagFlowLayout flowRoomTag;

    @BindView(R.id.flowRoomMusicSheet)
    TagFlowLayout flowMusicSheet;//推荐房间音乐

    @BindView(R.id.recyclerBg)
    RecyclerView recyclerBg;
    private RoomBgAdapter bgAdapter;

    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.musicGroup)
    Group musicGroup;

    /**
     * Same list instance the music TagAdapter was built from; onMusicChooseResult reorders it in
     * place and then rebuilds the adapter.
     */
    private List<RoomMusicSheetModel> musicSheets;//房间音乐数据
    private ImageView bgImageView;//背景图片
    private LayoutInflater layoutInflater;
    private LoadingDialog loadingDialog;
    /**
     * In create mode the save button text changes, the dialog cannot be cancelled, and saving with
     * nothing changed still calls saveRoom instead of just closing.
     */
    private boolean isCreate;//是否是创建

    private RedPacketViewModel2 ossViewModel;//oss上传
    private RoomMusicSheetViewModel roomViewModel;
    private RoomViewModel2 musicSheetViewModel;
    /**
     * Local file path from the camera or album; onSaveClick compares it with originalBgUrl to
     * detect a change, and uploadToOss uploads this exact path.
     */
    private String selectedImagePath;//选择的图片路径
    private int roomType;//房间类型

    private int roomId;//房间id

    private String roomName;//房间名称
    private String originalBgUrl;//背景图片
    /**
     * 0 means no tag is selected; the tag flow toggles between 0 and a tag id.
     */
    private int tagId;//房间标签id
    /**
     * 0 means no music sheet; onSaveClick refuses to save a listen room while this is 0.
     */
    private int musicSheetId;//房间音乐id
    /**
     * Cached after the first fetch so later uploads skip the upload-info request.
     */
    private OssUploadInfoModel ossUploadInfo;

    private RoomUpdateListener roomUpdateListener;

    /**
     * Originals copied from the arguments, used for change detection and to decide whether a
     * CountHolderD event is posted after saving.
     */
    private int originalMusicSheetId;
    private int originalTagId;


    private final int sourcePhoto = 1;
    private final int sourceList = 2;
    /**
     * Records which source last set the background; it stays 0 until the user picks one, which
     * makes onSaveClick keep originalBgUrl.
     */
    private int bgSource;//背景图片source

    /**
     * 静态化创建
     */
    public static RoomEditBottomFragment newInstance(RoomBasicModel basicModel) {
        // Delegates with isCreate false, i.e. editing mode.
        return newInstance(basicModel, false);
    }

    /**
     * 静态化创建
     */
    public static RoomEditBottomFragment newInstance(RoomBasicModel basicModel, boolean isCreate) {
        RoomEditBottomFragment fragment = new RoomEditBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", basicModel);
        bundle.putBoolean("isCreate", isCreate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getGravity() {
        return 80; // Gravity.BOTTOM
    }

    @Override
    protected float getHeightRatio() {
        return 0.6f;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected boolean isWrapHeight() {
        return true;
    }

    @Override
    protected void onBindFinished() {
        // Without arguments or a model, the ids stay 0 and the strings stay null, so save treats
        // everything as new input.
        Bundle bundle = getArguments();
        if (bundle != null) {
            RoomBasicModel basicModel = (RoomBasicModel) bundle.getSerializable("model");
            isCreate = bundle.getBoolean("isCreate");
            if (basicModel != null) {
                roomType = basicModel.getRoomType();
                roomId = basicModel.getRoomId();
                originalBgUrl = basicModel.getBgImg();
                roomName = basicModel.getName();
                tagId = basicModel.getTagId();
                originalTagId = tagId;
                originalMusicSheetId = basicModel.getMusicSheetId();
                musicSheetId = originalMusicSheetId;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bottom_fragment_edit_room_info;
    }

    @Override
    protected void initData() {
        layoutInflater = LayoutInflater.from(context);
        // Input is capped at 22 by CharLengthFilter's length measure; the watcher below uses the
        // same measure to warn once the cap is reached.
        etRoomName.setFilters(new InputFilter[]{new CharLengthFilter(22)});
        if (!TextUtils.isEmpty(roomName)) {
            etRoomName.setText(roomName);
        }
        if (isCreate) {
            tvSave.setText(R.string.open_start_room);
            // In create mode neither an outside touch nor back closes the dialog, so the user has
            // to go through save.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }

        // The header is the custom-photo slot at the front of the horizontal list; tapping its
        // image opens the camera/album chooser, and the listed backgrounds follow it.
        RoomBgHeaderView headerView = new RoomBgHeaderView(context);
        bgImageView = headerView.findViewById(R.id.ivRoomBg);
        bgImageView.setOnClickListener(this::showPhotoPicker);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerBg.setHasFixedSize(true);
        recyclerBg.setLayoutManager(layoutManager);
        bgAdapter = new RoomBgAdapter();
        bgAdapter.addHeaderView(headerView, 0, 0);
        recyclerBg.setAdapter(bgAdapter);
        bgAdapter.setOnItemClickListener(this::onBgItemClick);
        etRoomName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The filter stops the text from exceeding 22, so the toast appears on each edit
                // that leaves the text at the limit.
                if (CharLengthFilter.byteLength(s.toString()) >= 22) {
                    ToastUtils.showToast("最多只能输入11个汉字或22个英文");
                }
            }
        });
        // Runs last because the view-model observers write into the views and adapters created
        // above.
        initViewModels();
    }

    /**
     * 选择拍照或相册
     */
    private void showPhotoPicker(View view) {
        ActionSheetBuilder builder = new ActionSheetBuilder();
        builder.addItem(ResourceUtils.getString(R.string.take_photo), this::onTakePhotoClick)
                .addItem(ResourceUtils.getString(R.string.get_from_album), this::openAlbum);
        builder.build().showDialog(getChildFragmentManager());
    }

    /**
     * recycle背景图片
     */
    private void onBgItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Marks the list as the background source, so onSaveClick will save the adapter item at
        // this position.
        bgAdapter.setSelectedPosition(position);
        //复合list选择
        bgSource = sourceList;
    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermission =
                new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
        // RxPermissions emits true only if every requested permission is granted; on any denial
        // the callback simply returns.
        rxPermission.request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(this::onCameraPermissionResult);
    }

    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            return;
        }

        // takePhoto returns the path directly; a blank path shows a toast and leaves bgSource and
        // the preview unchanged.
        selectedImagePath = PhotoUtils.takePhoto(getActivity());
        if (!AppUtils.isNotBlank(selectedImagePath)) {
            ToastUtils.showToast(getString(R.string.photo_not_exist));
            return;
        }
        bgSource = sourcePhoto;
        ImageLoader.loadRoundImage(bgImageView, selectedImagePath, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F));
    }

    private void onTakePhotoClick(View view) {
        requestCameraPermission();
    }

    private void openAlbum(View view) {
        AlbumSelectionState.resetAlbumState();

        Intent intent = new Intent();
        intent.setClass(getActivity(), AlbumActivity.class);
        // Request code 3000 is the one matched in onActivityResult.
        startActivityForResult(intent, 3000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3000) {
            // Cancelled results and intents without extras are ignored; the path comes from the
            // "imagepath" extra.
            if (Activity.RESULT_OK == resultCode && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    selectedImagePath = data.getStringExtra("imagepath");
                    if (!AppUtils.isNotBlank(selectedImagePath)) {
                        ToastUtils.showToast(getString(R.string.photo_not_exist));
                        return;
                    }
                    ImageLoader.loadRoundImage(bgImageView, selectedImagePath,
                            com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F));

                    // Set only after a non-blank path was loaded into the preview, so a failed
                    // pick keeps the previous source.
                    bgSource = sourcePhoto;
                }
            }
        }
    }

    /**
     * 跳转到创建房间 选择音乐
     */
    @OnClick(R.id.tvMore)
    public void onMoreClick() {
        // Passes the current selection to the chooser; its result comes back as a MusicSheetHolder
        // event handled by onMusicChooseResult.
        CreateRoomSelectSheetActivity.start(context, musicSheetId);
    }

    /**
     * 这里进行另取插入
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicChooseResult(MusicSheetHolder holder) {
        // Moves the chosen sheet to the front: with [A, B, C], choosing C gives [C, A, B], and a
        // new sheet D gives [D, A, B, C]; contains/remove rely on RoomMusicSheetModel equality. If
        // the list is not loaded yet, only musicSheetId changes.
        RoomMusicSheetModel sheetModel = holder.musicSheet;
        if (sheetModel != null) {
            musicSheetId = sheetModel.getMusicSheetId();
            if (musicSheets != null) {
                if (musicSheets.contains(sheetModel)) {
                    musicSheets.remove(sheetModel);
                }
                musicSheets.add(0, sheetModel);
                showMusicSheets(musicSheets);
            }
        }
    }

    /**
     * Rebuilds the adapter on every call; highlighting comes from musicSheetId, not from the flow
     * layout's own selection state.
     */
    private void showMusicSheets(List<RoomMusicSheetModel> musicSheets) {
        this.musicSheets = musicSheets;
        TagAdapter<RoomMusicSheetModel> tagAdapter = new TagAdapter<RoomMusicSheetModel>(musicSheets) {
            @Override
            public View getView(FlowLayout parent, int position, RoomMusicSheetModel model) {
                return createTagView(flowMusicSheet, model.getName(), model.getMusicSheetId() == musicSheetId);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                RoomMusicSheetModel model = getItem(position);
                // Tapping the selected sheet clears it to 0, tapping another selects it;
                // notifyDataChanged redraws so only the matching id is highlighted.
                if (musicSheetId == model.getMusicSheetId()) {
                    musicSheetId = 0;
                } else {
                    musicSheetId = model.getMusicSheetId();
                }
                notifyDataChanged();
            }
        };
        flowMusicSheet.setAdapter(tagAdapter);
    }

    /**
     * 主保存
     */
    @OnClick(R.id.tvSave)
    public void onSaveClick() {
        // The local name shadows the field; this.roomName still holds the original name for the
        // comparison below.
        String roomName = etRoomName.getText().toString().trim();
        if (TextUtils.isEmpty(roomName)) {
            ToastUtils.showToast("房间名称不能为空");
            return;
        }
        if (RoomHelper.isListenRoom()) {
            if (musicSheetId == 0) {
                ToastUtils.showToast("请选择房间音乐");
                return;
            }
        }
        // Counts as unchanged only if the name, tag and sheet match and no list item is selected.
        // A path equal to originalBgUrl also counts, which includes both being null: with no photo
        // picked and a non-null original, TextUtils.equals is false, so the code falls through to
        // the else branch and saves originalBgUrl.
        if (TextUtils.equals(roomName, this.roomName) && TextUtils.equals(selectedImagePath, originalBgUrl) && bgAdapter.getSelectedPosition() == -1
                && tagId == originalTagId && musicSheetId == originalMusicSheetId) {
            if (isCreate) {
                saveRoom(originalBgUrl);
            } else {
                dismiss();
            }
            return;
        }

        String imgUrl = "";
        if (bgSource == sourceList) {
            int selectedPosition = bgAdapter.getSelectedPosition();
            // A list source without a selected position ends the save silently.
            if (selectedPosition == -1) {
                return;
            }
            imgUrl = (String) bgAdapter.getItem(selectedPosition);
        } else if (bgSource == sourcePhoto && !TextUtils.equals(selectedImagePath, originalBgUrl)) {
            //图片选择
            //存在源图片 和编辑图片进行
            requestOssAndUpload();
            // The save is finished asynchronously: onUploadResult calls saveRoom once the upload
            // returns a URL.
            return;
        } else {
            // Covers bgSource 0 and a photo path equal to the original; the current background is
            // kept.
            imgUrl = originalBgUrl;
        }
        saveRoom(imgUrl);
    }

    private void saveRoom(String imgUrl) {
        String roomName = etRoomName.getText().toString().trim();
        // The result arrives through the getRoomBasic observer registered in initViewModels, which
        // leads to notifyRoomUpdated.
        roomViewModel.createMusicSheet(RoomHelper.getRoomId(), roomName, imgUrl, tagId, musicSheetId);
    }

    /**
     * 启用 event bus
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    public void requestOssAndUpload() {
        // On the first upload an observer is registered and the upload info is requested, and the
        // observer starts uploadImage when it arrives; later saves reuse the cached info.
        if (ossUploadInfo == null) {
            ossViewModel = LViewModelProviders.of(this, RedPacketViewModel2.class);
            ossViewModel.getOssUpload().observe(this, model -> uploadImage(model));
            ossViewModel.loadOssUploadInfo(2);
        } else {
            uploadImage(ossUploadInfo);
        }
    }

    @SuppressLint("CheckResult")
    private void uploadImage(final OssUploadInfoModel ossUploadInfo) {
        // Stored before the checks because uploadToOss reads the info from the field, not from the
        // parameter.
        this.ossUploadInfo = ossUploadInfo;
        File file = new File(selectedImagePath);
        // A missing file or an empty STS server or endpoint stops the upload silently, before any
        // loading dialog is shown.
        if (!file.exists()) {
            return;
        }
        if (TextUtils.isEmpty(ossUploadInfo.getStsServer()) || TextUtils.isEmpty(ossUploadInfo.getEndpoint())) {
            return;
        }

        showLoading("图片上传中...");
        // The blocking upload runs on the IO scheduler and its single emitted URL is handled on
        // the main thread.
        Observable.<String>create(emitter -> uploadToOss(file, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> onUploadResult(url));
    }

    private void onUploadResult(String url) throws Exception {
        // An empty string is how uploadToOss reports a failure; a non-empty one is the uploaded
        // image's URL.
        if (!TextUtils.isEmpty(url)) {
            saveRoom(url);
        } else {
            ToastUtils.showToast("图片上传失败");
            dismissLoading();
        }
    }

    private void uploadToOss(File file, ObservableEmitter<String> emitter) throws Exception {
        // Credentials are fetched from the STS server in the upload info, and the client signs the
        // put with them.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(ossUploadInfo.getStsServer());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // The object key is the server-given directory followed by the local file name, e.g.
        // "dir/" + "a.jpg" gives "dir/a.jpg".
        String objectKey = ossUploadInfo.getDir() + file.getName();
        OSS oss = new OSSClient(context, ossUploadInfo.getEndpoint(), credentialProvider);
        PutObjectRequest put = new PutObjectRequest(ossUploadInfo.getBucketName(), objectKey, selectedImagePath);
        // OSS fills ${object}, ${size} and ${mimeType} and takes ${x:action} from the callback
        // vars below, then POSTs the body to callbackUrl; that server's reply becomes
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
        // Stays empty on any exception, empty reply or reply without a URL; the finally block
        // emits exactly once, so onUploadResult always runs.
        String url = "";
        try {
            PutObjectResult result = oss.putObject(put);
            String callbackBody = result.getServerCallbackReturnBody();
            if (!TextUtils.isEmpty(callbackBody)) {
                UploadResponseModel response = JsonUtils.fromJson(callbackBody, UploadResponseModel.class);
                if (response != null && !TextUtils.isEmpty(response.getUrl())) {
                    url = response.getUrl();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            emitter.onNext(url);
        }

    }


    /**
     * Set by the host; a null listener just skips the local update.
     */
    public void setRoomUpdateListener(RoomUpdateListener roomUpdateListener) {
        this.roomUpdateListener = roomUpdateListener;
    }

    private void notifyRoomUpdated(RoomBasicModel model) {
        if (model != null) {
            try {
                // The payload is {"data": {...}, "type": 1014}, and the same type is passed to
                // sendSystemMessage.
                JSONObject sysData = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("roomId", model.getRoomId());
                data.put("roomName", model.getName());
                data.put("roomBgUrl", model.getBgImg());
                data.put("tagId", model.getTagId());
                data.put("musicSheetId", model.getMusicSheetId());
                sysData.put("data", data);
                sysData.put("type", 1014);

                if (roomUpdateListener != null) {
                    // The listener gets the inner data object turned into RoomUpdateAttachment
                    // through a JSON round trip.
                    RoomUpdateAttachment update = JsonUtils.fromJson(data.toString(), RoomUpdateAttachment.class);
                    roomUpdateListener.onRoomUpdate(update);
                }
                // A CountHolderD event is posted only when the saved sheet differs from the one
                // the dialog opened with.
                if (model.getMusicSheetId() != originalMusicSheetId) {
                    EventPoster.postCountHolderD(new CountHolderD(model.getMusicSheetId()));
                }
                RoomChatManager.getInstance().sendSystemMessage(1014, sysData.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even for a null model or a JSON failure, so every getRoomBasic emission closes the
        // dialog.
        dismiss();
    }

    private void setupTagFlow(List<RoomTagModel> tags) {
        TagAdapter<RoomTagModel> tagAdapter = new TagAdapter<RoomTagModel>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, RoomTagModel tag) {
                // Tags are shown with a '#' prefix; highlighting comes from tagId.
                return createTagView(flowRoomTag, "#" + tag.getTag(), tag.getId() == tagId);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                RoomTagModel model = getItem(position);
                // Same toggle as the music sheets: a tap on the selected tag clears tagId to 0.
                if (model.getId() == tagId) {
                    tagId = 0;
                } else {
                    tagId = model.getId();
                }
                notifyDataChanged();
            }
        };
        flowRoomTag.setAdapter(tagAdapter);
    }


    private void updateBgList(List<String> bgList) {
        // Guards against results that arrive before initData created the adapter.
        if (bgAdapter != null) {
            bgAdapter.setNewData(bgList);
        }
    }

    private View createTagView(FlowLayout flow, String text, boolean isSelected) {
        // Inflated against the flow for layout params but not attached; the TagFlowLayout adds the
        // returned view itself.
        SuperTextView tagView = (SuperTextView) layoutInflater.inflate(R.layout.item_tag, flow, false);
        tagView.setText(text);
        // Selected tags are filled with no stroke; unselected ones get a 1dp outline on a
        // transparent fill with muted text.
        if (isSelected) {
            tagView.setStrokeWidth(0.0F);
            tagView.setSolid(ResourceUtils.getColor(R.color.color_FFFFFF));
            tagView.setTextColor(ResourceUtils.getColor(R.color.color_FF8080));
        } else {
            tagView.setStrokeWidth((float) ScreenUtils.dpToPx(1.0F));
            tagView.setStrokeColor(ResourceUtils.getColor(R.color.color_FFFFFF));
            tagView.setSolid(ResourceUtils.getColor(R.color.transparent));
            tagView.setTextColor(ResourceUtils.getColor(R.color.color_B5B5B5));
        }
        return tagView;
    }

    private void initViewModels() {
        roomViewModel = LViewModelProviders.of(this, RoomMusicSheetViewModel.class);
        // Emits after saveRoom completes, which drives the notify-and-dismiss path.
        roomViewModel.getRoomBasic().observe(this, this::notifyRoomUpdated);

        roomViewModel.getSheetNames().observe(this, this::updateBgList);
        roomViewModel.loadSheetNames();
        // The listen-room check decides both whether the sheet list is requested and whether the
        // music section is visible.
        if (RoomHelper.isListenRoom()) {
            roomViewModel.getSheetList().observe(this, this::showMusicSheets);
            roomViewModel.loadSheetList(this.roomId);
            musicGroup.setVisibility(View.VISIBLE);
        } else {
            musicGroup.setVisibility(View.GONE);
        }
        //绑定房间类型
        musicSheetViewModel = LViewModelProviders.of(this, RoomViewModel2.class);
        musicSheetViewModel.getRoomTags().observe(this, this::setupTagFlow);
        // Tag choices depend on the room type read from the arguments.
        musicSheetViewModel.loadRoomTags(roomType);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading(String msg) {
        // Each call creates a new dialog; the field keeps only the latest one for dismissLoading.
        loadingDialog = LoadingDialog.newInstance(msg);
        loadingDialog.showDialog(getChildFragmentManager());
    }
}
