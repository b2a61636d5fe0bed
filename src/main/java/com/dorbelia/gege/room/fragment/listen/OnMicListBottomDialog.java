/*
 * Bottom sheet listing users queued for the mic in a room, with a button the current user uses to
 * queue or cancel. initView reads roomId, observes three DjWaitMicViewModel results and starts the
 * list load; each result sets micStatus, which updateOnMicButton turns into button text and
 * visibility, and onSortClick reads to choose between kickMic and loadMicState. A
 * MicListUpdateEvent reloads the list, and a mic state result is passed to the listener set
 * through setListener before the dialog closes.
 */
package com.dorbelia.gege.room.fragment.listen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtils;
import com.bx.uiframework.base.BaseBottomSheetDialogFragment;
import com.bx.uiframework.widget.EmptyTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.DjWaitMicViewModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.DjWaitMicListModel;
import com.dorbelia.gege.model.room.MicStateModel;
import com.dorbelia.gege.model.room.RoomMicSortModel;
import com.dorbelia.gege.payload.holder.MicListUpdateEvent;
import com.dorbelia.gege.room.adapter.DjOnMicAdapter;
import com.dorbelia.gege.room.state.RoomHelper;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnMicListBottomDialog extends BaseBottomSheetDialogFragment {
    @BindView(R.id.recyclerUser)
    RecyclerView recyclerUser;
    @BindView(R.id.tvOnMicBtn)
    TextView tvOnMicBtn;
    private DjWaitMicViewModel micViewModel;
    /**
     * -1 when the "roomId" argument is absent.
     */
    private int roomId;
    // 0: not queued, 1: queued for the mic, 2: on the mic
    private int micStatus;
    private DjOnMicAdapter micAdapter;
    /**
     * Optional; it is null-checked before use.
     */
    private OnMicListCallback listener;

    public static OnMicListBottomDialog newInstance(int roomId) {
        OnMicListBottomDialog djOnMicFragment = new OnMicListBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        djOnMicFragment.setArguments(bundle);
        return djOnMicFragment;
    }

    public void setListener(OnMicListCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_on_mic_list;
    }

    @Override
    protected void initView() {
        // Requires arguments, as set by newInstance; only a missing key falls back to -1.
        roomId = getArguments().getInt("roomId", -1);
        micViewModel = LViewModelProviders.of(this, DjWaitMicViewModel.class);
        micViewModel.getDjWaitMicList().observe(this, this::onWaitMicListLoaded);
        micViewModel.getMicState().observe(this, this::onMicStateChanged);
        micViewModel.getKickMicResult().observe(this, this::onCancelSortSuccess);
        micViewModel.loadDjWaitMicList(roomId);
        micAdapter = new DjOnMicAdapter();
        recyclerUser.setAdapter(micAdapter);
        // The room's own user never gets the button, and updateOnMicButton never makes it visible
        // for them.
        if (RoomHelper.isSelfRoomUser()) {
            tvOnMicBtn.setVisibility(View.GONE);
        }
    }

    /**
     * A kick result is taken as the user leaving the queue, so the status returns to 0 and the
     * button reads the on-mic text again.
     */
    private void onCancelSortSuccess(BaseNullModel baseNullModel) {
        ToastUtils.showToast("取消排麦成功");
        micStatus = 0;
        updateOnMicButton();
    }

    /**
     * A null list keeps the current rows, but the status from the same result is still applied.
     */
    private void onWaitMicListLoaded(DjWaitMicListModel djWaitMicListModel) {
        if (djWaitMicListModel != null) {
            if (djWaitMicListModel.waitMicList != null) {
                micAdapter.setNewData(djWaitMicListModel.waitMicList);
                updateEmptyView(djWaitMicListModel.waitMicList);
            }
            micStatus = djWaitMicListModel.micStatus;
            updateOnMicButton();
        }
    }

    /**
     * Applies the new status, forwards the model to the listener if one is set, then closes the
     * dialog.
     */
    private void onMicStateChanged(MicStateModel micStateModel) {
        micStatus = micStateModel.micStatus;
        updateOnMicButton();
        if (listener != null) {
            listener.onMicStateChanged(micStateModel);
        }
        dismiss();
    }

    /**
     * Installs the empty view only for a null or empty list; a non-empty list leaves any earlier
     * one in place.
     */
    private void updateEmptyView(List<RoomMicSortModel> models) {
        if (models == null || models.isEmpty()) {
            EmptyTextView view = new EmptyTextView(context);
            view.setEmptyContent(R.string.empty_no_user_in_sort);
            micAdapter.setEmptyView(view);
        }
    }

    /**
     * Status 2 hides the button for anyone; for users other than the room's own, 1 shows the
     * cancel text and 0 the on-mic text. Any other value leaves the button as it was.
     */
    private void updateOnMicButton() {
        if (micStatus == 2) {
            tvOnMicBtn.setVisibility(View.GONE);
        } else {
            if (!RoomHelper.isSelfRoomUser()) {
                if (micStatus == 1) {
                    tvOnMicBtn.setText(R.string.cancel_of_sort);
                    tvOnMicBtn.setVisibility(View.VISIBLE);
                } else if (micStatus == 0) {
                    tvOnMicBtn.setText(R.string.on_mic);
                    tvOnMicBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick(R.id.tvOnMicBtn)
    public void onSortClick() {
        if (micStatus == 1) {
            micViewModel.kickMic(roomId);
        } else if (micStatus == 0) {
            micViewModel.loadMicState(roomId);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicListUpdateEvent(MicListUpdateEvent event) {
        // The view model is null until initView runs, so early events are ignored.
        if (micViewModel != null) {
            micViewModel.loadDjWaitMicList(roomId);
        }
    }

    public interface OnMicListCallback {
        void onMicStateChanged(MicStateModel micStateModel);
    }
}
