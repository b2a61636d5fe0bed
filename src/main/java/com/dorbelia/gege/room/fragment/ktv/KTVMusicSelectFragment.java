/*
 * Shows one song sheet's songs with paged loading, keeps a single selected song and, on confirm,
 * hands it to MusicDownloadManager. handleArguments fills sheetModel and sheetId. initData shows
 * the sheet owner header, builds the adapter and requests page 0, and onSongListLoaded then
 * replaces or appends rows depending on page. onSortClick checks the selection against
 * RoomMicManager's queue and MusicDownloadManager's local entries and asks for confirmation on a
 * repeat. addSongToQueue then applies a two-song limit before adding the converted model.
 */
package com.dorbelia.gege.room.fragment.ktv;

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
import com.bx.infrastructure.common.utils.ParenthesisWrapper;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.model.room.RoomMicSortModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;
import com.dorbelia.gege.room.adapter.SelectSongAdapter;
import com.dorbelia.gege.room.download.MusicDownloadManager;
import com.dorbelia.gege.room.state.RoomMicManager;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class KTVMusicSelectFragment extends BaseFragment2 {

    @BindView(R.id.ivWhosAvatar)
    ImageView ivWhosAvatar;
    @BindView(R.id.tvWhosSheetName)
    TextView tvWhosSheetName;
    @BindView(R.id.recyclerSong)
    RecyclerView recyclerSong;
    @BindView(R.id.tvSortBtn)
    TextView tvSortBtn;
    @BindView(R.id.llWhosSheet)
    LinearLayout llWhosSheet;

    /**
     * Zero-based. loadMoreSongs raises it before each request, and onSongListLoaded uses page 0 to
     * decide between replacing and appending rows.
     */
    private int page;
    /**
     * Also the paging threshold: a reply with at least this many songs keeps load-more enabled.
     */
    private int pageSize = 20;
    private SelectSongAdapter adapter;
    private int sheetId;
    private RoomMusicSheetModel sheetModel;

    private SongListViewModel viewModel;

    public static KTVMusicSelectFragment newInstance(RoomMusicSheetModel sheetModel) {
        KTVMusicSelectFragment fragment = new KTVMusicSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", sheetModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        if (bundle.containsKey("model")) {
            sheetModel = (RoomMusicSheetModel) bundle.getSerializable("model");
            if (null != sheetModel) {
                sheetId = sheetModel.getMusicSheetId();
            }
        }

        // Checked after the model, so a "sheetId" argument overrides the id taken from the model.
        // newInstance itself only sets "model".
        if (bundle.containsKey("sheetId") ) {
            sheetId = bundle.getInt("sheetId");
        }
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
        // The owner header is filled only when a sheet model was passed. Otherwise llWhosSheet
        // keeps the visibility the layout gives it.
        if (null != sheetModel) {
            llWhosSheet.setVisibility(View.VISIBLE);
            ImageLoader.displayWithPlaceholderNoCrossFade(ivWhosAvatar, sheetModel.getHeadImg(),
                    Integer.valueOf(R.drawable.ic_default_avatar), R.drawable.ic_default_avatar);
            tvWhosSheetName.setText(sheetModel.getNickName() + "的歌单");
        }

        tvSortBtn.setText(R.string.sure_select_song);
        recyclerSong.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter is told whether tvSortBtn is visible at this moment.
        adapter = new SelectSongAdapter(tvSortBtn.getVisibility() == View.VISIBLE);
        recyclerSong.setAdapter(adapter);

        viewModel = LViewModelProviders.of(this, SongListViewModel.class);
        viewModel.getSongList().observe(this, model -> onSongListLoaded(model));
        // The first request uses an empty keyword, the sheet id, page 0 and 20 songs.
        viewModel.searchSongs("", sheetId, page, pageSize);

        setupListeners();
    }

    private void onSongListLoaded(SongListModel model) {
        if (null == model) {
            return;
        }

        // A null model or list returns early and leaves both the rows and the load-more state
        // unchanged.
        if (null == model.getList()) {
            return;
        }

        if (page == 0) {
            adapter.setNewData(model.getList());
        } else {
            adapter.addData(model.getList());
        }

        // With pageSize 20, a reply of 20 songs calls loadMoreComplete, so the next scroll to the
        // end requests page 1. A reply of 7 songs ends paging and disables load-more for good.
        if (model.getList().size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
        }
    }

    private void setupListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> onSongItemClick(adapter, view, position));

        // The load-more listener is tied to recyclerSong and fires loadMoreSongs when the list
        // scrolls to its end.
        adapter.setOnLoadMoreListener(() -> loadMoreSongs(), recyclerSong);
    }

    private void onSongItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The whole list is refreshed, not one row, so the row that held the old selection is
        // redrawn too.
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyDataSetChanged();
    }

    private void loadMoreSongs() {
        page++;
        viewModel.searchSongs("", sheetId, page, pageSize);
    }

    @OnClick(R.id.tvSortBtn)
    public void onSortClick() {
        // Confirming without a selection shows a prompt and stops.
        SongDetailModel model = adapter.getSelectedItem();
        if (null == model) {
            ToastUtils.showToast(R.string.please_select_song);
            return;
        }

        boolean isReplaySong = false;
        // A song counts as repeated if the mic queue holds its URL, or if a local entry's save
        // path equals what FileDownloadUtils.getDefaultSaveFilePath returns for that URL.
        if (RoomMicManager.getInstance().containsMusicUrl(model.getMusicUrl())) {
            isReplaySong = true;
        } else {
            List<RoomMicSortModel> sortList = MusicDownloadManager.getInstance().getMicSortList();
            if (!CollectionUtils.isNullOrEmpty(sortList)) {
                for (RoomMicSortModel sortModel : sortList) {
                    String localPath = FileDownloadUtils.getDefaultSaveFilePath(model.getMusicUrl());
                    if (TextUtils.equals(sortModel.getSavePath(), localPath)) {
                        isReplaySong = true;
                        break;
                    }
                }
            }
        }

        // Confirming the repeat goes through confirmReselect to addSongToQueue, so a repeated song
        // still counts against the two-song limit.
        if (isReplaySong) { // 当重复点歌时，提示是否再点一次
            DialogUtils.createFourTextCommitDialog(
                context, "重复点歌",
                ParenthesisWrapper.wrapInParentheses(model.getMusicName()) + "已经点过，是否再点一次?",
                ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.choose_music),
                null,
                view -> confirmReselect(model, view)
            ).show();
        } else {
            addSongToQueue(model);
        }
    }

    /**
     * The clicked view is ignored; only the captured song model matters.
     */
    private void confirmReselect(SongDetailModel model, View v) {
        addSongToQueue(model);
    }

    private void addSongToQueue(SongDetailModel model) {
        // The limit adds local entries to the current user's mics on the server. For example, 1
        // local plus 1 on the mic gives 2 and is rejected, while 1 plus 0 is allowed and brings
        // the total to 2.
        int sortSongCount = MusicDownloadManager.getInstance().getSortCount();
        int micSortCount = RoomMicManager.getInstance().countCurrentUserMics();
        int totalCount = sortSongCount + micSortCount;
        if (totalCount >= 2) {
            ToastUtils.showToast("最多只能排2首歌");
            return;
        }

        // The download toast is shown before the entry is handed to MusicDownloadManager.
        String toast = ParenthesisWrapper.wrapInParentheses(model.getMusicName()) + "正在下载歌曲中";
        ToastUtils.showToast(toast);
        // The song is converted with convertToMicSortModel, because the download manager works on
        // RoomMicSortModel entries.
        MusicDownloadManager.getInstance().addSortModel(model.convertToMicSortModel());
    }
}
