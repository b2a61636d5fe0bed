/*
 * Lets the user pick one music sheet from a paged three-column grid. A synthetic first entry opens
 * the import screen instead of being selectable. The view model's LiveData feeds updateSheets,
 * which replaces the list on page 0 (prepending the import entry) and appends on later pages; the
 * adapter's load-more callback advances page and requests the next page. A MusicImportEvent
 * reloads from page 0. The confirm button posts the checked sheet as a MusicSheetHolder and closes
 * the screen.
 */
package com.dorbelia.gege.room.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.infrastructure.utils.ToastUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.event.MusicImportEvent;
import com.dorbelia.gege.payload.holder.MusicSheetHolder;
import com.dorbelia.gege.viewmodel.SelectSheetViewModel;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.room.CreateSelectSheetModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.room.adapter.MusicSheetAdapter;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.ui.activity.user.ImportMusicActivity;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：选择歌单
 */
public class CreateRoomSelectSheetActivity extends GegeBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvOpenRoom)
    TextView tvOpenRoom;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;

    /**
     * Initial selection handed to the adapter; it stays 0 when the launch intent has no "sheetId"
     * extra.
     */
    private int sheetId;
    /**
     * Zero-based page index; 0 means the next result replaces the list rather than appending.
     */
    private int page;
    /**
     * A page holding at least this many items is taken to mean more pages may follow.
     */
    private int pageSize = 20;
    private SelectSheetViewModel viewModel;
    private MusicSheetAdapter adapter;

    public static void start(Context context, int sheetId) {
        Intent intent = new Intent(context, CreateRoomSelectSheetActivity.class);
        intent.putExtra("sheetId", sheetId);
        context.startActivity(intent);
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Once the first page has loaded, position 0 holds the import entry, so tapping it opens
        // ImportMusicActivity with argument 2 instead of checking it.
        if (position == 0) {
            ImportMusicActivity.start(activity, 2);
        } else {
            RoomMusicSheetModel model = (RoomMusicSheetModel) adapter.getItem(position);
            if (model != null) {
                // Real sheets record both the adapter position and the sheet id as the current
                // choice.
                this.adapter.setChecked(position, model.getMusicSheetId());
            }
        }
    }

    /**
     * Null data changes nothing, not even the load-more state. An empty list leaves the old items
     * but ends load-more. Example: page 0 with 25 sheets becomes the import entry plus 25 and
     * keeps load-more on; page 0 with 5 sheets shows the import entry plus 5 and ends load-more.
     */
    private void updateSheets(CreateSelectSheetModel data) {
        boolean hasNextPage = false;
        if (data != null) {
            if (!CollectionUtils.isNullOrEmpty(data.getList())) {
                if (page == 0) {
                    adapter.setNewData(data.getList());
                    RoomMusicSheetModel sheetModel = new RoomMusicSheetModel();
                    sheetModel.setName("快速导入网易云歌单");
                    // Inserted after setNewData so it sits ahead of the server's sheets; appended
                    // pages never add it again.
                    adapter.addItem(0, sheetModel);
                } else {
                    adapter.addData(data.getList());
                }
                if (data.getList().size() >= pageSize) {
                    hasNextPage = true;
                }
            }
            if (hasNextPage) {
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }

    }

    /**
     * The page is advanced before the request and is not rolled back if the request fails.
     */
    private void loadNextPage() {
        page++;
        viewModel.loadSelectSheet(page);
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent.hasExtra("sheetId")) {
            sheetId = intent.getIntExtra("sheetId", -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_select_sheet;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this).showBackIcon().setCenterTitle("选择歌单");
    }

    @Override
    protected void initData() {
        tvOpenRoom.setText(R.string.sure);
        // Three columns with 9 dp and 18 dp spacing values.
        ViewUtils.initGridSpacing(recyclerView, 3, 0, ScreenUtils.dpToPx(9.0F), ScreenUtils.dpToPx(18.0F));
        // The adapter gets the incoming sheetId at construction.
        adapter = new MusicSheetAdapter(sheetId);
        recyclerView.setAdapter(adapter);
        evEmpty.setViewsToToggle(recyclerView);
        viewModel = LViewModelProviders.of(this, SelectSheetViewModel.class);
        viewModel.getSelectSheet().observe(this, data -> updateSheets(data));
        // Requests page 0; the observer registered just above handles the result.
        viewModel.loadSelectSheet(page);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        // Load-more stays off until updateSheets sees a page of at least pageSize items.
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * After a sheet import, resetting to page 0 makes updateSheets replace the list and re-add the
     * import entry, so the new sheet appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicImport(MusicImportEvent event) {
        page = 0;
        viewModel.loadSelectSheet(page);
    }

    @OnClick(R.id.tvOpenRoom)
    public void onOpenRoomClick() {
        // Any out-of-range position, negative values included, shows the prompt toast and keeps
        // the screen open.
        int position = adapter.getCheckedPosition();
        if (position < 0 || position >= adapter.getItemCount()) {
            ToastUtils.showToast("请选择歌单");
            return;
        }
        RoomMusicSheetModel sheetModel = (RoomMusicSheetModel) adapter.getItem(position);
        // The chosen sheet is posted before finish so subscribers receive it as this screen
        // closes.
        EventPoster.postMusicSheetHolder(new MusicSheetHolder(sheetModel));
        finish();
    }
}
