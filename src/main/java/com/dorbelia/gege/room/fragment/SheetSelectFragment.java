/*
 * Shows the room's music sheets in a three-column grid and opens a song-picking bottom dialog for
 * the tapped sheet. initView builds the grid and adapter, then has SheetViewModel load sheets for
 * the room type taken from RoomManager, with each emitted list going to updateSheets. A
 * mic-success callback from the dialog is passed on to the listener given to setListener, so the
 * host only hears of successes that happen after it has been set.
 */
package com.dorbelia.gege.room.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.common.util.DensityUtil;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.RecyclerViewUtil;
import com.dorbelia.gege.R;
import com.dorbelia.gege.listener.MicListener;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.room.adapter.SheetAdapter;
import com.dorbelia.gege.room.manager.RoomManager;
import com.dorbelia.gege.viewmodel.room.SheetViewModel;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class SheetSelectFragment extends BaseFragment {
    @BindView(R.id.recyclerSheet)
    RecyclerView recyclerSheet;
    private SheetViewModel sheetViewModel;
    private SheetAdapter sheetAdapter;
    /**
     * Receives onMicSuccess; it may stay null, in which case successes are dropped.
     */
    private MicListener listener;

    public void setListener(MicListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_sheet_grad;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Three spans, with the 8dp and 12dp spacings converted to pixels for the screen density.
        RecyclerViewUtil.setupGridLayout(recyclerSheet, 3, 0, DensityUtil.dp2px(8f), DensityUtil.dp2px(12f));
        sheetAdapter = new SheetAdapter();
        recyclerSheet.setAdapter(sheetAdapter);

        sheetViewModel = LViewModelProviders.of(this, SheetViewModel.class);
        // The observer is registered before loadSheets so the first result reaches updateSheets.
        sheetViewModel.getSheets().observe(this, this::updateSheets);
        sheetViewModel.loadSheets(RoomManager.getInstance().getType());

        sheetAdapter.setItemClickListener((adapter, view, position) -> {
            RoomMusicSheetModel sheet = (RoomMusicSheetModel) adapter.getItem(position);
            if (sheet != null) {
                SelectSongBottomDialog dialog = SelectSongBottomDialog.newInstance(sheet.getId(), sheet.getName(), 1);
                dialog.show(getChildFragmentManager());
                // The listener is attached after show; each success is relayed up through
                // notifyMicSuccess.
                dialog.setOnMicSuccessListener(this::notifyMicSuccess);
            }
        });
    }

    private void updateSheets(List<RoomMusicSheetModel> models) {
        // Appends rather than replaces, so every emission adds to the sheets already shown; a null
        // list leaves the grid unchanged.
        if (models != null) sheetAdapter.addData(models);
    }

    private void notifyMicSuccess() {
        if (listener != null) {
            listener.onMicSuccess();
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }
}
