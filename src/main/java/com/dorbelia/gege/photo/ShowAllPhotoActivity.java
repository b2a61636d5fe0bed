/*
 * Shows the media items of one folder in a grid, optionally headed by a camera tile, and lets the
 * user either pick items into the shared AlbumSelectionState or return a single file path at once.
 * startForResult fills the static mediaItems and passes the folder name. handleIntent, initView
 * and initData then set the title, the bottom bar and the adapters. When isPreviewing is false, a
 * tap returns that item's path. Otherwise a tap opens PhotoViewPagerActivity with code 3000, whose
 * answer onActivityResult forwards. onResume drops unmarked items from selectedItems and refreshes
 * the grid and labels.
 */
package com.dorbelia.gege.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.widget.CheckableImageView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.AlbumSelectionState;
import com.dorbelia.gege.dialog.AppUtils;
import com.dorbelia.gege.dialog.PhotoUtils;
import com.dorbelia.gege.model.media.MediaItem;
import com.dorbelia.gege.photo.adapter.AlbumGridViewAdapter;
import com.dorbelia.gege.photo.adapter.CameraEntryAdapter;
import com.dorbelia.gege.photo.adapter.HeaderAdapterWrapper;
import com.dorbelia.gege.photo.crop.CropResultParser;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片选择主界面
 */
