/*
 * Shows the mic queue for one room as a bottom sheet, along with a button to join the queue by
 * picking a song or to cancel the current place in it. initView reads the room id, subscribes to
 * the view model's list and cancel results, and starts the first list load. Each list result
 * refills the adapter, stores the applyMic flag, restyles the button and, when the queue is empty,
 * opens the song picker after a short delay. A FlagHolder event whose flag is enabled closes the
 * dialog.
 */
package com.dorbelia.gege.room.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.base.BaseBottomSheetDialogFragment;
import com.bx.uiframework.widget.EmptyTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.payload.holder.FlagHolder;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMicSortListModel;
import com.dorbelia.gege.model.room.RoomMicSortModel;
import com.dorbelia.gege.room.adapter.SortMicroAdapter;
import com.dorbelia.gege.room.state.RoomHelper;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排麦列表
 */
public class MicroSortBottomDialog extends BaseBottomSheetDialogFragment {

    /**
     * Read from the arguments in initView, with a fallback of -1 when the key is absent.
     */
    private int roomId;
    private SongListViewModel viewModel;
    /**
     * Copied from each loaded list result; it decides both how the button looks and which branch
     * onSortClick takes.
     */
    public boolean applyMic = false;
    @BindView(R.id.recyclerUser)
    RecyclerView recyclerUser;
    @BindView(R.id.tvSortBtn)
    TextView tvSortBtn;

    private SortMicroAdapter micSortAdapter;

    /**
     * The room id goes into the fragment arguments so that it is still there when the dialog is
     * recreated.
     */
    public static MicroSortBottomDialog newInstance(int roomId) {
        MicroSortBottomDialog dialog = new MicroSortBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Reloads the queue so the list and the button show the new state, and turns RoomHelper's
     * auto-play back on.
     */
    private void onCancelSortSuccess(BaseNullModel object) {
        ToastUtils.showToast("取消排麦成功");
        viewModel.loadMicSortList(roomId);
        RoomHelper.setAutoPlay(true);
    }

    /**
     * A null result is ignored. A result with a null list leaves the adapter contents unchanged,
     * but it still updates applyMic and the button and triggers the empty-queue handling.
     */
    private void onSortListLoaded(RoomMicSortListModel result) {
        if (result != null) {
            if (result.getList() != null) {
                micSortAdapter.setNewData(result.getList());
            }
            applyMic = result.getIsApplyMic();
            updateSortButton();
            showEmptyUserView(result.getList());
        }
    }

    private void showEmptyUserView(List<RoomMicSortModel> lists) {
        // For example, a null list or a list of size 0 both count as empty; a list with one entry
        // shows no empty view and does not open the picker.
        boolean emptyList = lists == null || lists.isEmpty();
        if (emptyList) {
            EmptyTextView emptyTextView = new EmptyTextView(context);
            emptyTextView.setEmptyContent(R.string.empty_no_user_in_sort);
            micSortAdapter.setEmptyView(emptyTextView);
            // Posted on the button's handler so it runs 500 milliseconds later on the main thread;
            // by then the dialog may have been dismissed, which delayedShowSelectSong checks for.
            tvSortBtn.postDelayed(this::delayedShowSelectSong, 500);
        }
    }

    private void updateSortButton() {
        if (applyMic) {
            tvSortBtn.setBackgroundResource(R.drawable.color_09ffffff_roundcorner_bg);
            tvSortBtn.setTextColor(Color.parseColor("#52FFFFFF"));
            tvSortBtn.setText(R.string.cancel_of_sort);
        } else {
            tvSortBtn.setBackgroundResource(R.drawable.color_ff8080_roundcorner_bg);
            tvSortBtn.setTextColor(ResourceUtils.getColor(R.color.color_FFFFFF));
            tvSortBtn.setText(R.string.select_song_to_sort);
        }
    }

    private void showSelectSongDialog() {
        // Opens the song picker for the sheet id and name currently held by RoomHelper.
        SelectSongBottomDialog.newInstance(
                RoomHelper.getMusicSheetId()
                , RoomHelper.getMusicSheetName()
                , 0)
                .showDialog(getFragmentManager());
    }

    private void delayedShowSelectSong() {
        // Skips the picker if the fragment has been detached during the posted delay, because
        // getFragmentManager would no longer be usable.
        if (isAdded()) showSelectSongDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_micro_sort;
    }

    @Override
    protected void initView() {
        roomId = getArguments().getInt("roomId", -1);
        viewModel = LViewModelProviders.of(this, SongListViewModel.class);
        // Both observers are tied to this dialog's lifecycle, so results are only delivered to it
        // while it is active.
        viewModel.getMicSortList().observe(this, this::onSortListLoaded);
        viewModel.getSecondResult().observe(this, this::onCancelSortSuccess);
        viewModel.loadMicSortList(roomId);

        // onSortListLoaded dereferences micSortAdapter, so the adapter must exist by the time the
        // first list result is delivered.
        micSortAdapter = new SortMicroAdapter();
        recyclerUser.setAdapter(micSortAdapter);
    }


    @Override
    protected boolean isEventBusEnabled() {
        // Returning true subscribes the dialog to the event bus, which is required for
        // onMicOnOrOffEvent to be called.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicOnOrOffEvent(FlagHolder data) {
        // Only an enabled flag closes the sheet; an event with the flag disabled is ignored.
        if (data.isEnabled()) {
            dismiss();
        }
    }

    @OnClick(R.id.tvSortBtn)
    public void onSortClick() {
        // While queued, a tap asks for confirmation first, and only the confirm action sends the
        // request through loadMicSortByName for this room. When not queued, a tap goes straight to
        // the song picker.
        if (applyMic) {
            DialogUtils.createFourTextCommitDialog(getContext(),
                    ResourceUtils.getString(R.string.query_cancel_of_sort_title),
                    ResourceUtils.getString(R.string.query_cancel_of_sort_content),
                    "确定取消",
                    "不取消了",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            viewModel.loadMicSortByName(roomId, "");
                        }
                    }, null).show();
        } else {
            showSelectSongDialog();
        }
    }

}
