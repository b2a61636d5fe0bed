/*
 * Shows a room's resident singers in a bottom sheet, in one of two modes chosen in initView by
 * RoomHelper.isSelfRoomUser(). For a self-room user the bottom bar is hidden and the list is
 * loaded with loadResidentList. onResidentsRefreshed then requests a detail page, and rows can be
 * acted on by child clicks and removed by long press. For other users the bottom bar is shown with
 * the user's own rank, profile and apply button, and detail pages are loaded directly.
 * onResidentListLoaded handles every detail page, using pageNum to tell the first page from later
 * ones and keeping myInfo for the apply button; view-model results arrive through LiveData
 * observers that remove rows or reset the page.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserSession;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.infrastructure.utils.ToastUtils;
import com.bx.uiframework.base.BaseBottomSheetDialogFragment;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.QuickAdapter;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.ResidentListModel;
import com.dorbelia.gege.model.room.ResidentModel;
import com.dorbelia.gege.viewmodel.ResidentViewModel;
import com.dorbelia.gege.room.adapter.ResidentAdapter;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.view.UserLevelView;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 驻场页面
 *
 */
public class OnSiteDialogFragment extends BaseBottomSheetDialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;
    /**
     * Its visibility doubles as the mode flag: onResidentListLoaded reads and shows myInfo only
     * while this bar is visible, and initView makes it visible only for non-self-room users.
     */
    @BindView(R.id.rlBottom)
    ConstraintLayout rlBottom;

    @BindView(R.id.tvMyIndex)
    TextView tvMyIndex;
    @BindView(R.id.indexViewHolder)
    View indexViewHolder;
    @BindView(R.id.ivMyAvatar)
    ImageView ivMyAvatar;
    @BindView(R.id.tvMyNickName)
    TextView tvMyNickName;
    @BindView(R.id.myUserLevel)
    UserLevelView myUserLevel;
    @BindView(R.id.tvSiteDays)
    TextView tvSiteDays;
    @BindView(R.id.stvApplyState)
    SuperTextView stvApplyState;

    private ResidentViewModel viewModel;
    private ResidentAdapter residentAdapter;
    /**
     * Zero-based detail page index; it starts at 0, loadNextPage advances it, and
     * resetPageAndRefresh and onApplyJoinSuccess set it back to 0.
     */
    private int pageNum;
    private int roomId;

    /**
     * The current user's own entry from the latest detail page; it stays null until one arrives,
     * so the apply-state methods do nothing until then.
     */
    private ResidentModel myInfo;
    private OnSiteListener listener;

    /**
     * Only creates a plain instance; no arguments or listener are set here.
     */
    public static OnSiteDialogFragment adjustPeekHeight() {
        return new OnSiteDialogFragment();
    }

    /**
     * Chooses the action from the clicked child view's id; the avatar click goes to the listener,
     * and any other id does nothing.
     */
    private void onItemChildClick(QuickAdapter adapter, View view, int position) {
        ResidentModel residentModel = (ResidentModel) adapter.getItem(position);
        if (residentModel == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.stvIgnore) {
            // The row position travels with the user id; the count observers registered in
            // initView, removeResidentAndNotify and removeResidentAt, each take a position and
            // remove that row.
            viewModel.enterRoomWithCount(roomId, residentModel.userId, position);
        } else if (id == R.id.stvAgree) {
            viewModel.enterRoom(roomId, residentModel.userId);
        } else if (id == R.id.ivAvatar) {
            if (listener != null) {
                listener.onAvatarClick(residentModel.userId);
            }
        }
    }

    /**
     * Child clicks are wired in both modes, but long-press removal only for a self-room user.
     * Load-more starts off and is switched on by onResidentListLoaded after a full first page.
     */
    private void initAdapterListeners() {
        residentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        if (RoomHelper.isSelfRoomUser()) {
            residentAdapter.setOnItemChildLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
        }
        residentAdapter.setLoadMoreEnabled(false);
    }

    /**
     * Returns true in every case, also when the item is null or is the owner and no dialog
     * appears. The owner row, flagged in onResidentListLoaded, cannot be removed this way.
     */
    private boolean onItemLongClick(QuickAdapter adapter, View view, int position) {
        ResidentModel residentModel = (ResidentModel) adapter.getItem(position);
        if (residentModel != null && !residentModel.isOwner) {
            DialogUtils.createNoTitleCommitDialog(context, "确定移出该驻场歌手吗？",
                    ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.sure), null,
                    view1 -> {
                        onRemoveMember(residentModel, position, view1);
                    }).show();
        }
        return true;
    }

    /**
     * Asks the view model to remove the resident at this position, then reports an event chosen by
     * room type. For a room that is neither KTV nor listen, the early return skips only the
     * reporting, since the request was already sent.
     */
    private void onRemoveMember(ResidentModel residentModel, int position, View view1) {
        viewModel.setOnlineCount(roomId, residentModel.userId, position);
        //embed point
        String event = "";
        if (RoomHelper.isKtvOrPrivateKtv()) {
            event = "event_ktv_delete_member_click";
        } else if (RoomHelper.isListenRoom()) {
            event = "event_listen_song_delete_member_click";
        } else {
            return;
        }
        AnalyticsReporter.onEvent(event);
    }

    /**
     * Only shows the empty state and never hides it; onResidentsRefreshed hides it by calling
     * evEmpty.hide().
     */
    private void updateEmptyView() {
        List<ResidentModel> items = residentAdapter.getItems();
        if (CollectionUtils.isNullOrEmpty(items)) {
            evEmpty.showTextState(ResourceUtils.getString(R.string.no_data), 140);
        }
    }

    /**
     * Maps status to the button: 0 shows the apply text in one colour, 1 the applying text, and 2
     * the exit text with the resident days shown. Other values leave the views as they were.
     */
    private void updateApplyState() {
        if (myInfo == null) {
            return;
        }
        if (myInfo.status == 0) {
            stvApplyState.setText(R.string.resident_apply);
            tvSiteDays.setVisibility(View.GONE);
            stvApplyState.setSolid(ResourceUtils.getColor(R.color.color_FF8080));
        } else if (myInfo.status == 1) {
            tvSiteDays.setVisibility(View.GONE);
            stvApplyState.setText(R.string.applying);
            stvApplyState.setSolid(ResourceUtils.getColor(R.color.color_B5B5B5));
        } else if (myInfo.status == 2) {
            tvSiteDays.setVisibility(View.VISIBLE);
            stvApplyState.setText(R.string.exit);
            stvApplyState.setSolid(ResourceUtils.getColor(R.color.color_B5B5B5));
            tvSiteDays.setText(myInfo.residentDays);
        }
    }

    /**
     * pageNum grows before the request, so the returned page reaches onResidentListLoaded with
     * pageNum above 0 and skips the owner insert and the load-more setup.
     */
    private void loadNextPage() {
        pageNum++;
        viewModel.loadResidentDetail(roomId, pageNum);
    }

    public void setListener(OnSiteListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_on_site;
    }

    /**
     * Order matters: the adapter must exist before initAdapterListeners, and the view model before
     * its observers are attached and the first load is sent.
     */
    @Override
    protected void initView() {
        roomId = RoomHelper.getRoomId();

        // Starts with no data; rows come only from the observers below.
        residentAdapter = new ResidentAdapter(null);
        recyclerView.setAdapter(residentAdapter);

        // Lets the empty view swap with the list when it shows or hides its state.
        evEmpty.setViewsToToggle(recyclerView);

        initAdapterListeners();

        viewModel = LViewModelProviders.of(this, ResidentViewModel.class);

        // Detail pages feed onResidentListLoaded in both modes.
        viewModel.getResidentDetail().observe(this, this::onResidentListLoaded);
        if (RoomHelper.isSelfRoomUser()) {
            rlBottom.setVisibility(View.GONE);
            viewModel.getResidentList().observe(this, this::onResidentsRefreshed);
            viewModel.getResidentCount().observe(this, this::removeResidentAndNotify);
            viewModel.getLeaveResult().observe(this, this::onApplyJoinSuccess);
            viewModel.getOnlineCount().observe(this, this::removeResidentAt);

            // The list result reaches onResidentsRefreshed, which then requests the detail page,
            // so in this mode the detail arrives after the list rows are set.
            viewModel.loadResidentList(roomId);
        } else {
            rlBottom.setVisibility(View.VISIBLE);

            viewModel.getEnterResult().observe(this, this::onApplySubmitted);
            viewModel.getKickResult().observe(this, this::onLeaveRoomResult);

            // pageNum is still 0 here, so the first response inserts the owner.
            viewModel.loadResidentDetail(roomId, pageNum);
        }
    }

    @OnClick({R.id.stvApplyState})
    public void onApplyStateClick() {
        if (myInfo == null) {
            return;
        }
        if (myInfo.status == 0) {
            viewModel.leaveRoom(roomId);
            //embed point
            String event = "";
            if (RoomHelper.isKtvOrPrivateKtv()) {
                event = "event_ktv_apply_for_join_click";
            } else if (RoomHelper.isListenRoom()) {
                event = "event_listen_song_apply_for_join_click";
            } else {
                return;
            }
            AnalyticsReporter.onEvent(event);
        } else if (myInfo.status == 2) {
            // Only the exit button has a handler, which goes through onExitConfirm to
            // kickResident; the other button is given null.
            DialogUtils.createFourTextCommitDialog(context, ResourceUtils.getString(R.string.exit_resident_query),
                    ResourceUtils.getFormattedString(R.string.already_resident_x_days, myInfo.residentDays),
                    "退出", "不退出了",
                    view1 -> onExitConfirm(view1),
                    null).show();
        }
    }

    private void onExitConfirm(View view1) {
        viewModel.kickResident(roomId);
    }

    @OnClick({R.id.ivHelp})
    public void onHelpClick() {
        DialogUtils.createLeftAlignedSingleButtonDialog(context,
                ResourceUtils.getString(R.string.resident_instruction_title),
                ResourceUtils.getString(R.string.resident_instruction),
                ResourceUtils.getString(R.string.i_know),
                null).show();
    }

    /**
     * Does nothing before initView has created the view model. Otherwise it starts again from page
     * 0 by reloading the list; in self-room mode, onResidentsRefreshed then requests the detail
     * page.
     */
    public void resetPageAndRefresh() {
        if (viewModel != null) {
            pageNum = 0;
            viewModel.loadResidentList(roomId);
        }
    }

    /**
     * Callbacks to the host; every call to onResidentCountChanged in this class passes -1.
     */
    public interface OnSiteListener {
        void onResidentCountChanged(int change);

        void onAvatarClick(String userId);
    }

    /**
     * Handles one detail page. Example: a first page with 20 singers appends them, marks load-more
     * complete and registers loadNextPage, while a page with 7 singers appends them and ends
     * load-more. A page with no singers leaves load-more as it was.
     */
    private void onResidentListLoaded(ResidentListModel residentListModel) {
        if (residentListModel != null) {

            if (pageNum == 0 && residentListModel.getOwner() != null) {
                // Gives the owner a divider only when rows already exist, as in self-room mode,
                // where onResidentsRefreshed has set the list first.
                if (residentAdapter.getItemCount() > 0) {
                    residentListModel.getOwner().showDivider = true;
                }
                residentListModel.getOwner().isOwner = true;
                residentAdapter.insertItem(residentListModel.getOwner());
            }

            List<ResidentModel> list = residentListModel.getSingerList();
            if (!CollectionUtils.isNullOrEmpty(list)) {
                residentAdapter.addItems(list);
                // 20 or more singers count as a full page that may be followed by another; fewer
                // means the end.
                if (list.size() >= 20) {
                    residentAdapter.loadMoreComplete();

                    // Registers the load-more callback once, on the first page, so later pages do
                    // not add it again.
                    if (pageNum == 0) {
                        residentAdapter.enableLoadMore(() -> {
                            loadNextPage();
                        }, recyclerView);
                    }
                } else {
                    residentAdapter.loadMoreEnd();
                    residentAdapter.setLoadMoreEnabled(false);
                }
            }
            if (rlBottom.getVisibility() == View.VISIBLE) {
                myInfo = residentListModel.getMyInfo();
                if (myInfo != null) {
                    // A positive rank is shown as a number. A rank of 0 or below shows the
                    // placeholder instead, and tvMyIndex is kept INVISIBLE so its space stays.
                    if (myInfo.rank > 0) {
                        tvMyIndex.setVisibility(View.VISIBLE);
                        indexViewHolder.setVisibility(View.GONE);
                        tvMyIndex.setText(String.valueOf(myInfo.rank));
                    } else {
                        tvMyIndex.setVisibility(View.INVISIBLE);
                        indexViewHolder.setVisibility(View.VISIBLE);
                    }

                    ImageLoader.displayAvatar(ivMyAvatar, myInfo.headImg);
                    tvMyNickName.setText(myInfo.nickName);
                    tvMyNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            myInfo.gender == 1 ? R.drawable.room_men_icon : R.drawable.room_women_icon, 0);
                    // Listen rooms show the DJ level, and other rooms the singer level.
                    if (RoomHelper.isListenRoom()) {
                        myUserLevel.setDJLevelDesc(myInfo.djLevel);
                    } else {
                        myUserLevel.setSingerLevelDesc(myInfo.starLevel);
                    }

                    updateApplyState();
                }
            }
        }
        // Runs even for a null response, so an empty adapter still shows the empty state.
        updateEmptyView();
    }

    /**
     * Hides the empty state and marks every row status 1 before it is shown. It then replaces the
     * adapter's rows with the list and requests the detail page at the current pageNum.
     */
    private void onResidentsRefreshed(List<ResidentModel> list) {
        evEmpty.hide();
        if (!CollectionUtils.isNullOrEmpty(list)) {
            for (ResidentModel o : list) {
                o.status = 1;
            }
        }
        residentAdapter.setItems(list);
        viewModel.loadResidentDetail(roomId, pageNum);
    }

    /**
     * Removes the row only when the position is below the item count; the listener gets -1 and the
     * empty state is checked even when nothing was removed.
     */
    private void removeResidentAndNotify(int position) {
        if (residentAdapter != null && residentAdapter.getItemCount() > position) {
            residentAdapter.removeItem(position);
        }
        if (listener != null) {
            listener.onResidentCountChanged(-1);
        }
        updateEmptyView();
    }

    /**
     * Same bound check as removeResidentAndNotify, but the listener is not told.
     */
    private void removeResidentAt(int position) {
        if (residentAdapter != null && residentAdapter.getItemCount() > position) {
            residentAdapter.removeItem(position);
        }
        updateEmptyView();
    }

    /**
     * Restarts at page 0, reloads the list and tells the listener -1, then reports an event for
     * KTV or listen rooms only.
     */
    private void onApplyJoinSuccess(BaseNullModel baseNullModel) {
        //申请加入驻场成功，刷新列表
        if (viewModel != null) {
            pageNum = 0;
            viewModel.loadResidentList(roomId);
        }
        if (listener != null) {
            listener.onResidentCountChanged(-1);
        }
        //embed point
        String event = "";
        if (RoomHelper.isKtvOrPrivateKtv()) {
            event = "event_ktv_apply_for_join_success_click";
        } else if (RoomHelper.isListenRoom()) {
            event = "event_listen_song_apply_for_join_success_click";
        } else {
            return;
        }
        AnalyticsReporter.onEvent(event);
    }

    //================================================================
    //申请驻场入口
    //================================================================
    private void onApplySubmitted(BaseNullModel response) {
        // Sets the local status to 1 without reloading, so the button shows the applying state at
        // once.
        if (myInfo != null) {
            myInfo.status = 1;
            updateApplyState();
        }
        ToastUtils.showToast("驻场申请已提交，等待房主审核");
    }

    private void onLeaveRoomResult(BaseNullModel response) {
        // Resets the local status to 0, then removes the first row whose user is the current user.
        // The break stops the loop right after that removal, so it never walks the shifted list.
        if (myInfo != null) {
            myInfo.status = 0;
            updateApplyState();
        }
        if (residentAdapter != null) {
            List<ResidentModel> items = residentAdapter.getItems();
            if (!CollectionUtils.isNullOrEmpty(items)) {
                for (int i = 0; i < items.size(); i++) {
                    if (UserSession.isCurrentUser(items.get(i).userId)) {
                        residentAdapter.removeItem(i);
                        break;
                    }
                }
            }
        }
        updateEmptyView();
        //embed point
        String event = "";
        if (RoomHelper.isKtvOrPrivateKtv()) {
            event = "event_ktv_leave_room_click";
        } else if (RoomHelper.isListenRoom()) {
            event = "event_listen_song_leave_room_click";
        } else {
            return;
        }
        AnalyticsReporter.onEvent(event);
    }
}
