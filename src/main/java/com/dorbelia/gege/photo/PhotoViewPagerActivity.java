/*
 * Shows a full-screen, swipeable preview of the items in the static mediaItems list and lets the
 * user mark or unmark each one in the shared AlbumSelectionState. A caller fills the list through
 * startForResult or startAtPosition, which then launch this screen. handleIntent reads the start
 * page. initData sets up the toolbar, the original-size checkbox and the confirm label, then
 * setupPager binds the adapter. The page listener tracks currentPosition, so the selection toggle
 * and the send label act on the page in view. onSendPhoto reports back and finishes.
 */
package com.dorbelia.gege.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.widget.CheckableImageView;
import com.bx.uiframework.widget.viewpager.ViewPagerFixed;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.AlbumSelectionState;
import com.dorbelia.gege.dialog.PhotoUtils;
import com.dorbelia.gege.model.media.MediaItem;
import com.dorbelia.gege.photo.adapter.PhotoPagerAdapter;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片预览界面
 */
public class PhotoViewPagerActivity extends GegeBaseActivity {

    @BindView(R.id.viewPhotoPager)
    ViewPagerFixed viewPhotoPager;
    @BindView(R.id.right_title_Button)
    CheckableImageView right_title_Button;

    @BindView(R.id.cbOriginal)
    CheckBox cbOriginal;

    @BindView(R.id.rlBottomContainer)
    RelativeLayout rlBottomContainer;
    @BindView(R.id.tvTitleSendPhoto)
    TextView tvTitleSendPhoto;

