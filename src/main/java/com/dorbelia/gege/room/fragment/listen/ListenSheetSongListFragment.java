/*
 * Shows the songs of one room music sheet and, for the room's own user, lets them play a song,
 * switch the play mode and, when they own the sheet, delete songs. handleArguments reads the sheet
 * model passed in by newInstance and sets sheetId and isOwner, which initData and every handler
 * depend on. initData fills the adapter from the SongPlaylistManager cache or from
 * SongListViewModel, whose result onSongListLoaded writes back into that cache. Taps, play-mode
 * changes and deletions go through the shared SongPlaylistManager and are announced with
 * RoomStateHolder events, which this fragment also receives, together with SongDetailHolder
 * events, to refresh itself.
 */
package com.dorbelia.gege.room.fragment.listen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserSession;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.util.ClickFilter;
import com.bx.uiframework.widget.EmptyTextView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.commonlib.utils.log.LogUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.viewmodel.MusicSheetViewModel;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;
import com.dorbelia.gege.payload.holder.RoomStateHolder;
import com.dorbelia.gege.payload.holder.SongDetailHolder;
import com.dorbelia.gege.room.adapter.ListenSongAdapter;
import com.dorbelia.gege.room.model.SongPlayMode;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.room.state.SongPlaylistManager;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListenSheetSongListFragment extends BaseFragment2 {

    @BindView(R.id.recyclerSong)
    RecyclerView recyclerSong;
    @BindView(R.id.tvPlayMode)
    TextView tvPlayMode;
    @BindView(R.id.tvWhosSheetName)
    TextView tvWhosSheetName;
    @BindView(R.id.llWhosSheet)
    LinearLayout llWhosSheet;
    @BindView(R.id.ivWhosAvatar)
    ImageView ivWhosAvatar;

    private ListenSongAdapter songAdapter;
    /**
     * Count passed to getPlayModeLabel; it is reset on load, on cache hit, on removal and on add.
     */
    private int songCount;
    /**
     * Stays 0 when the argument model is null, because handleArguments only sets it for a non-null
     * model.
     */
    private int sheetId;
    private RoomMusicSheetModel sheetModel;
    /**
     * True only when the sheet's user id is the signed-in user; it gates the long-press delete and
     * picks the empty-list text.
     */
    private boolean isOwner;
    private SongListViewModel songListViewModel;
    /**
     * Its count value is used as the adapter position of a song to remove, see removeSongAt.
     */
    private MusicSheetViewModel playStateViewModel;

    /**
     * The model travels as a Serializable under "model", the same key handleArguments reads back.
     */
    public static ListenSheetSongListFragment newInstance(RoomMusicSheetModel model) {
        ListenSheetSongListFragment songListFragment = new ListenSheetSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        songListFragment.setArguments(bundle);
        return songListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_song_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        recyclerSong.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter is built with sheetId, so this relies on the arguments having already been
        // handled.
        songAdapter = new ListenSongAdapter(sheetId);
        recyclerSong.setAdapter(songAdapter);
        if (sheetModel != null) {
            ImageLoader.displayWithPlaceholderNoCrossFade(ivWhosAvatar, sheetModel.getHeadImg(),
                    Integer.valueOf(R.drawable.ic_default_avatar),R.drawable.ic_default_avatar);
            tvWhosSheetName.setText(sheetModel.getNickName() + "的歌单");
        }
        // Only the room's own user gets the play-mode label and owner row shown here; for others
        // onSongListLoaded shows them once a non-empty list arrives.
        if (RoomHelper.isSelfRoomUser()) {
            tvPlayMode.setVisibility(View.VISIBLE);
            llWhosSheet.setVisibility(View.VISIBLE);
            tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(SongPlaylistManager.getInstance().getPlayMode() == SongPlayMode.RANDOM ?
                    R.drawable.room_rdm_icon : R.drawable.room_list_loop_icon, 0, 0, 0);
            // Use the cached songs of this sheet, otherwise load them from the server
            List<SongDetailModel> songDetailModels = SongPlaylistManager.getInstance().getSheetSongs(sheetId);
            // An empty cached list counts as no cache, so an empty sheet is fetched again on each
            // visit.
            if (songDetailModels == null || songDetailModels.size() == 0) {
                songListViewModel = LViewModelProviders.of(this, SongListViewModel.class);
                songListViewModel.getSongList().observe(this, this::onSongListLoaded);
                songListViewModel.loadSongList(sheetId);
            } else {
                // The cache path skips onSongListLoaded, so nothing is re-cached and the owner row
                // keeps the visibility set above.
                songAdapter.setNewData(songDetailModels);
                songCount = songDetailModels.size();
                tvPlayMode.setText(SongPlaylistManager.getInstance().getPlayModeLabel(songDetailModels.size()));
            }
        } else {
            // Other users always fetch from the server and never read the cache.
            songListViewModel = LViewModelProviders.of(this, SongListViewModel.class);
            songListViewModel.getSongList().observe(this, this::onSongListLoaded);
            songListViewModel.loadSongList(sheetId);
        }
        playStateViewModel = LViewModelProviders.of(this, MusicSheetViewModel.class);
        // Each emitted count is taken as the position to delete; it arrives after deleteSong asks
        // the view model to checkSheet.
        playStateViewModel.getCount().observe(this, this::removeSongAt);
        // Attaches the click listeners and sets tvPlayMode's clickability; EventBus delivery
        // itself follows isEventBusEnabled.
        registerEventBus();
    }

    /**
     * The manager's removeSongAt returns the sheet's remaining count. When the adapter list is
     * empty the label is hidden and the empty view installed; otherwise the label shows the new
     * count. Either way only the removed row is animated out.
     */
    private void removeSongAt(int position) {
        if (songAdapter != null) {
            songCount = SongPlaylistManager.getInstance().removeSongAt(sheetId, position);
            if (songAdapter.getData().size() == 0) {
                tvPlayMode.setVisibility(View.GONE);
                unregisterEventBus();
            } else {
                tvPlayMode.setText(SongPlaylistManager.getInstance().getPlayModeLabel(songCount));
            }
            songAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Returns true so the long press is consumed; the cancel button has no action and the confirm
     * button calls deleteSong with the pressed item and position.
     */
    private boolean onSongLongClick(BaseRecyclerAdapter adapter, View view, int position) {
        final SongDetailModel model = (SongDetailModel) adapter.getItem(position);
        DialogUtils.createNoTitleCommitDialog(context, ResourceUtils.getString(R.string.query_delete_music),
                ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure), null,
                v -> deleteSong(model, position, v)).show();
        return true;
    }

    /**
     * Does not touch the list; the row disappears only when playStateViewModel's count emits the
     * position and removeSongAt runs.
     */
    private void deleteSong(SongDetailModel model, int position, View v) {
        playStateViewModel.checkSheet(model.getMusicId(), position);
    }

    private void onSongClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Taps that follow too quickly are dropped before any state changes.
        if (ClickFilter.isFastClick()) {
            return;
        }
        SongDetailModel model = (SongDetailModel) adapter.getItem(position);
        SongPlaylistManager.getInstance().setCurrentSong(model);
        // Redraws every row after the current song changes.
        songAdapter.notifyDataSetChanged();

        int currentSheetId = SongPlaylistManager.getInstance().getCurrentSheetId();
        // True when the tapped sheet is the one already playing, in which case no sheet load is
        // needed.
        boolean isAtCurrentList = currentSheetId == sheetId;
        // The song is stamped with this sheet id before being posted.
        model.setMusicSheetId(sheetId);
        if (isAtCurrentList) {
            EventPoster.post(new RoomStateHolder(1, model));
        } else {
            // Switching to another sheet: load it and pass the previous sheet id along
            SongPlaylistManager.getInstance().loadSheet(sheetId);
            EventPoster.post(new RoomStateHolder(1, model, currentSheetId));
        }
    }

    /**
     * Null model or null list hides the label and installs the empty view; an empty list also
     * hides the owner row; otherwise both show. Example: a 5-song result caches 5 songs, sets
     * songCount to 5 and shows getPlayModeLabel(5).
     */
    private void onSongListLoaded(SongListModel model) {
        if (model != null && model.getList() != null) {
            // Caches even an empty list, which initData will still treat as uncached.
            SongPlaylistManager.getInstance().cacheSheetSongs(sheetId, model.getList());
            songAdapter.setNewData(model.getList());
            songCount = model.getList().size();
            if (model.getList().size() == 0) {
                unregisterEventBus();
                tvPlayMode.setVisibility(View.GONE);
                llWhosSheet.setVisibility(View.GONE);
            } else {
                llWhosSheet.setVisibility(View.VISIBLE);
                tvPlayMode.setVisibility(View.VISIBLE);
                tvPlayMode.setText(SongPlaylistManager.getInstance().getPlayModeLabel(songCount));
            }
        } else {
            tvPlayMode.setVisibility(View.GONE);
            unregisterEventBus();
        }
    }

    private void registerEventBus() {
        // Taps work only for the room's own user, and long-press delete only when that user also
        // owns the sheet.
        if (RoomHelper.isSelfRoomUser()) {
            songAdapter.setOnItemClickListener(this::onSongClick);
            if (isOwner) {
                songAdapter.setOnItemLongClickListener(this::onSongLongClick);
            }
        }
        tvPlayMode.setClickable(RoomHelper.isSelfRoomUser());
    }


    /**
     * Installs the empty view once; the null check keeps repeated calls from replacing it. Its
     * text depends on isOwner.
     */
    private void unregisterEventBus() {
        if (songAdapter.getEmptyView() == null) {
            EmptyTextView view = new EmptyTextView(context);
            view.setEmptyContent(isOwner ? R.string.empty_my_sheet_music : R.string.empty_sheet_music);
            songAdapter.setEmptyView(view);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Sequences 2, 1 and 3 redraw the list only when the event's position equals sheetId. Sequence
     * 3 also refreshes the label and icon whatever the sheet, and returns early if tvPlayMode has
     * already been cleared by unbind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySongChangeEvent(RoomStateHolder roomStateHolder) {
        if (roomStateHolder.getSequence() == 2) {
            if (roomStateHolder.getPosition() == sheetId) {
                songAdapter.notifyDataSetChanged();
                LogUtils.info("song change event");
            }
        } else if (roomStateHolder.getSequence() == 1 ||
                roomStateHolder.getSequence() == 3) {
            if (roomStateHolder.getPosition() == sheetId) {
                songAdapter.notifyDataSetChanged();
            }
            // 3: the play mode has changed
            if (roomStateHolder.getSequence() == 3) {
                if (tvPlayMode == null) {
                    return;
                }
                tvPlayMode.setText(SongPlaylistManager.getInstance().getPlayModeLabel(songCount));
                tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(SongPlaylistManager.getInstance().getPlayMode() == SongPlayMode.RANDOM ?
                        R.drawable.room_rdm_icon : R.drawable.room_list_loop_icon, 0, 0, 0);
            }
        }
    }

    @OnClick(R.id.tvPlayMode)
    public void tvPlayModeClick() {
        int currentSheetId = SongPlaylistManager.getInstance().getCurrentSheetId();
        boolean isAtCurrentList = currentSheetId == sheetId;
        SongPlaylistManager.getInstance().selectSheet(sheetId);

        tvPlayMode.setText(SongPlaylistManager.getInstance().getPlayModeLabel(songCount));
        if (SongPlaylistManager.getInstance().getPlayMode() == SongPlayMode.ORDER) {
            ToastUtils.showToast(R.string.music_play_mode_order);
            tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_list_loop_icon, 0, 0, 0);
        } else {
            ToastUtils.showToast(R.string.music_play_mode_random);
            tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_rdm_icon, 0, 0, 0);
        }
        if (isAtCurrentList) {
            EventPoster.post(new RoomStateHolder(3));
        } else {
            EventPoster.post(new RoomStateHolder(3,
                    SongPlaylistManager.getInstance().getFirstQueuedSong(), currentSheetId));
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A missing model leaves sheetId at 0 and isOwner false.
     */
    @Override
    protected void handleArguments(Bundle arguments) {
        sheetModel = (RoomMusicSheetModel) arguments.getSerializable("model");
        if (sheetModel != null) {
            sheetId = sheetModel.getMusicSheetId();
            isOwner = UserSession.isCurrentUser(sheetModel.getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addSongEvent(SongDetailHolder songDetailHolder) {
        SongDetailModel model = songDetailHolder.getSongDetail();
        if (isOwner && model != null && sheetId == model.getMusicSheetId()) {
            List<SongDetailModel> addedSongs = SongPlaylistManager.getInstance().addSongToSheet(sheetId, model);
            songAdapter.setNewData(addedSongs);
            tvPlayMode.setVisibility(View.VISIBLE);
            songCount = songAdapter.getData().size();
            tvPlayMode.setText(SongPlaylistManager.getInstance().getPlayModeLabel(songCount));
        }
    }

}