public class ShowAllPhotoActivity extends GegeBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.gridViewShowAllphoto)
    GridView gridViewShowAllphoto;

    @BindView(R.id.progressBarShowAllphoto)
    ProgressBar progressBarShowAllphoto;

    @BindView(R.id.rlBottomContainer)
    RelativeLayout rlBottomContainer;
    @BindView(R.id.tvTitlePreview)
    TextView tvTitlePreview;
    @BindView(R.id.tvTitleSendPhoto)
    TextView tvTitleSendPhoto;

    @BindView(R.id.cbOriginal)
    CheckBox cbOriginal;

    /**
     * Filled by startForResult before launch. onDestroy of a finishing screen sets it to null, and
     * setMediaItems recreates it on the next non-empty start.
     */
    private static ArrayList<MediaItem> mediaItems = new ArrayList<>();
    private String folderName;
    private String cameraPath;
    private AlbumGridViewAdapter albumAdapter;

    /**
     * setMediaItems ignores a null or empty list, which leaves mediaItems as it was before this
     * start.
     */
    public static void startForResult(Activity activity, String mediaFolder, ArrayList<MediaItem> items, int requestCode) {
        setMediaItems(items);
        Intent intent = new Intent();
        intent.putExtra("folderName", mediaFolder);
        intent.setClass(activity, ShowAllPhotoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The stored path is what getCameraPath returns when onActivityResult handles code 3001.
     */
    private void onCameraEntryClick(View v) {
        cameraPath = PhotoUtils.takePhoto(this);
    }

    /**
     * 准备相机照片保存路径；
     */
    private void prepareCameraPath() {
        cameraPath = PhotoUtils.takePhoto(this);
    }

    /**
     * Subscriber for the camera permission request made in onItemClick. Only a grant starts the
     * camera; a denial does nothing.
     */
    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            prepareCameraPath();
        }
    }

    private void onOriginalCheckedChange(CompoundButton buttonView, boolean isChecked) {
        AlbumSelectionState.isEditing = isChecked;
        updateOriginalText(isChecked);
    }

    private static void setMediaItems(ArrayList<MediaItem> temp) {
        if (temp != null && temp.size() > 0) {
            if (mediaItems == null) mediaItems = new ArrayList<>();

            mediaItems.clear();
            mediaItems.addAll(temp);
        }
    }

    private void updateOriginalText(boolean isChecked) {
        cbOriginal.setText(PhotoUtils.getOriginalPicLabel(this, AlbumSelectionState.selectedItems, isChecked));
    }

    /**
     * Counts selectedItems directly, whereas the pager screen reads selectedCount.
     */
    private void updateConfirmButton() {
        int selectCount = AlbumSelectionState.selectedItems.size();

        if (selectCount > 0)
        {
            tvTitleSendPhoto.setText(String.format(getResources().getString(R.string.confirm_param), String.valueOf(selectCount)));
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.white));
            tvTitleSendPhoto.setClickable(true);
        }
        else
        {
            tvTitleSendPhoto.setText(getResources().getString(R.string.confirm));
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.white_70));
            tvTitleSendPhoto.setClickable(false);
        }

        updateOriginalText(cbOriginal.isChecked());
    }

    private void updatePreviewColor(){
        if (AlbumSelectionState.selectedItems.size() > 0)
        {
            tvTitlePreview.setTextColor(getResources().getColor(R.color.black));
        }
        else
        {
            tvTitlePreview.setTextColor(getResources().getColor(R.color.transparent_60));
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        folderName = intent.getStringExtra("folderName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plugin_camera_show_all_photo;
    }

    @Override
    protected void initView() {
        // Falls back to the album label when the folder name is null or empty.
        String photoAlbum = getResources().getString(R.string.photo_album);
        ToolbarWrapper.wrap(this)
                .setCenterTitle(TextUtils.isEmpty(folderName) ? photoAlbum : folderName)
                .setLeftText(photoAlbum)
                .setRightText(getResources().getString(R.string.cancel), this::onCancelClick);
    }

    @Override
    protected void initData() {
        // The bottom bar stays visible only when allowSelect is false and isPreviewing is true.
        if (AlbumSelectionState.allowSelect || !AlbumSelectionState.isPreviewing) {
            rlBottomContainer.setVisibility(View.GONE);
        }
        else {
            updateConfirmButton();

            cbOriginal.setOnCheckedChangeListener(this::onOriginalCheckedChange);
        }

        //构建Adapter
        initAdapters();
    }

    private void onCancelClick(View v) {
        finishWithResult();
    }

    private void finishWithResult() {
        // Clears the shared selection before reporting OK without extras, so no picks survive a
        // cancel.
        AlbumSelectionState.clearSelectedItems();
        setResult(RESULT_OK);
        finish();
    }

    private void initAdapters() {
        progressBarShowAllphoto.setVisibility(View.GONE);

        //初始化图片列表的适配器
        albumAdapter = new AlbumGridViewAdapter(this, mediaItems, AlbumSelectionState.selectedItems, (hasCamera() && AlbumSelectionState.allowSelect) || !AlbumSelectionState.isPreviewing);
        gridViewShowAllphoto.setOnItemClickListener(this);

        HeaderAdapterWrapper headerAdapterWrapper = new HeaderAdapterWrapper();

        //需要相机入口时的特殊处理
        if (AlbumSelectionState.allowSelect) {
            //构造相机Item适配器
            CameraEntryAdapter cameraEntryAdapter = new CameraEntryAdapter(this);
            cameraEntryAdapter.setOnEntryClickListener(this::onCameraEntryClick);
            headerAdapterWrapper.addAdapter(cameraEntryAdapter);
        }

        headerAdapterWrapper.addAdapter(albumAdapter);

        //设置适配器
        gridViewShowAllphoto.setAdapter(headerAdapterWrapper);

        //注册图片Item的事件响应器
        albumAdapter.setOnPhotoSelectedListener(this::onPhotoItemSelected);
    }

    /**
     * 图片列表界面，勾选图片的事件响应函数
     */
    private void onPhotoItemSelected(int position, boolean isSelected, CheckableImageView checkBox) {
        MediaItem item = mediaItems.get(position);

        // New marks stop at five selected items, and the box is unchecked again. Unmarking is
        // always allowed. For example, with five picked, checking a sixth shows the toast and
        // leaves the list at five.
        if (AlbumSelectionState.selectedItems.size() >= 5 && isSelected) {
            checkBox.setChecked(false);

            ToastUtils.showToast(getString(R.string.only_choose_num));
            return;
        }

        if (isSelected) {
            item.setSelected(true);
            checkBox.setChecked(true);
            AlbumSelectionState.selectedCount ++;
            AlbumSelectionState.selectedItems.add(item);
        } else {
            item.setSelected(false);
            AlbumSelectionState.selectedCount --;
            // remove drops only the first entry equal to item, unlike the Id match that the pager
            // screen uses.
            AlbumSelectionState.selectedItems.remove(item);
            checkBox.setChecked(false);
        }

        updateConfirmButton();

        updatePreviewColor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Intent intent;
        switch (requestCode) {
            // Answer from the pager, which onItemClick and onTitlePreview open. Its "imagepath" is
            // forwarded when present, otherwise a plain OK is sent. This screen finishes either
            // way, but only when the result is RESULT_OK.
            case 3000: {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("imagepath")) {
                        intent = new Intent();
                        intent.putExtra("imagepath", data.getStringExtra("imagepath"));
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
                break;
            }

            case 3001: {
                if (resultCode == RESULT_OK) {
                    // Reads the field that onRestoreInstanceState fills, so the path survives a
                    // rebuild of this screen while the camera runs.
                    String cameraPath = getCameraPath();
                    intent = new Intent();
                    intent.putExtra("imagepath", cameraPath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }

            case 3002: {
                if (resultCode == RESULT_OK) {
                    // Only a file-scheme Uri with a non-blank path is returned. Any other crop
                    // result leaves this screen open.
                    Uri pictureUri = CropResultParser.parseResult(data);

                    if (pictureUri != null && pictureUri.getScheme().equalsIgnoreCase("file")) {
                        String filePath = pictureUri.getPath();
                        if (AppUtils.isNotBlank(filePath)) {
                            intent = new Intent();
                            intent.putExtra("imagepath", filePath);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
                break;
            }
        }
    }

    // The camera's answer may reach a screen the system rebuilt meanwhile.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraPath = savedInstanceState.getString("cameraPath");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same rule as the pager screen: only a finishing screen drops the list, so a rebuilt one
        // still finds it.
        if (isFinishing() && mediaItems != null) {
            mediaItems.clear();
            mediaItems = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera tile is recognised by its view id, not by its position, and camera permission
        // is requested first.
        if (view.getId() == R.id.iv_camera_button) {
            RxPermissions permission = new RxPermissions(this);
            permission.request(Manifest.permission.CAMERA)
                    .subscribe(this::onCameraPermissionResult);

            return;
        }

        if (mediaItems == null) {
            return;
        }

        if (mediaItems.size() <= 0) {
            return;
        }

        if (!AlbumSelectionState.isPreviewing) {
            String filePath = null;

            //有相机入口时，实际位置与显示位置相差一个item，所以使用时要去掉这个位置的item；
            if (AlbumSelectionState.allowSelect) {
                // --position runs before the bounds check. For example, grid position 3 reads item
                // 2, and position 0 becomes -1 and fails the >= 0 test.
                if (mediaItems.size() > (--position) && position >= 0) {
                    filePath =  mediaItems.get(position).filePath;
                }
            } else {
                if (mediaItems.size() > position && position >= 0) {
                    filePath =  mediaItems.get(position).filePath;
                }
            }

            if (AppUtils.isNotBlank(filePath)) {
                Intent intent = new Intent();
                intent.putExtra("imagepath", filePath);
                setResult(RESULT_OK, intent);
                finish();
            }
            return;
        }

        // Applies the same camera offset to the pager's start page. For example, grid position 4
        // with the camera tile opens page 3.
        PhotoViewPagerActivity.startAtPosition(this, mediaItems, 3000, AlbumSelectionState.allowSelect ? position - 1 : position);
    }

    @Override
    public void onResume() {
        super.onResume();

        //从已选列表中移除已取消选中的图片
        Iterator<MediaItem> iter = AlbumSelectionState.selectedItems.iterator();
        while (iter.hasNext()) {
            MediaItem item = iter.next();
            if (null == item) {
                continue;
            }

            if (!item.isSelected()) {
                iter.remove();
            }
        }

        // Skipped until initAdapters has built the adapter.
        if (albumAdapter != null)
        {
            albumAdapter.notifyDataSetChanged();

            updateConfirmButton();
        }

        cbOriginal.setChecked(AlbumSelectionState.isEditing);

        updatePreviewColor();
    }

    public String getCameraPath() {
        return cameraPath;
    }

    /**
     * True when the device reports either a back or a front camera.
     */
    public boolean hasCamera() {
        PackageManager packageManager = this.getApplicationContext().getPackageManager();
        if (packageManager != null && (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.tvTitleSendPhoto)
    public void onSendPhoto(View v) {
        // When isPreviewing is false, the result carries the "send" extra; otherwise a plain OK is
        // sent. Unlike cancel, this leaves selectedItems as it is.
        if (!AlbumSelectionState.isPreviewing) {
            Intent intent = new Intent();
            intent.putExtra("send", "sendimage");
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }

        finish();
    }

    @OnClick(R.id.tvTitlePreview)
    public void onTitlePreview(View v) {
        // Opens the pager on a copy of the current picks. With nothing selected, the tap does
        // nothing.
        if (AlbumSelectionState.selectedItems.size() > 0) {
            PhotoViewPagerActivity.startForResult(this, AlbumSelectionState.selectedItems, 3000);
        }
    }
}
