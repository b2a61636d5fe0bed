/*
 * Shows the songs of one recommended music sheet as a paged, single-selection list. The chosen
 * song goes into a song sheet in a listen room, or into the user's song queue in a KTV or private
 * KTV room. launch packs the recommendation and the target sheet id into the intent, and
 * handleIntent reads them before initData builds the list and requests page 0. Pages arrive
 * through SongListViewModel's live data in showSongList, and load-more advances page and requests
 * the next one. Adding to a sheet takes two steps: the loadSongDetail result reaches addToSheet,
 * which calls loadSongDetailSecond, and that result reaches onSongAdded.
 */
package com.dorbelia.gege.room.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;
import com.dorbelia.gege.model.room.SongRecommendItemModel;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.dorbelia.gege.viewmodel.SongViewModel;
import com.dorbelia.gege.payload.holder.SongDetailHolder;
import com.dorbelia.gege.payload.holder.SongQueuedEvent;
import com.dorbelia.gege.room.adapter.SearchSongAdapter;
import com.dorbelia.gege.room.download.MusicDownloadManager;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.room.state.RoomMicManager;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class SheetMusicSelectActivity extends GegeBaseActivity {
    @BindView(R.id.recyclerSearch)
    RecyclerView recyclerSearch;
    @BindView(R.id.tvSortBtn)
    TextView tvSortBtn;

    /**
     * Its getSelectedItem is the song that the sort button acts on.
     */
    private SearchSongAdapter adapter;

    private SongViewModel songDetailViewModel;

    private SongListViewModel songListViewModel;

    private SongRecommendItemModel recommendItem;

    /**
     * Zero-based page index. Page 0 replaces the list contents, and every later page appends to
     * them.
     */
    private int page;

    /**
     * A page holding fewer than this many songs is treated as the last one.
     */
    private int pageSize = 20;

    private boolean hasMore;

    /**
     * The sheet a chosen song is added to in a listen room, or 0 if the extra is absent. This
     * differs from recommendItem.musicSheetId, which names the sheet whose songs are listed.
     */
    private int sheetId;

    /**
     * The extra keys must match the ones handleIntent reads. The model is read back with
     * getSerializableExtra and a cast.
     */
    public static void launch(Context context, SongRecommendItemModel model, int sheetId) {
        Intent intent = new Intent();
        intent.setClass(context, SheetMusicSelectActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("musicSheetId", sheetId);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // This is null when the extra is missing, and both initView and initData check for that.
        recommendItem = (SongRecommendItemModel) intent.getSerializableExtra("model");
        sheetId = intent.getIntExtra("musicSheetId", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sheet_music_select;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this)
                .showBackIcon()
                .setCenterTitle(null != recommendItem ? recommendItem.content : "");
    }

    @Override
    protected void initData() {
        if (RoomHelper.isKtvOrPrivateKtv()) {
            // In any other room type the button keeps the label from the layout.
            tvSortBtn.setText(R.string.sure_select_song);
        } else if (RoomHelper.isListenRoom()) {
            tvSortBtn.setText(R.string.add_to_song_sheet);
        }
        recyclerSearch.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchSongAdapter(true);
        recyclerSearch.setAdapter(adapter);
        songListViewModel = LViewModelProviders.of(this, SongListViewModel.class);
        songListViewModel.getSongList().observe(this, songListModel -> showSongList(songListModel));
        songDetailViewModel = LViewModelProviders.of(this, SongViewModel.class);
        // Both steps of adding a song share one view model on two live data streams: the first
        // result triggers the second request in addToSheet.
        songDetailViewModel.getSongDetailLiveData().observe(this, songDetailModel -> addToSheet(songDetailModel));
        songDetailViewModel.getSongDetailSecondLiveData().observe(this, songDetailModel -> onSongAdded(songDetailModel));
        // Without a recommendation, no page is requested and the list stays empty.
        if (null != recommendItem) {
            songListViewModel.searchSongs("", recommendItem.musicSheetId, page, pageSize);
        }
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerSearch);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    @OnClick(R.id.tvSortBtn)
    public void onSortBtnClick() {
        SongDetailModel songDetailModel = adapter.getSelectedItem();
        if (null != songDetailModel) {
            // If a song is selected but the room is neither type, the click does nothing.
            if (RoomHelper.isListenRoom()) {
                //歌单，直接添加
                songDetailModel.setMusicSheetId(sheetId);
                songDetailViewModel.loadSongDetail(songDetailModel);
            } else if (RoomHelper.isKtvOrPrivateKtv()) {
                addSongToQueue(songDetailModel);
            }
        } else {
            // The prompt wording matches the action the room type would take.
            ToastUtils.showToast(RoomHelper.isListenRoom() ? R.string.please_select_add_song : R.string.please_select_song);
        }
    }

    //添加点歌队列
    private void addSongToQueue(SongDetailModel songDetailModel) {
        //最多2首
        if ((MusicDownloadManager.getInstance().getSortCount() + RoomMicManager.getInstance().countCurrentUserMics()) >= 2) {
            // The limit counts songs already waiting in the download queue plus mics the current
            // user holds. For example, one queued song and one held mic sum to 2, so the request
            // is refused.
            ToastUtils.showToast("最多只能排2首歌");
            return;
        }
        ToastUtils.showToast("成功点歌(" + songDetailModel.getMusicName() + "),正在下载歌曲中");
        MusicDownloadManager.getInstance().addSortModel(songDetailModel.convertToMicSortModel());
        // finish only schedules the close, so the event below is still posted during this call.
        finish();
        EventPoster.post(new SongQueuedEvent());
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // A full refresh redraws the previously selected row as unselected as well as the new one.
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyDataSetChanged();
    }

    private void showSongList(SongListModel model) {
        // A null or empty page leaves the list unchanged and ends load-more.
        if (null == model || CollectionUtils.isNullOrEmpty(model.getList())) {
            // A null or empty page is checked before page is used, so an empty first page leaves
            // the adapter's existing data in place.
            adapter.loadMoreEnd();
            return;
        }
        if (page == 0) {
            adapter.setNewData(model.getList());
        } else {
            adapter.addData(model.getList());
        }
        // With pageSize 20, a page of 20 songs keeps load-more on, while a page of 13 ends it and
        // disables further requests.
        hasMore = model.getList().size() >= pageSize;
        if (hasMore)
            adapter.loadMoreComplete();
        else {
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
        }
    }

    private void addToSheet(SongDetailModel songDetailModel) {
        // A null result from the first step ends the chain here, with no toast and no event.
        if (null != songDetailViewModel && null != songDetailModel) {
            songDetailViewModel.loadSongDetailSecond(songDetailModel);
        }
    }

    private void onSongAdded(SongDetailModel songDetailModel) {
        // A null result shows the failure text, yet the event is still posted with that null
        // model.
        ToastUtils.showToast(null == songDetailModel ? R.string.add_music_fail : R.string.add_music_success);
        EventPoster.post(new SongDetailHolder(songDetailModel));
    }

    private void loadNextPage() {
        page++;
        // The page counter is advanced before the request, so the result takes the append branch
        // in showSongList.
        songListViewModel.searchSongs("", recommendItem.musicSheetId, page, pageSize);
    }
}
