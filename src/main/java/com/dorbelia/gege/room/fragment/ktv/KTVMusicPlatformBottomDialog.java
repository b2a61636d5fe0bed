/*
 * Shows a room's mic queue in a bottom sheet and lets the user delete entries or retry failed
 * ones. initView reads roomId, subscribes to two view-model results and requests the list. Each
 * result lands in onSortListLoaded, which rebuilds the adapter from MusicDownloadManager's local
 * entries followed by the server list, then passes the server list to RoomMicManager. Local
 * deletes, a cancel success and each EmptyEventE call loadMicSortList again, so the list is
 * rebuilt whole rather than patched.
 */
package com.dorbelia.gege.room.fragment.ktv;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.FileUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseBottomSheetDialogFragment;
import com.bx.uiframework.widget.EmptyTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMicSortListModel;
import com.dorbelia.gege.model.room.RoomMicSortModel;
import com.dorbelia.gege.payload.holder.EmptyEventE;
import com.dorbelia.gege.room.adapter.KTVMusicPlatformAdapter;
import com.dorbelia.gege.room.download.MusicDownloadManager;
import com.dorbelia.gege.room.state.RoomMicManager;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.ui.activity.user.ImportMusicActivity;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom sheet showing a room's mic queue. Local download entries come first, then the server's
 * sort list. It reloads whenever an EmptyEventE arrives.
 */
public class KTVMusicPlatformBottomDialog extends BaseBottomSheetDialogFragment {

    @BindView(R.id.stvUpset)
    SuperTextView stvUpset;
    @BindView(R.id.recyclerUser)
    RecyclerView recyclerUser;
    @BindView(R.id.tvSortBtn)
    TextView tvSortBtn;

    private SongListViewModel viewModel;
    private KTVMusicPlatformAdapter adapter;

    /**
     * Read from the arguments in initView. It is -1 when the "roomId" argument is absent, and that
     * value is still passed to every load.
     */
    private int roomId;

    /**
     * The "roomId" key here must match the key initView reads back, or the dialog loads with -1.
     */
    public static KTVMusicPlatformBottomDialog newInstance(int roomId) {
        KTVMusicPlatformBottomDialog dialog = new KTVMusicPlatformBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_ktv_music_platform;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true registers the dialog with EventBus, which is how onDownloadAndOnMicEvent
        // receives EmptyEventE.
        return true;
    }

    @Override
    protected void initView() {
        roomId = getArguments().getInt("roomId", -1);
        viewModel = LViewModelProviders.of(this, SongListViewModel.class);
        // Both observers are bound to this fragment's lifecycle. The sort-list result repaints the
        // whole list, and the second result confirms a cancellation.
        viewModel.getMicSortList().observe(this, model -> onSortListLoaded(model));
        viewModel.getSecondResult().observe(this, model -> onCancelSortSuccess(model));
        viewModel.loadMicSortList(roomId);

        adapter = new KTVMusicPlatformAdapter();
        recyclerUser.setAdapter(adapter);
        // Child clicks, on the delete button or the error text, are routed to onItemChildClick
        // with the adapter position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadAndOnMicEvent(EmptyEventE event) {
        // viewModel is only assigned in initView, so this check drops events that arrive before it
        // exists.
        if (viewModel != null) {
            viewModel.loadMicSortList(roomId);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to RoomMicSortModel. If no item exists at the position, the click does
        // nothing.
        RoomMicSortModel sortModel = (RoomMicSortModel) adapter.getItem(position);
        if (null == sortModel) {
            return;
        }
        // state is read at tap time and captured by the dialog lambda, so handleMicAction sees the
        // value from the tap, not from the moment the user confirms.
        int state = sortModel.getState();
        if (view.getId() == R.id.ibDelete) {
            // Deletion always asks first. The cancel button has a null listener, so it only closes
            // the dialog.
            DialogUtils.createNoTitleCommitDialog(getContext(),
                "是否确定删除你点的歌曲《" + sortModel.getMusicName() + "》",
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.sure), null,
                view1 -> handleMicAction(state, sortModel, view1)
            ).show();
        } else if (view.getId() == R.id.tvErrorDesc && state == -1) {
            // retry a failed download
            sortModel.setState(3);
            // The state was set to 3 just before this call, so the row no longer passes the state
            // == -1 check. Further taps on the error text do nothing until the state becomes -1
            // again.
            MusicDownloadManager.getInstance().startDownload(sortModel);
        }
    }

