/*
 * Bottom-sheet dialog showing the room's weekly contribution ranking plus the current user's own
 * rank row. initView attaches the adapter, gets a RoomRankViewModel scoped to the host activity,
 * observes its weekly data and requests it for the current room id. onRankLoaded fills both the
 * list and the user's row. Taps on a ranked user and on the gift button go out through
 * OnRankActionListener, and any DialogDismissEvent closes the dialog.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.base.BaseBottomSheetDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.RoomRankViewModel;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.WeekContributeRankModel;
import com.dorbelia.gege.payload.holder.DialogDismissEvent;
import com.dorbelia.gege.room.adapter.WeekContributeRankAdapter;
import com.dorbelia.gege.room.state.RoomHelper;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeekRankDialogFragment extends BaseBottomSheetDialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvMyRankNo)
    TextView tvMyRankNo;

    @BindView(R.id.ivRankNo)
    ImageView ivRankNo;

    @BindView(R.id.viewHolder)
    View viewHolder;

    @BindView(R.id.ivMyAvatar)
    ImageView ivMyAvatar;

    @BindView(R.id.tvContributeCount)
    TextView tvContributeCount;

    @BindView(R.id.tvNeedNotes)
    TextView tvNeedNotes;

    @BindView(R.id.tvNickName)
    TextView tvNickName;

    private WeekContributeRankAdapter adapter;
    private RoomRankViewModel viewModel;
    /**
     * Optional; without it, row taps do nothing and the gift button only dismisses.
     */
    private OnRankActionListener listener;


    public static WeekRankDialogFragment newInstance() {
        return new WeekRankDialogFragment();
    }

    public void setListener(OnRankActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_week_rank;
    }

    @Override
    protected void initView() {
        adapter = new WeekContributeRankAdapter();
        recyclerView.setAdapter(adapter);
        // Scoped to the host activity rather than to this dialog, so the instance is not tied to
        // the dialog's own lifetime.
        viewModel = LViewModelProviders.of(getActivity(), RoomRankViewModel.class);
        viewModel.getWeekContribute().observe(this, weekContributeRankModel -> onRankLoaded(weekContributeRankModel));
        viewModel.loadWeekContribute(RoomHelper.getRoomId());
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
    }

    private void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        if (listener != null) {
            // Rows are assumed to hold CRoomRankModel; a null item is skipped.
            CRoomRankModel item = (CRoomRankModel) baseAdapter.getItem(position);
            if (item != null)
                listener.onRankUserClick(item.userId);
        }
    }

    /**
     * A null model leaves every view as it was.
     */
    private void onRankLoaded(WeekContributeRankModel weekContributeRankModel) {
        if (weekContributeRankModel != null) {
            adapter.setNewData(weekContributeRankModel.getRankList());
            ImageLoader.displayAvatar(ivMyAvatar, weekContributeRankModel.getHeadImg());
            tvNickName.setText(weekContributeRankModel.getNickName());
            // Zero notes contributed means the user is unranked: count and rank views are hidden,
            // the placeholder is shown, and the text gives how many notes are needed to enter.
            if (weekContributeRankModel.getContributionMusicNote() == 0) {
                tvContributeCount.setVisibility(View.GONE);
                tvMyRankNo.setVisibility(View.GONE);
                ivRankNo.setVisibility(View.GONE);
                viewHolder.setVisibility(View.VISIBLE);
                tvNeedNotes.setText(ResourceUtils.getFormattedString(R.string.need_x_note_into_rank, weekContributeRankModel.getDiffMusicNote()));
            } else {
                // Ranks 1 to 3 get medal images and hide the number; any other rank shows as plain
                // text, so rank 7 shows "7".
                if (weekContributeRankModel.getOwnRankNo() == 1) {
                    tvMyRankNo.setVisibility(View.GONE);
                    ivRankNo.setVisibility(View.VISIBLE);
                    ivRankNo.setImageResource(R.drawable.room_ranking_frist);
                } else if (weekContributeRankModel.getOwnRankNo() == 2) {
                    tvMyRankNo.setVisibility(View.GONE);
                    ivRankNo.setVisibility(View.VISIBLE);
                    ivRankNo.setImageResource(R.drawable.room_ranking_second);
                } else if (weekContributeRankModel.getOwnRankNo() == 3) {
                    tvMyRankNo.setVisibility(View.GONE);
                    ivRankNo.setVisibility(View.VISIBLE);
                    ivRankNo.setImageResource(R.drawable.room_ranking_third);
                } else {
                    tvMyRankNo.setVisibility(View.VISIBLE);
                    ivRankNo.setVisibility(View.GONE);
                    tvMyRankNo.setText(String.valueOf(weekContributeRankModel.getOwnRankNo()));
                }
                if (weekContributeRankModel.getOwnRankNo() == 1) {
                    tvNeedNotes.setVisibility(View.GONE);
                    tvContributeCount.setText(ResourceUtils.getFormattedString(R.string.contribution_x_note, weekContributeRankModel.getContributionMusicNote()));
                } else if (weekContributeRankModel.getOwnRankNo() > 100) {
                    tvContributeCount.setText(ResourceUtils.getFormattedString(R.string.need_x_note_into_rank, weekContributeRankModel.getDiffMusicNote()));
                }
                tvContributeCount.setText(ResourceUtils.getFormattedString(R.string.contribution_x_note, weekContributeRankModel.getContributionMusicNote()));
                tvNeedNotes.setText(ResourceUtils.getFormattedString(R.string.need_x_note_beyond, weekContributeRankModel.getDiffMusicNote(), weekContributeRankModel.getLastRank()));


            }
        }
    }

    /**
     * The dialog closes before the listener runs, so the gift flow opens after the sheet has been
     * dismissed.
     */
    @OnClick(R.id.btnSendGift)
    public void onBtnSendGiftClick() {
        dismiss();
        if (listener != null)
            listener.onSendGift();
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Delivered on the main thread because dismiss touches UI; any DialogDismissEvent closes this
     * dialog, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogDismissEvent(DialogDismissEvent event) {
        dismiss();
    }


    /**
     * onRankUserClick receives the userId of the tapped row.
     */
    public interface OnRankActionListener {
        void onSendGift();

        void onRankUserClick(String targetUserId);
    }
}
