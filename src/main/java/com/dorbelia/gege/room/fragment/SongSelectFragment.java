/*
 * Shows a paged list of songs from one music sheet and lets the user pick one song to queue in the
 * current room. initData reads room state (seat count, whether the user is on mic, auto-play,
 * queue lock) to decide whether the sort button shows, what it says and which sortMode to send. It
 * then wires a SongListViewModel: its song-list LiveData feeds the adapter page by page, and its
 * first-result LiveData reports a successful add. A button tap downloads the selected song's file
 * with a progress dialog, and only a completed download asks the view model to add the song;
 * success turns auto-play off, posts a FlagHolder event and calls the optional listener.
 */
package com.dorbelia.gege.room.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.widget.dialog.ProgressPercentDialog;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.download.DownLoadType;
import com.dorbelia.gege.download.DownloadEntity;
import com.dorbelia.gege.download.DownloadListener;
import com.dorbelia.gege.download.DownloadManager2;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.dorbelia.gege.listener.OnMicSuccessListener;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;
import com.dorbelia.gege.payload.holder.FlagHolder;
import com.dorbelia.gege.room.adapter.SelectSongAdapter;
import com.dorbelia.gege.room.state.RoomHelper;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 点歌列表页面
 */

public class SongSelectFragment extends BaseFragment2 {

    @BindView(R.id.recyclerSong)
    RecyclerView recyclerSong;

    @BindView(R.id.tvSortBtn)
    TextView tvSortBtn;

    @BindView(R.id.llWhosSheet)
    LinearLayout llWhosSheet;

    @BindView(R.id.ivWhosAvatar)
    ImageView ivWhosAvatar;

    @BindView(R.id.tvWhosSheetName)
    TextView tvWhosSheetName;


    private SongListViewModel viewModel;
    /**
     * Page to request next; starts at 0 for the first query and is raised by loadMore before each
     * further request.
     */
    private int pageIndex;
    /**
     * Also the full-page threshold: a page returning fewer than 20 items stops further load-more
     * requests.
     */
    private int pageSize = 20;
    private SelectSongAdapter songAdapter;
    private OnMicSuccessListener micSortListener;
    /**
     * Filled from the "model" sheet and then overwritten by the "sheetId" argument when both keys
     * are present.
     */
    private int sheetId;
    private RoomMusicSheetModel sheet;
    /**
     * 2 when the user is on mic, the room has more than one seat and auto-play is on, otherwise 1;
     * sent unchanged to addSong.
     */
    private int sortMode;
    /**
     * Replaced by a new dialog on every sort tap, so download callbacks act on the dialog made by
     * the latest tap.
     */
    private ProgressPercentDialog loadingDialog;


