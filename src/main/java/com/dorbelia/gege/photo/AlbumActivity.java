/*
 * Shows device photos in a grid, optionally headed by a camera entry, and returns the chosen file
 * paths to the caller through setResult: one path under imagepath, or several under imagepathlist.
 * Selection flags and the chosen items live in static fields of AlbumSelectionState. start() seeds
 * them, the preview, folder and pager screens read them too, and onDestroy clears them once the
 * activity finishes. initData picks the mode, and loadMedia reads media buckets on an io thread
 * before building the adapters on the main thread. Camera, preview and crop screens answer through
 * onActivityResult, keyed by request code.
 */
package com.dorbelia.gege.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.common.toast.ToastUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.widget.CheckableImageView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.AlbumSelectionState;
import com.dorbelia.gege.dialog.AppUtils;
import com.dorbelia.gege.dialog.PhotoUtils;
import com.dorbelia.gege.model.media.MediaBucket;
import com.dorbelia.gege.model.media.MediaItem;
import com.dorbelia.gege.photo.adapter.AlbumGridViewAdapter;
import com.dorbelia.gege.photo.adapter.CameraEntryAdapter;
import com.dorbelia.gege.photo.adapter.HeaderAdapterWrapper;
import com.dorbelia.gege.photo.crop.CropResultParser;
import com.dorbelia.gege.photo.util.MediaHelper;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class AlbumActivity extends GegeBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.rlBottomContainer)
    RelativeLayout rlBottomContainer;
    @BindView(R.id.gvPhotoView)
    GridView gvPhotoView;
    @BindView(R.id.tvTitlePreview)
    TextView tvTitlePreview;
    @BindView(R.id.tvTitleSendPhoto)
    TextView tvTitleSendPhoto;
    @BindView(R.id.tvTitleEmptyText)
    TextView tvTitleEmptyText;
    @BindView(R.id.cbOriginal)
    CheckBox cbOriginal;


    /**
     * Header adapter for the camera cell. It stays null when the device has no camera or selection
     * is off, and onItemClick then treats no position as a header.
     */
    private CameraEntryAdapter cameraAdapter;
    /**
     * Path returned by PhotoUtils.takePhoto for the pending capture, read back when the capture
     * result arrives.
     */
    private String imagePath;
    /**
     * Static, so it outlives this activity; loadMedia overwrites it with the decoded default image
     * every time media is loaded.
     */
    public static Bitmap defaultBitmap = null;
    /**
     * Set from the image_preview extra. When true, a single tapped or captured image goes to
     * ImagePreviewActivity instead of straight back to the caller.
     */
    private boolean showPreview = false;
    private MediaHelper mediaHelper = MediaHelper.getInstance(MediaHelper.MediaType.PIC);
    /**
     * Flat list of the images from all buckets, sorted newest first; grid positions after the
     * header map onto it.
     */
    private ArrayList<MediaItem> mediaItems = new ArrayList<>();
    private AlbumGridViewAdapter gridAdapter;
    /**
     * Compared with selectedItems.size() in onItemCheckChanged. At this size a check is undone,
     * and only removing an already selected item still goes through.
     */
    private final int maxSelect = 5; //当前选择图片的最大数量


    @Override
    protected void handleIntent(Intent intent) {
        showPreview = intent.getBooleanExtra("image_preview", false);
    }

    @Override
    public void onBackPressedSupport() {
        // Back does not close the grid; it opens the folder list with the loaded buckets under
        // request code 3000, so that answer lands in the same branch as the preview screens.
        ImageFileActivity.startForResult(this, AlbumSelectionState.mediaBuckets, mediaHelper.mediaType, 3000);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_plugin_camera_album;
    }

    @Override
    protected void initView() {

        // The right toolbar text closes the album without this screen setting any result.
        ToolbarWrapper.wrap(this).setCenterTitle("\u76f8\u673a\u80f6\u5377")
                .setLeftText("\u76f8\u518c")
                .setRightText("\u53d6\u6d88", this::onCancelClick);
    }

    @Override
    protected void initData() {
        // Selection plus original picture hides the bottom bar and asks PhotoUtils for a capture
        // path at once. No previewing only hides the bar. Otherwise the original checkbox is wired
        // to isEditing.
        if (AlbumSelectionState.allowSelect && AlbumSelectionState.isOriginalPic) {
            rlBottomContainer.setVisibility(View.GONE);
            initImagePath();
        } else if (!AlbumSelectionState.isPreviewing) { // 不需要预览界面
            rlBottomContainer.setVisibility(View.GONE);
        } else { // 需要预览界面
            cbOriginal.setOnCheckedChangeListener(this::onOriginalChecked);
        }

        // In original-picture mode the grid is never loaded, so gridAdapter and cameraAdapter stay
        // null.
        if (!AlbumSelectionState.isOriginalPic) {
            loadMedia();
        }
    }


    @OnClick(R.id.tvTitlePreview)
    public void imgPreview(View v) {
        // With nothing selected the preview text does nothing; the pager gets the selected items
        // only, not the whole grid.
        if (AlbumSelectionState.selectedItems.size() > 0) {
            PhotoViewPagerActivity.startForResult(this, AlbumSelectionState.selectedItems, 3000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Answer from the preview, pager or folder screens. In previewing mode the current
            // selection is sent; otherwise a returned imagepath is passed on.
            case 3000:
                if (resultCode == RESULT_OK) {
                    if (AlbumSelectionState.isPreviewing) {
                        sendSelected();
                    } else {
                        String imagepath;
                        if (data != null && data.getExtras() != null && data.getExtras().containsKey("imagepath")) {
                            imagepath = data.getStringExtra("imagepath");
                            Intent dataIntent = new Intent();
                            dataIntent.putExtra("imagepath", imagepath);
                            setResult(RESULT_OK, dataIntent);
                        }
                        // Runs even when no imagepath came back, so the caller then receives the
                        // default canceled result.
                        finish();
                    }
                }
                break;
            case 3001: // 拍摄照片的requestCode
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the field set by initImagePath rather than anything in the returned
                    // intent.
                    String imagePath = getImagePath();
                    if (showPreview) {
                        ImagePreviewActivity.startForResult(this, imagePath, 3000, false, false);
                        // The break skips setResult and finish, leaving the album open until the
                        // preview answers under 3000.
                        break;
                    }
                    Intent dataIntent = new Intent();
                    dataIntent.putExtra("imagepath", imagePath);
                    AlbumActivity.this.setResult(RESULT_OK, dataIntent);
                    finish();
                } else if (AlbumSelectionState.isOriginalPic) { // 取消拍照时满足条件[进入时（相册+原图）不显示相册]
                    finish();
                }
                break;
            case 3002:
                if (resultCode == Activity.RESULT_OK) {
                    // A crop answer counts only when its output is a file URI with a non-blank
                    // path; anything else leaves the album open with nothing set.
                    Uri output = CropResultParser.getOutput(data);
                    if (output != null && output.getScheme().equalsIgnoreCase("file")) {
                        String path = output.getPath();
                        if (AppUtils.isNotBlank(path)) {
                            Intent dataIntent = new Intent();
                            dataIntent.putExtra("imagepath", path);
                            setResult(Activity.RESULT_OK, dataIntent);
                            finish();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    // The camera's answer may reach a screen the system rebuilt meanwhile.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imagePath = savedInstanceState.getString("imagePath");
    }

    @Override
    protected void onDestroy() {
        // Resets the shared static state when the album is done (a screen rebuilt by the system
        // keeps it); start sets allowSelect again on each launch.
        if (isFinishing()) {
            AlbumSelectionState.resetAlbumState();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below the header count belong to the camera cell; the rest index mediaItems
        // after subtracting that count. For example, with a one-cell header, position 4 maps to
        // mediaItems index 3.
        int headCount = cameraAdapter != null ? cameraAdapter.getCount() : 0;
        if (position < headCount) {
            // Both camera and audio permission must be granted before a capture path is requested;
            // a denial ends quietly in onCameraReady.
            new RxPermissions(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(this::onCameraReady);
        } else { // 点击图片进入预览页
            int curPosition = position - headCount;
            if (!AlbumSelectionState.isPreviewing) { // 不需要预览界面
                String imagePath = null;
                // With selection off no camera header exists, so the raw position already indexes
                // mediaItems. Both branches range-check and leave imagePath null when out of
                // range.
                if (AlbumSelectionState.allowSelect) {
                    if (mediaItems.size() > curPosition && curPosition >= 0) {
                        imagePath = mediaItems.get(curPosition).filePath;
                    }
                } else {
                    if (mediaItems.size() > position && position >= 0) {
                        imagePath = mediaItems.get(position).filePath;
                    }
                }
                // The preview screen answers under 3000 and is handled by onActivityResult.
                // Without showPreview, only a non-blank path is returned and closes the album.
                if (showPreview) {
                    ImagePreviewActivity.startForResult(this, imagePath, 3000, false, false);
                    return;
                }

                if (AppUtils.isNotBlank(imagePath)) {
                    Intent intent = new Intent();
                    intent.putExtra("imagepath", imagePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            } else { // 需要预览界面
                // The pager gets the whole media list and opens at the tapped image's index within
                // it.
                PhotoViewPagerActivity.startAtPosition(this, mediaItems, 3000, curPosition);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (AlbumSelectionState.isPreviewing) {
            updatePreviewColor();
            /*
             * 只要做预览 就需要在onResume校验是否有以前选定图片被删除的情况
             */
            Iterator<MediaItem> iterator = AlbumSelectionState.selectedItems.iterator();
            // Removing through the iterator avoids ConcurrentModificationException; null entries
            // are left in place.
            while (iterator.hasNext()) {
                MediaItem item = iterator.next();
                if (item != null && !item.isSelected()) {
                    iterator.remove();
                }
            }

            // gridAdapter is null until the buckets finish loading, so an early resume skips this
            // refresh.
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
                updateSendButton();
            }
            // Syncs the checkbox with the shared isEditing flag; a change of state fires
            // onOriginalChecked, which rewrites the label.
            cbOriginal.setChecked(AlbumSelectionState.isEditing);
        }
    }

    @OnClick(R.id.tvTitleSendPhoto)
    public void onSendPhoto() {
        sendSelected();
    }

    /**
     * True if the device reports either a back or a front camera; a null PackageManager counts as
     * no camera.
     */
    public boolean hasCamera() {
        PackageManager pm = getApplicationContext().getPackageManager();
        return pm != null && (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT));
    }

    /**
     * Closes the album after 320 ms on the calling thread's looper, and skips the close if the
     * activity is already finishing.
     */
    public void finishLater() {
        new Handler().postDelayed(this::finishIfAlive, 320);
    }

    /**
     * 点击取消按钮关闭界面
     */
    private void onCancelClick(View v) {
        finish();
    }

    /**
     * 点击 原图 圆点
     * 改变标记 并 更新文字
     */
    private void onOriginalChecked(CompoundButton buttonView, boolean isChecked) {
        // Shared flag: when true, sendSelected returns the paths unchanged and skips
        // ImageCompressTask.
        AlbumSelectionState.isEditing = isChecked;
        updateOriginalText(isChecked);
    }

    /**
     * 查询媒体数据库
     */
    private void loadBuckets(ObservableEmitter<Boolean> e) throws Exception {
        // Any failure while reading buckets becomes false instead of an error, and onComplete
        // follows either way.
        try {
            AlbumSelectionState.mediaBuckets = mediaHelper.getBuckets(true);
            e.onNext(true);
        } catch (Exception e1) {
            e.onNext(false);
        }
        e.onComplete();
    }

    /**
     * 初始化Adapter
     */
    private void onBucketsLoaded(Boolean isAvailable) throws Exception {
        // Adapters are built only on success; on false the grid keeps no adapter at all.
        if (isAvailable) {
            HeaderAdapterWrapper headerAdapter = new HeaderAdapterWrapper();
            if (hasCamera() && AlbumSelectionState.allowSelect) {
                cameraAdapter = new CameraEntryAdapter(this);
                headerAdapter.addAdapter(cameraAdapter);
            }
            // Each bucket's images are appended in bucket order, then re-sorted newest first;
            // buckets without an image list are skipped.
            if (AlbumSelectionState.mediaBuckets != null) {
                for (MediaBucket bucket : AlbumSelectionState.mediaBuckets) {
                    if (bucket.imageList != null) {
                        mediaItems.addAll(bucket.imageList);
                    }
                }
                sortItems();
            }

            // The last flag is true when a camera cell is shown or previewing is off. For example,
            // selection off with previewing on gives false.
            gridAdapter = new AlbumGridViewAdapter(this, mediaItems,
                    AlbumSelectionState.selectedItems,
                    (hasCamera() && AlbumSelectionState.allowSelect) || !AlbumSelectionState.isPreviewing);
            headerAdapter.addAdapter(gridAdapter);
            gvPhotoView.setAdapter(headerAdapter);
            gvPhotoView.setEmptyView(tvTitleEmptyText);
            gvPhotoView.setOnItemClickListener(this);
            gridAdapter.setOnItemCheckListener(this::onItemCheckChanged);
        }
    }

    private void loadMedia() {
        // The helper is initialised and the default bitmap decoded on the main thread before the
        // query starts on an io thread. Both results and errors come back on the main thread.
        mediaHelper.init(getApplicationContext());
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image_bg);
        Observable.create(this::loadBuckets)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBucketsLoaded, this::logError);
    }


    private void logError(Throwable throwable) throws Exception {
        // Appending an empty string turns a null message into the text null before it is logged.
        Log.d(tag, throwable.getMessage() + "");
    }

    /**
     * 更改原图选择状态
     */
    private void updateOriginalText(boolean isEditing) {
        // The label depends on both the selection and the flag, so it must be refreshed whenever
        // either changes.
        cbOriginal.setText(PhotoUtils.getOriginalPicLabel(this,
                AlbumSelectionState.selectedItems, isEditing));
    }


    /**
     * 更新预览按钮颜色
     */
    private void updatePreviewColor() {
        tvTitlePreview.setTextColor(AlbumSelectionState.selectedItems.size() > 0 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_8D8D8D));
    }

    /**
     * 更新发送按钮的状态和颜色
     */
    private void updateSendButton() {
        // With three items selected, confirm_param is formatted with the text 3 and the button
        // turns white and clickable. With zero, it shows the plain confirm label in transparent_60
        // and ignores taps.
        int size = AlbumSelectionState.selectedItems.size();
        if (size > 0) {
            String labelText = String.format(getResources().getString(R.string.confirm_param), String.valueOf(size));
            tvTitleSendPhoto.setText(labelText);
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.white));
            tvTitleSendPhoto.setClickable(true);
        } else {
            tvTitleSendPhoto.setText(getResources().getString(R.string.confirm));
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.transparent_60));
            tvTitleSendPhoto.setClickable(false);
        }

        updateOriginalText(cbOriginal.isChecked());
    }

    /**
     * 把当前选择的文件路径返回给调用者
     */
    private void sendSelected() {
        // An empty or null selection closes the album without setting a result.
        if (null == AlbumSelectionState.selectedItems || AlbumSelectionState.selectedItems.isEmpty()) {
            finish();
            return;
        }
        ArrayList<String> selectResultList = new ArrayList<>();
        for (int i = 0; i < AlbumSelectionState.selectedItems.size(); i++) {
            MediaItem item = AlbumSelectionState.selectedItems.get(i);
            // Entries whose selected flag is off are skipped, in line with the cleanup in
            // onResume.
            if (item != null && item.isSelected()) {
                selectResultList.add(item.filePath);
            }
        }
        // With isEditing on, the paths go back unchanged and the album closes at once. Otherwise
        // ImageCompressTask processes them first and hands its list to finishWithResult.
        if (AlbumSelectionState.isEditing) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("imagepathlist", selectResultList);
            AlbumActivity.this.setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            new ImageCompressTask(AlbumActivity.this, selectResultList,
                    this::finishWithResult).execute();
        }
    }


    /**
     * 设置返回数据后关闭界面
     */
    private void finishWithResult(ArrayList<String> selectResultList) {
        // An empty or null list sets no result, yet the album still closes after the delay.
        if (selectResultList != null && selectResultList.size() > 0) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("imagepathlist", selectResultList);
            AlbumActivity.this.setResult(RESULT_OK, resultIntent);
        }
        finishLater();
    }

    /**
     * 授权后拍照
     */
    private void onCameraReady(Boolean isGranted) throws Exception {
        // Only a grant leads on to a capture path; a denial leaves the grid as it is.
        if (!isGranted) return;
        initImagePath();
    }

    /**
     * 在必要的情况下 finish() 相册
     */
    private void finishIfAlive() {
        // Guards the delayed close in case the activity was finished meanwhile, for example by the
        // cancel button.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 媒体文件的排序函数
     */
    private void sortItems() {
        Collections.sort(mediaItems, (mediaItem, mediaItem2) -> compareByDateAdded(mediaItem, mediaItem2));
    }

    /**
     * 与 sortItems()方法的排序函数
     */
    private static int compareByDateAdded(MediaItem lhs, MediaItem rhs) {
        // Null items sort after all others, whichever side of the comparison they are on.
        if (lhs == null) {
            return 1;
        }
        if (rhs == null) {
            return -1;
        }
        // Larger dateAdded comes first: items added at 200 and 100 sort as 200, 100, and equal
        // times keep their order because Collections.sort is stable.
        long lr = lhs.dateAdded;
        long rr = rhs.dateAdded;
        if (lr < rr) {
            return 1;
        } else if (lr > rr) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * 生成图片的文件路径
     */
    private void initImagePath() {
        // The path must be stored here before the capture result arrives, since case 3001 returns
        // this field.
        imagePath = PhotoUtils.takePhoto(this);
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * 图片选择状态变化后的回调方法
     *
     * @param position  用户点击的position 用来刷新Grid
     * @param isChecked 点选后 当前的选择状态
     */
    private void onItemCheckChanged(int position, boolean isChecked, CheckableImageView checkableImageView) {
        // Indexes mediaItems directly, so the adapter must report positions without the camera
        // header.
        if (mediaItems != null && mediaItems.size() > position) {
            MediaItem tmp = mediaItems.get(position);
            // At the limit every tap unchecks the view. A tap on an already selected item removes
            // it, while any other tap shows the limit toast; for example, with five selected,
            // tapping a sixth image only toasts.
            if (AlbumSelectionState.selectedItems.size() >= maxSelect) { // 选择图片已经超过最大值 判断是不是处于删除状态
                checkableImageView.setChecked(false);
                if (!deselect(tmp)) {
                    ToastUtils.showToast(getString(R.string.only_choose_num));
                }
                return;
            }
            // Below the limit, the item flag, the checkable view and the shared list are updated
            // together, so other screens see the same selection.
            if (isChecked) {
                tmp.setSelected(true);
                checkableImageView.setChecked(true);
                AlbumSelectionState.selectedItems.add(tmp);
            } else {
                tmp.setSelected(false);
                checkableImageView.setChecked(false);
                AlbumSelectionState.selectedItems.remove(tmp);
            }
            updateSendButton();
            updatePreviewColor(); // 更新预览字体颜色
        }
    }

    /**
     * 不再选择这张图
     */
    private boolean deselect(MediaItem item) {
        // Returns true only when the item was selected and has now been removed, with its flag
        // cleared and the labels refreshed.
        if (AlbumSelectionState.selectedItems.contains(item)) {
            AlbumSelectionState.selectedItems.remove(item);
            item.setSelected(false);
            updateSendButton();
            updatePreviewColor();
            return true;
        }
        return false;
    }

    public static void start(Activity context, boolean allowSelect, int requestCode) {
        // The flag is written to shared static state before the activity exists, and is read later
        // in initData, onItemClick and onBucketsLoaded.
        AlbumSelectionState.allowSelect = allowSelect;
        Intent intent = new Intent();
        intent.setClass(context, AlbumActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

}
