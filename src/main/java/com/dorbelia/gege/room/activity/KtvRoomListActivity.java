/*
 * Shows a two-column grid of rooms of one type, KTV or listen, with pull-to-refresh and load-more
 * driven by the SmartRefreshLayout. handleIntent picks roomType, initView sets the global room
 * template and the title bar, and initData links the view model's LiveData to updateRoomList and
 * requests page 0. Each update also sets the toolbar's right button to "my room" or "create room"
 * from the returned room id, and a SequenceHolder event updates that button the same way.
 */
package com.dorbelia.gege.room.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.payload.holder.SequenceHolder;
import com.dorbelia.gege.viewmodel.RoomListViewModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomListModel;
import com.dorbelia.gege.room.adapter.RoomGridAdapter;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：聊天室列表
 */
public class KtvRoomListActivity extends GegeBaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;

    /**
     * Zero-based page: refresh resets it to 0 and load-more increments it; 0 makes updateRoomList
     * replace the list.
     */
    private int page;
    private int pageSize = 10;
    /**
     * Created in initView and reused by requestRoomById to change the right-hand button.
     */
    private ToolbarWrapper titleBar;
    private RoomGridAdapter adapter;
    private RoomListViewModel viewModel;

    private int roomType;

    @Override
    protected void handleIntent(Intent intent) {
        // Falls back to the KTV type when the extra is absent.
        roomType = intent.getIntExtra("roomType", RoomTemplate.KTV.getType());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void initView() {
        // Any other type is coerced to KTV for titles and requests, but that branch does not call
        // setRoomTemplate, so RoomHelper keeps whatever template it had.
        if (roomType == RoomTemplate.KTV.getType()) {
            RoomHelper.setRoomTemplate(RoomTemplate.KTV);
            titleBar = ToolbarWrapper.wrap(this).showBackIcon().setCenterTitle(RoomTemplate.KTV.getName());
        } else if (roomType == RoomTemplate.LISTEN.getType()) {
            RoomHelper.setRoomTemplate(RoomTemplate.LISTEN);
            titleBar = ToolbarWrapper.wrap(this).showBackIcon().setCenterTitle(RoomTemplate.LISTEN.getName());
        } else {
            roomType = RoomTemplate.KTV.getType();
            titleBar = ToolbarWrapper.wrap(this).showBackIcon().setCenterTitle(RoomTemplate.KTV.getName());
        }
    }

    @Override
    protected void initData() {
        ViewUtils.initGridSpacing(recyclerView, 2, 0, ScreenUtils.dpToPx(8.0F), ScreenUtils.dpToPx(12.0F));
        adapter = new RoomGridAdapter();
        recyclerView.setAdapter(adapter);
        evEmpty.setViewsToToggle(recyclerView);
        viewModel = LViewModelProviders.of(this, RoomListViewModel.class);
        viewModel.getRoomListUpdate().observe(this, data -> updateRoomList(data));
        // Initial load with page 0 from its default value.
        viewModel.refreshRoomList(roomType, page);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; updateRoomList then sees a non-zero page and
                // appends.
                page++;
                viewModel.refreshRoomList(roomType, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the next result replace the list and end the refresh
                // animation.
                page = 0;
                viewModel.refreshRoomList(roomType, page);
            }
        });
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * A positive roomId gives the "my room" label and any other value gives "create room"; either
     * way the click passes the id and current roomType to RoomCreateActivity.
     */
    private void requestRoomById(int roomId) {
        titleBar.setRightText(ResourceUtils.getString(roomId > 0 ? R.string.my_room : R.string.create_room), view -> onCreateRoomClick(roomId, view));
    }

    private void onCreateRoomClick(int roomId, View view) {
        RoomCreateActivity.start(activity, roomId, roomType);
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        RoomBasicModel model = (RoomBasicModel) adapter.getItem(position);
        if (model != null) {
            // The template comes from each room's own type rather than from roomType, so the
            // opened room matches the item tapped.
            RoomHelper.setRoomTemplate(RoomTemplate.templateOf(model.getRoomType()));
            RoomActivity.startRoom(activity, model);
        }
    }

    /**
     * Page 0 replaces the list even when it is null, and later pages append only non-null lists.
     * Example: page 0 with 4 rooms replaces the grid, turns load-more off and hides the empty
     * view; page 0 with null data leaves the adapter alone, finishes the refresh and shows the
     * empty view.
     */
    private void updateRoomList(RoomListModel data) {
        if (data != null) {
            if (page == 0) {
                adapter.setNewData(data.getList());
            } else if (data.getList() != null) {
                adapter.addData(data.getList());
            }
            requestRoomById(data.getRoomId());
        }

        if (data != null && data.getList() != null) {
            refreshLayout.setEnableLoadMore(data.getList().size() >= pageSize);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        if (page == 0) {
            refreshLayout.finishRefresh();
            if (data == null || data.getList() == null || data.getList().size() == 0) {
                setEmptyViewVisible(true);
            } else {
                setEmptyViewVisible(false);
            }
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            // Shows the empty-list image and message; the third argument is passed through as
            // given.
            evEmpty.showImageState(R.drawable.empty_room_list, R.string.empty_chat_room, 169);
        } else {
            evEmpty.hide();
        }
    }

    /**
     * The payload's sequence is treated as the user's room id, so the toolbar button can change
     * without reloading the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicOnOrOffEvent(SequenceHolder payload) {
        requestRoomById(payload.getSequence());
    }
}
