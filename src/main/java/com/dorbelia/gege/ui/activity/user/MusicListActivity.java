/*
 * Pages through the songs of one user's sheet and lets the owner delete songs from the default
 * sheets. initData loads page 0 through SongListViewModel. Scrolling to the end calls loadMore,
 * which bumps pageIndex and requests the next page, and onSongListLoaded replaces or appends rows
 * depending on pageIndex. A long click opens a confirm dialog that asks MusicSheetViewModel to
 * remove the song, and onSongDeleted then drops that row and posts the sheet id as an IntPayload
 * event.
 */
package com.dorbelia.gege.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.infrastructure.utils.ToastUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.widget.recycleview.RecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.event.IntPayload;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.ui.adapter.SongDetailAdapter;
import com.dorbelia.gege.viewmodel.MusicSheetViewModel;
import com.dorbelia.gege.viewmodel.SongListViewModel;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class MusicListActivity extends GegeBaseActivity {

    private String userId;
    /**
     * 0 when the extra is absent; 0 and -1 are the only sheet ids on which deleting is offered.
     */
    private int sheetId;
    private String sheetName;

    /**
     * Zero-based page requested most recently, incremented before each load-more request.
     */
    private int pageIndex;
    /**
     * Also the threshold for another page, because a page shorter than 20 ends load-more.
     */
    private int pageSize = 20;

    private SongDetailAdapter adapter;
    private SongListViewModel songListViewModel;
    private MusicSheetViewModel deleteViewModel;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static void start(Context context, String userId, int sheetId, String name) {
        Intent starter = new Intent();
        starter.setClass(context, MusicListActivity.class);
        starter.putExtra("userId", userId);
        starter.putExtra("sheetId", sheetId);
        starter.putExtra("sheetName", name);
        context.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        userId = intent.getStringExtra("userId");
        sheetId = intent.getIntExtra("sheetId", 0);
        sheetName = intent.getStringExtra("sheetName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recent_song;
    }

    @Override
    protected void initView() {
        ToolbarWrapper titleBar = ToolbarWrapper.wrap(this)
                .showBackIcon();
        if (!TextUtils.isEmpty(sheetName)) {
            titleBar.setCenterTitle(sheetName);
        }
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new SongDetailAdapter();
        recyclerView.setAdapter(adapter);

        songListViewModel = LViewModelProviders.of(this, SongListViewModel.class);
        songListViewModel.getSongList().observe(this, this::onSongListLoaded);
        // pageIndex is still 0 here, so the first response replaces the adapter data.
        songListViewModel.searchSongs(userId, sheetId, pageIndex, pageSize);

        deleteViewModel = LViewModelProviders.of(this, MusicSheetViewModel.class);
        deleteViewModel.getCount().observe(this, this::onSongDeleted);

        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    private void onSongListLoaded(SongListModel model) {
        // A null or empty page leaves the list untouched and ends load-more.
        if (model != null && !CollectionUtils.isNullOrEmpty(model.getList())) {
            if (pageIndex == 0) {
                adapter.setData(model.getList());
            } else {
                adapter.addData(model.getList());
            }
            // A page of 20 items assumes more may follow, while a page of 7 marks the end and
            // disables load-more.
            boolean hasNextPage = model.getList().size() >= pageSize;
            if (hasNextPage) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        } else {
            // Unlike a short page, this path leaves load-more enabled.
            adapter.loadMoreEnd();
        }
    }

    // Only the user's own default sheets (id 0 or -1) allow deleting songs
    private boolean onItemLongClick(RecyclerAdapter adapter, View view, int position) {
        SongDetailModel model = (SongDetailModel) adapter.getItem(position);
        if (model != null && (sheetId == 0 || sheetId == -1) && RoomHelper.isSelfUser(userId)) {
            DialogUtils.createNoTitleCommitDialog(activity, "确定删除（" + model.getMusicName() + "）？",
                    ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.sure),
                    null,
                    v -> deleteSong(model, position, v)).show();
        }
        // Returning true consumes the long click whether or not the dialog was shown.
        return true;
    }

    /**
     * Passes the row position along with the sheet id, song name and author; onSongDeleted treats
     * the int from getCount as that row position.
     */
    private void deleteSong(SongDetailModel model, int position, View ignored) {
        deleteViewModel.updateSongCount(sheetId, model.getMusicName(), model.getAuthor(), position);
    }

    private void onSongDeleted(int position) {
        ToastUtils.showToast("删除成功");
        // Skips the removal when the position is no longer within the list.
        if (adapter.getItemCount() > position) {
            adapter.removeAt(position);
        }
        // Posted even when no row was removed, and carries the sheet id.
        EventPoster.post(new IntPayload(sheetId));
    }

    private void loadMore() {
        ++pageIndex;
        songListViewModel.searchSongs(userId, sheetId, pageIndex, pageSize);
    }
}