    /**
     * Only "sheetId" is stored, so sheet stays null and the sheet owner's header stays hidden for
     * fragments built this way.
     */
    public static SongSelectFragment newInstance(int sheetId) {
        SongSelectFragment fragment = new SongSelectFragment();
        Bundle args = new Bundle();
        args.putInt("sheetId", sheetId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void handleArguments(Bundle arguments) {
        // "sheetId" is read after "model", so it wins: a model with sheet id 5 plus a sheetId of 7
        // leaves sheetId at 7.
        if (arguments.containsKey("model")) {
            sheet = (RoomMusicSheetModel) arguments.getSerializable("model");
            if (sheet != null) {
                sheetId = sheet.getMusicSheetId();
            }

        }
        if (arguments.containsKey("sheetId")) {
            sheetId = arguments.getInt("sheetId");

        }
    }

    /**
     * May stay null; a successful add then only shows the toast and posts the event.
     */
    public void setMicSortListener(OnMicSuccessListener micSortListener) {
        this.micSortListener = micSortListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_select_song_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if (sheet != null) {
            llWhosSheet.setVisibility(View.VISIBLE);
            ImageLoader.displayWithPlaceholderNoCrossFade(ivWhosAvatar, sheet.getHeadImg(), R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
            tvWhosSheetName.setText(sheet.getNickName() + "");
        }

        // A single-seat room gets the start-sorting label; any other seat count gets the
        // confirm-selection label.
        tvSortBtn.setText(RoomHelper.getSeatCount() == 1 ? R.string.start_to_sort_micro : R.string.sure_select_song);
        // On mic, the button is hidden unless auto-play is on; off mic, it is hidden while the
        // queue is locked. Example: off mic with an unlocked queue gives a visible button.
        boolean gone;
        if (RoomHelper.isSelfOnMic()) {
            gone = !RoomHelper.isAutoPlay();
        } else {
            gone = RoomHelper.isQueueLocked();
        }
        tvSortBtn.setVisibility(gone ? View.GONE : View.VISIBLE);
        if (RoomHelper.isSelfOnMic() && RoomHelper.getSeatCount() > 1 && RoomHelper.isAutoPlay()) {
            sortMode = 2;
        } else {
            sortMode = 1;
        }

        recyclerSong.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter takes the button's visibility as computed just above, so this line must stay
        // after the visibility step.
        songAdapter = new SelectSongAdapter(tvSortBtn.getVisibility() == View.VISIBLE);
        recyclerSong.setAdapter(songAdapter);
        viewModel = LViewModelProviders.of(this, SongListViewModel.class);
        // List pages go to onSongListLoaded and add results go to onSortSuccess; the first query
        // uses an empty keyword and page 0.
        viewModel.getSongList().observe(this, songList -> onSongListLoaded(songList));
        viewModel.getFirstResult().observe(this, baseModel -> onSortSuccess(baseModel));
        viewModel.searchSongs("", sheetId, pageIndex, pageSize);
        initListeners();
    }

    /**
     * No selection only shows a toast. With an empty music URL nothing is enqueued, so the tap has
     * no effect beyond creating the dialog.
     */
    @OnClick(R.id.tvSortBtn)
    public void onSortClick() {
        SongDetailModel song = songAdapter.getSelectedItem();
        if (song == null) {
            ToastUtils.showToast(R.string.please_select_song);
            return;
        }
        loadingDialog = ProgressPercentDialog.newInstance("歌曲正在下载", 2);
        if (!TextUtils.isEmpty(song.getMusicUrl())) {
            DownloadEntity entity = new DownloadEntity();
            entity.setId(song.getIdeaId());
            entity.setFileName(song.getName());
            entity.setUrl(song.getMusicUrl());
            entity.setType(DownLoadType.ON_MIC);
            DownloadManager2.getInstanceLazy().enqueue(entity, new DownloadListener() {
                @Override
                public void onStart() {
                    // Showing a dialog through the child fragment manager needs the fragment
                    // attached, hence the isAdded check.
                    if (isAdded()) {
                        if (loadingDialog != null)
                            loadingDialog.showDialog(SongSelectFragment.this.getChildFragmentManager());
                    }
                }

                @Override
                public void onProgress(DownloadEntity entity) {
                    if (entity != null) {
                        if (loadingDialog != null)
                            loadingDialog.setProgressClamped(entity.getPercent());
                    }
                }

                @Override
                public void onError(String msg) {
                    // The progress dialog is dismissed only while attached; the retry prompt
                    // appears only while the activity is alive.
                    if (isAdded()) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                    if (!isActivityGone()) {
                        DialogUtils.createNoTitleCommitDialog(context,
                                ResourceUtils.getString(R.string.download_fail_and_again),
                                ResourceUtils.getString(R.string.cancel_of_sort),
                                ResourceUtils.getString(R.string.download_again)
                                , null, v -> onRetryClick(v)).show();
                    }
                }

                @Override
                public void onComplete(DownloadEntity entity) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (!isActivityGone()) {
                        ToastUtils.showToast("");
                        viewModel.addSong(RoomHelper.getRoomId(), sortMode, song);
                    }
                }

                // Retry reruns onSortClick, which rereads the current selection and creates a
                // fresh dialog.
                private void onRetryClick(View v) {
                    if (isAdded())
                        onSortClick();
                }
            });
        }
    }

    /**
     * Runs for every value the first-result LiveData emits, and each run turns auto-play off.
     */
    private void onSortSuccess(BaseNullModel baseModel) {
        ToastUtils.showToast(R.string.on_mic_sort_success);
        RoomHelper.setAutoPlay(false);
        EventPoster.postFlagHolder(new FlagHolder(true));
        if (micSortListener != null) {
            micSortListener.onMicSuccess();
        }
    }

    /**
     * A null response or null list is ignored and leaves the load-more state as it was. Otherwise
     * items are appended; 20 items keep load-more on, while 13 end it and disable it.
     */
    private void onSongListLoaded(SongListModel songList) {
        if (songList == null || songList.getList() == null) {
            return;
        }
        songAdapter.addData(songList.getList());
        songAdapter.notifyDataSetChanged();
        if (songList.getList().size() >= pageSize) {
            songAdapter.loadMoreComplete();
        } else {
            songAdapter.loadMoreEnd();
            songAdapter.setEnableLoadMore(false);
        }
    }

    private void initListeners() {
        songAdapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        songAdapter.setOnLoadMoreListener(() -> loadMore(), recyclerSong);
    }

    /**
     * After page 0 has loaded, the first call asks for page 1.
     */
    private void loadMore() {
        pageIndex++;
        viewModel.searchSongs("", sheetId, pageIndex, pageSize);
    }

    /**
     * The whole list is redrawn so the previously selected row loses its highlight.
     */
    private void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        songAdapter.setSelectedPosition(position);
        songAdapter.notifyDataSetChanged();
    }
}
