/*
 * Shows a grid of rooms for one room type, loaded page by page from HomeViewModel with
 * pull-to-refresh and load-more. Loads go through registerEventBus: immediately in initData for
 * the ALL type, and for any type when the fragment becomes visible after creation or gets a
 * throttled RoomListRefreshEvent. Every result lands in showRoomList, which uses the shared
 * pageIndex to decide whether to replace or append rows and which indicator to close. Tapping a
 * room first asks the server for the user's open room. If that is a different room, the user is
 * offered the choice to close it before entering the tapped one.
 */
package com.dorbelia.gege.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.log.AppLog;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.common.utils.TimeUtils;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.util.ClickFilter;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.net.api.RoomSongApi;
import com.dorbelia.gege.viewmodel.HomeViewModel;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.event.RoomListRefreshEvent;
import com.dorbelia.gege.model.HomeRoomModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomOpenModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.adapter.RoomGridAdapter;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import leavesc.hello.library.http.BaseSubscriber;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;
import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大厅列表
 */

public class RoomListFragment extends BaseFragment2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;

    /**
     * Room type from the arguments; it is sent with every page request and compared with
     * RoomTemplate types to pick the empty-state art.
     */
    private int roomType;

    /**
     * Zero-based page being shown or requested: 0 means replace the list, and anything higher
     * means append.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    private HomeViewModel viewModel;
    private RoomGridAdapter adapter;

    /**
     * Optional host callback; it may be null, and every use checks for that.
     */
    private ListenCallback listener;

    /**
     * 当前选中的房间
     */
    private RoomBasicModel selectedRoom;

    /**
     * visibleToUser gates refresh events, created marks that initData has run so visibility
     * changes may load, and lastRefreshTime is the moment used to throttle refresh events.
     */
    private boolean visibleToUser;
    private boolean created;
    private long lastRefreshTime;

    public static RoomListFragment newInstance(int roomType) {
        RoomListFragment fragment = new RoomListFragment();
        Bundle args = new Bundle();
        args.putInt("roomType", roomType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        roomType = arguments.getInt("roomType");
    }

    public void setListener(ListenCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        created = true;
        // Two-column grid with 8dp spacing between items.
        ViewUtils.initGridSpacing(recyclerView, 2, 0, ScreenUtils.dpToPx(8.0F), 0);
        adapter = new RoomGridAdapter();
        recyclerView.setAdapter(adapter);

        evEmpty.setViewsToToggle(recyclerView);

        // 只有全部分类不需要延迟请求
        if (roomType == RoomTemplate.ALL.getType()) {
            registerEventBus();
        }

        adapter.setOnItemClickListener(this::onItemClick);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page, so showRoomList replaces the list
                // instead of appending.
                pageIndex = 0;
                viewModel.loadHomeRoom(pageIndex, pageSize, roomType);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The index is advanced before the request; showRoomList steps it back if this
                // page fails.
                pageIndex++;
                viewModel.loadHomeRoom(pageIndex, pageSize, roomType);
            }
        });
    }

    /**
     * Creates the view model and its observer only on the first call, so repeated calls just
     * request pageIndex again without adding observers. Callers reset pageIndex to 0 first when
     * they want a fresh list.
     */
    private void registerEventBus() {
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, HomeViewModel.class);
            viewModel.getHomeRoom().observe(this, model -> {
                showRoomList(model);
            });
        }

        viewModel.loadHomeRoom(pageIndex, pageSize, roomType);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 重新刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomListRefreshEvent(RoomListRefreshEvent event) {
        long curTime = System.currentTimeMillis();
        // Refresh events are throttled: with the last stamp at t=0, an event at t=30 s only
        // updates the stamp, while one at t=61 s reloads page 0. Events that arrive while hidden
        // never reload.
        if (visibleToUser && (curTime - lastRefreshTime) > 60 * 1000) {
            pageIndex = 0;
            registerEventBus();
        }
        // The stamp is updated even when no reload happened, so events arriving every 30 s keep
        // pushing the next allowed reload further out.
        lastRefreshTime = curTime;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog.log("visible == " + isVisibleToUser + ", create ==  " + created + ", mtype == " + roomType);
        // Before initData runs, the views and adapter do not exist, so visibility hints are
        // ignored until created is set. After that, every time the page becomes visible it reloads
        // from page 0.
        if (isVisibleToUser && created) {
            pageIndex = 0;
            registerEventBus();
        }
    }

    /**
     * 设置可视化
     */
    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        // Resetting the stamp means a refresh event arriving within 60 s of becoming visible is
        // ignored.
        lastRefreshTime = System.currentTimeMillis();
    }

    private void onListenButtonClick(View view) {
        if (listener != null) {
            listener.onEmptyButtonClick();
        }
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Drops rapid repeat taps so only one room-open query starts.
        if (ClickFilter.isFastClick()) {
            return;
        }
        // Kept in a field because the async callbacks and quitRoom all enter this room later.
        selectedRoom = (RoomBasicModel) adapter.getItem(position);
        if (selectedRoom == null) {
            return;
        }

        // 先查询用户活跃的房间
        disposables.add(RoomSongApi.getRoomOpenInfo()
                .subscribeWith(new BaseSubscriber<>(new RequestCallback<RoomOpenModel>() {
                    @Override
                    public void onSuccess(RoomOpenModel data) {
                        handleOpen(data);
                    }

                    @Override
                    public void onError(BaseException e) {
                        // If the open-room query fails, the tapped room is entered without any
                        // check.
                        RoomActivity.startRoom(getActivity(), selectedRoom);
                    }

                    public void handleOpen(RoomOpenModel body) {
                        // A successful call with no body leaves the user where they are.
                        if (body == null) {
                            return;
                        }
                        RoomBasicModel openRoomInfo = body.openRoomInfo;
                        // Enter directly when the user has no open room, when the open room is the
                        // tapped room itself, or when its id is 0.
                        if (openRoomInfo == null || openRoomInfo.getRoomId() == selectedRoom.getRoomId()
                                || openRoomInfo.getRoomId() == 0) {
                            RoomActivity.startRoom(getActivity(), selectedRoom);
                            return;
                        }

                        // The message stays empty when RoomHelper reports a KTV or private KTV
                        // template. Otherwise it warns that entering will close the user's room,
                        // with listen-room wording for LISTEN.
                        String text = "";
                        if (RoomHelper.getRoomTemplate() != RoomTemplate.KTV &&
                                RoomHelper.getRoomTemplate() != RoomTemplate.PRIVATE_KTV) {
                            if (RoomHelper.getRoomTemplate() == RoomTemplate.LISTEN) {
                                text = "你的听歌房开启中\n进入其它房间会关闭你的房间";
                            } else {
                                text = "你的房间开启中\n进入其它房间会关闭你的房间";
                            }
                        }

                        // Cancel does nothing. Confirm closes the user's open room, and the tapped
                        // room is entered only after that close succeeds.
                        DialogUtils.createNoTitleCommitDialog(context, text, ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.enter), null,
                                v -> enterRoom(openRoomInfo, v)).show();
                    }

                    private void enterRoom(RoomBasicModel data, View v) {
                        quitRoom(data.getRoomId());
                    }
                })));
    }

    private void quitRoom(int roomId) {
        disposables.add(RoomSongApi.closeRoom(roomId)
                .subscribeWith(new BaseSubscriber<>(new RequestCallback<BaseNullModel>() {
                    @Override
                    public void onSuccess(BaseNullModel data) {
                        handleCloseResult(data);
                    }

                    @Override
                    public void onError(BaseException e) {
                        // When the close fails, the tapped room is not entered.
                        ToastUtils.showToast("");
                    }

                    public void handleCloseResult(BaseNullModel body) {
                        RoomActivity.startRoom(getActivity(), selectedRoom);
                    }
                })));
    }

    private void showRoomList(HomeRoomModel model) {
        if (model != null) {
            if (model.getRoomList() != null) {
                // Page 0 replaces the adapter data, and later pages are appended.
                if (pageIndex == 0) {
                    adapter.setNewData(model.getRoomList());
                } else {
                    adapter.addData(model.getRoomList());
                }
            }

            if (model.getRoomList() != null) {
                // Load-more stays on only after a full page: with pageSize 10, 10 rooms keep it on
                // and 7 turn it off.
                refreshLayout.setEnableLoadMore(model.getRoomList().size() >= pageSize);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }

            // Only a first-page result settles the refresh indicator and the empty state; later
            // pages only finish load-more.
            if (pageIndex == 0) {
                refreshLayout.finishRefresh();
                if (model.getRoomList() == null || model.getRoomList().size() == 0) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                }
            } else {
                refreshLayout.finishLoadMore();
            }

            if (listener != null) {
                // The host gets the listen sheet id after every successful page, first or later.
                listener.onListenSheetLoaded(model.getListenSheetId());
            }
        } else {
            // A null model is treated as a failed load.
            if (pageIndex == 0) {
                refreshLayout.finishRefresh();
                showEmptyView(true);
            } else {
                // The failed page is asked for again by the next load-more.
                pageIndex--;
                refreshLayout.finishLoadMore();
            }
        }
    }

    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            // Night time takes priority over room type: it shows the listen image and a button
            // that forwards to the host's onEmptyButtonClick.
            if (TimeUtils.isNight()) {
                evEmpty.showImageState(R.drawable.empty_home_listen, R.string.empty_room_at_night, 100);
                evEmpty.showRefreshButton(R.string.listen_one, this::onListenButtonClick);
            } else if (roomType == RoomTemplate.KTV.getType()
                    || roomType == RoomTemplate.ALL.getType()) {
                evEmpty.showImageState(R.drawable.empty_home_ktv, R.string.empty_room_ktv, 100);
            } else if (roomType == RoomTemplate.LISTEN.getType()) {
                evEmpty.showImageState(R.drawable.empty_home_special, R.string.empty_room_listen, 100);
            } else {
                evEmpty.showImageState(R.drawable.empty_room_list, R.string.no_data, 100);
            }
        } else {
            evEmpty.hide();
        }
    }

    /**
     * Host callbacks: onEmptyButtonClick comes from the night empty-state button, and
     * onListenSheetLoaded fires after each loaded page.
     */
    interface ListenCallback {
        void onEmptyButtonClick();

        void onListenSheetLoaded(int listenSheetId);
    }
}
