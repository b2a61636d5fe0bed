/*
 * Shows the rob-mic music libraries as a grid in a dialog and lets the room owner open one.
 * initData sets up the grid and adapter, gets RoomMusicViewModel, registers two observers and then
 * asks the view model to load the list. The loaded list fills the adapter, a tap on a library asks
 * the view model for that library's music in the current room, and any value from getResultB
 * closes the dialog. Each time initData runs, a content message is also sent into the room.
 */
package com.dorbelia.gege.room.fragment.robmic;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.uiframework.imagepick.decoration.GridSpacingItemDecoration;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RobMusicLibraryModel;
import com.dorbelia.gege.viewmodel.RoomMusicViewModel;
import com.dorbelia.gege.room.adapter.RobMusicSheetAdapter;
import com.dorbelia.gege.room.im.RoomMessageFactory;
import com.dorbelia.gege.room.state.RoomHelper;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * <p>抢麦曲库列表弹窗</p>
 */
public class RobMicMusicSheetDialog extends BaseDialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RobMusicSheetAdapter libraryAdapter;

    private RoomMusicViewModel viewModel;

    public static RobMicMusicSheetDialog newInstance() {
        Bundle bundle = new Bundle();
        RobMicMusicSheetDialog fragment = new RobMicMusicSheetDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_robmic_music_sheet;
    }

    @Override
    protected void initData() {
        ViewUtils.initGridList(recyclerView, 2);
        libraryAdapter = new RobMusicSheetAdapter();
        recyclerView.setAdapter(libraryAdapter);
        recyclerView.setHasFixedSize(true);

        // 6dp is turned into pixels so the gap between cells scales with screen density, e.g. 18px
        // at a density of 3.0.
        int space = DensityUtil.dp2px(6.0F);
        RecyclerView.ItemDecoration dec = GridSpacingItemDecoration.builder().spacing(space).build();
        recyclerView.addItemDecoration(dec);
        viewModel = LViewModelProviders.of(this, RoomMusicViewModel.class);

        // Both observers are bound to this fragment's lifecycle, so they stop getting updates once
        // it is destroyed.
        viewModel.getRoomMusicList().observe(this, this::showLibraryList);
        // Any value from getResultB closes the dialog; the payload itself is not read.
        viewModel.getResultB().observe(this, this::onRobResultDismiss);
        viewModel.loadRoomMusicList();

        libraryAdapter.setOnItemClickListener((adapter, view, position) -> onLibraryItemClick(adapter, view, position));


        // Sent on every initData call with the fixed text and type 1035 through
        // RoomMessageFactory.
        RoomMessageFactory.sendContentMessage("房主在浏览抢麦曲库啦", 1035);
    }

    private void onRobResultDismiss(BaseNullModel baseNullModel) {
        dismiss();
    }

    private void showLibraryList(List<RobMusicLibraryModel> libraryModels) {
        // A null list keeps whatever the adapter already shows instead of clearing it.
        if (libraryModels != null) {
            libraryAdapter.setNewData(libraryModels);
        }
    }

    private void onLibraryItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        RobMusicLibraryModel model = (RobMusicLibraryModel) adapter.getItem(position);
        // A null item is ignored; otherwise the request pairs RoomHelper's current room id with
        // the tapped library's libraryId.
        if (model != null) {
            viewModel.loadMusicByPage(RoomHelper.getRoomId(), model.libraryId);
        }
    }

}