    private void handleMicAction(int state, RoomMicSortModel sortModel, View v) {
        // States -3 and -1 are removed locally with no server call. Any other state is cancelled
        // on the server through loadMicSortByName, using the entry's apply-mic id.
        if (state == -3 || state == -1) {
            // song is only queued locally: drop the file and the local entry
            FileUtils.deleteByPath(sortModel.getSavePath());
            MusicDownloadManager.getInstance().removeSortModel(sortModel);
            // A full reload follows because the adapter is rebuilt from both sources. The server
            // list is fetched again even though only a local entry changed.
            viewModel.loadMicSortList(roomId);
        } else {
            // The list is not reloaded here. onCancelSortSuccess reloads it when getSecondResult
            // emits.
            viewModel.loadMicSortByName(roomId, sortModel.getApplyMicId());
        }
    }

    /**
     * Runs on each getSecondResult emission and ignores the model's content. It reloads the queue
     * and turns RoomHelper auto-play back on.
     */
    private void onCancelSortSuccess(BaseNullModel noDataModel) {
        ToastUtils.showToast("取消排麦成功");
        viewModel.loadMicSortList(roomId);
        RoomHelper.setAutoPlay(true);
    }

    private void onSortListLoaded(RoomMicSortListModel model) {
        if (null == model) {
            return;
        }

        // Clearing first keeps each reload from appending a second copy of the local and server
        // entries to the rows already shown.
        if (!CollectionUtils.isNullOrEmpty(adapter.getData())) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        // 合并下载列表
        List<RoomMicSortModel> downloadList = MusicDownloadManager.getInstance().getMicSortList();
        // Local entries are added first, so they always sit above the server rows.
        if (!CollectionUtils.isNullOrEmpty(downloadList)) {
            adapter.addData(downloadList);
        }

        if (!CollectionUtils.isNullOrEmpty(model.getList())) {
            // Server rows get 1-based indexes from their server position and ignore any local rows
            // in front of them. With 2 local and 3 server entries the adapter holds 5 rows, and
            // the server rows are numbered 1, 2, 3.
            for (int i = 0; i < model.getList().size(); i++) {
                RoomMicSortModel listModel = model.getList().get(i);
                listModel.setIndex(i + 1);
            }
            adapter.addData(model.getList());

            // stvUpset is made visible only for a non-empty server list, and only when both
            // RoomHelper checks return true.
            if (RoomHelper.isPrivateKtvRoom() && RoomHelper.isSelfRoomUser()) {
                stvUpset.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addData(new ArrayList<>());
        }

        // RoomMicManager receives the raw server list, which may be null, not the merged adapter
        // data. Song selection checks repeats against it.
        RoomMicManager.getInstance().setMicSortList(model.getList());
        // The empty check runs on the merged data, so the empty view is set only when both the
        // local and server lists are empty.
        updateEmptyView(adapter.getData());
    }

    private void updateEmptyView(List<RoomMicSortModel> data) {
        // Each empty result creates a fresh EmptyTextView with the no-user text. A non-empty
        // result leaves any earlier empty view in place, and the adapter shows it only while it
        // has no rows.
        boolean showEmptyView = null == data || data.isEmpty();
        if (showEmptyView) {
            EmptyTextView emptyTextView = new EmptyTextView(context);
            emptyTextView.setEmptyContent(R.string.empty_no_user_in_sort);
            adapter.setEmptyView(emptyTextView);
        }
    }

    @OnClick(R.id.tvSortBtn)
    public void onSortClick() {
        // Opens the sheet picker with comeFrom 0 on this fragment's FragmentManager.
        KtvSheetSelectBottomFragment
            .newInstance(0)
            .showDialog(getFragmentManager());
    }

    @OnClick(R.id.tvImportMusic)
    public void onImportMusicClick() {
        ImportMusicActivity.start(getActivity(), 1);
    }

    @OnClick(R.id.stvUpset)
    public void onUpsetClick() {
        // Sends roomId and true to updateSongState. No result of this call is observed in this
        // class.
        viewModel.updateSongState(roomId, true);
    }
}