    /**
     * Items reach the pager through this static field, not through the Intent, so a start method
     * must fill it before launching. onDestroy of a finishing screen clears it and sets it to null.
     */
    private static ArrayList<MediaItem> mediaItems; //预览的图片列表
    private int initialIndex; //打开页面的初始位置；
    /**
     * Does nothing when items is null or empty, so no screen opens. Otherwise the items are copied
     * in and the screen opens at page zero, because no start index is put in the Intent.
     */
    public static void startForResult(Activity activity, ArrayList<MediaItem> items, int requestCode) {
        if (items != null && items.size() > 0) {
            setMediaItems(items);
            Intent intent = new Intent();
            intent.setClass(activity, PhotoViewPagerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Unlike startForResult, this launches even with a null or empty list, and setMediaItems then
     * leaves mediaItems as it was. The index travels under the "currentid" extra, which
     * handleIntent reads back.
     */
    public static void startAtPosition(Activity activity, ArrayList<MediaItem> items, int requestCode, int index) {
        setMediaItems(items);
        Intent intent = new Intent();
        intent.putExtra("currentid", index);
        intent.setClass(activity, PhotoViewPagerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Click handler for the top-right button. initData attaches it only when allowSelect is false
     * and isPreviewing is true. It flips the mark on the current page.
     */
    private void onCancelClick(View v) {
        toggleSelection();
    }
    /**
     * Page shown now. toggleSelection and onSendPhoto read it, and they return early when it is
     * past the end of mediaItems.
     */
    private int currentPosition = 0;
    private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored before the bounds check, so later actions see the new page even when it has
            // no item; they then return early.
            currentPosition = position;
            if (mediaItems == null || mediaItems.size() <= currentPosition) {
                return;
            }

            MediaItem item = mediaItems.get(currentPosition);
            if (item != null) {
                // Syncs the check mark with the item's own flag, so each swiped-to page shows its
                // own state.
                right_title_Button.setChecked(item.isSelected());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void onOriginalCheckedChange(CompoundButton buttonView, boolean isChecked) {
        // Writes the shared isEditing flag, which the onResume of both screens reads back into
        // their checkbox.
        AlbumSelectionState.isEditing = isChecked;
        updateOriginalText(isChecked);
    }

    /**
     * Copies the entries into this class's own list, so later changes to the caller's list, such
     * as removals from selectedItems, do not remove pages. A null or empty argument leaves the
     * current contents alone.
     */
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

    private void toggleSelection() {
        if (mediaItems == null || mediaItems.size() <= currentPosition) {
            return;
        }

        // The button is flipped first, and its new state is then read as the wanted state. For
        // example, tapping an unchecked page makes isChecked true, which asks to select.
        right_title_Button.toggle();

        MediaItem entry = mediaItems.get(currentPosition);

        // Refuses a new mark once selectedCount has reached maxSelectCount, and undoes the flip.
        // Unmarking stays allowed at the limit.
        if (AlbumSelectionState.selectedCount >= AlbumSelectionState.maxSelectCount && right_title_Button.isChecked()) {
            right_title_Button.setChecked(false);

            ToastUtils.showToast(R.string.only_choose_num);
            return;
        }

        if (right_title_Button.isChecked()) {
            AlbumSelectionState.selectedCount ++;
            entry.setSelected(true);
            right_title_Button.setChecked(true);
            AlbumSelectionState.selectedItems.add(entry);
        } else {
            AlbumSelectionState.selectedCount --;
            entry.setSelected(false);
            right_title_Button.setChecked(false);
            // Removes every entry whose Id matches, so duplicates sharing that Id go too. Null
            // entries are skipped.
            Iterator<MediaItem> iter = AlbumSelectionState.selectedItems.iterator();
            while (iter.hasNext()) {
                MediaItem item = iter.next();
                if (item != null && item.Id.equals(entry.Id)) {
                    iter.remove();
                }
            }
        }

        // Refreshes the count label and the original-size text after each change.
        updateConfirmButton();
    }

    private void setupPager() {
        if (mediaItems == null) return;

        // Resets the counter from the list size, so the increments and decrements in
        // toggleSelection start from the true count.
        AlbumSelectionState.selectedCount = AlbumSelectionState.selectedItems.size();

        PhotoPagerAdapter mPhotoViewAdapter = new PhotoPagerAdapter(PhotoViewPagerActivity.this, mediaItems);
        // The listener is added before setCurrentItem, so a jump to a nonzero start page runs
        // onPageSelected, which sets currentPosition and the check mark.
        viewPhotoPager.addOnPageChangeListener(pageChangeListener);
        viewPhotoPager.setAdapter(mPhotoViewAdapter);
        viewPhotoPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.margin_ten));
        viewPhotoPager.setCurrentItem(initialIndex);
        // The pager already sits on page zero, so selecting it fires no page change, and its check
        // mark has to be set here by hand.
        if (initialIndex == 0 && mediaItems.size() > initialIndex) {
            MediaItem item = mediaItems.get(initialIndex);
            if (item != null) {
                right_title_Button.setChecked(item.isSelected());
            }
        }

        // Only the mode with the selection button shows the count here. The other mode keeps the
        // plain label set in initData.
        if (!AlbumSelectionState.allowSelect && AlbumSelectionState.isPreviewing) {
            updateConfirmButton();
        }
    }

    private void updateConfirmButton() {
        int selectCount = AlbumSelectionState.selectedCount;

        // For example, three selected items fill confirm_param with "3" and make the label
        // clickable. Zero shows the dimmed plain label and blocks clicks.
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

    @Override
    protected void handleIntent(Intent intent) {
        // Defaults to page zero when no index was passed, which is the case for startForResult.
        initialIndex = intent.getIntExtra("currentid", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plugin_camera_gallery;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if (!AlbumSelectionState.allowSelect && AlbumSelectionState.isPreviewing) {
            right_title_Button.setImageResource(R.drawable.btn_selection_lrg);
            right_title_Button.setVisibility(View.VISIBLE);
            right_title_Button.setOnClickListener(this::onCancelClick);

            ToolbarWrapper.wrap(this)
                    .setCenterTitle("");

            cbOriginal.setOnCheckedChangeListener(this::onOriginalCheckedChange);
        }
        else {
            ToolbarWrapper.wrap(this)
                    .setCenterTitle("预览");

            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.white));
            tvTitleSendPhoto.setText(getResources().getString(R.string.confirm));
            cbOriginal.setVisibility(View.GONE);
        }

        //构建Adapter
        setupPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared list once the screen is done; a screen rebuilt by the system still
        // needs it. Any later start must call setMediaItems again.
        if (isFinishing() && mediaItems != null) {
            mediaItems.clear();
            mediaItems = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the checkbox from the shared flag, which the other screen may have changed
        // meanwhile. If the state changes and the listener is set, this also runs
        // onOriginalCheckedChange.
        if (!AlbumSelectionState.allowSelect) {
            cbOriginal.setChecked(AlbumSelectionState.isEditing);
        }
    }

    @OnClick(R.id.tvTitleSendPhoto)
    public void onSendPhoto(View v) {
        // Outside preview mode, the current page's file path goes back under "imagepath".
        // ShowAllPhotoActivity forwards it when it handles request code 3000.
        if (!AlbumSelectionState.isPreviewing) {
            if (mediaItems == null || mediaItems.size() <= currentPosition) {
                return;
            }

            MediaItem item = mediaItems.get(currentPosition);
            Intent intent = new Intent();
            intent.putExtra("imagepath", item.filePath);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }

        finish();
    }
}
