/*
 * Lists the songs of the room's current sheet and, for the room owner, lets them play, add and
 * delete songs and switch play order. initView picks the data source: the owner reuses
 * SongPlayManager's playlist when it is non-empty; otherwise SongViewModel loads the sheet and
 * showSongs copies the result into that shared playlist. Taps, long-press deletion and the
 * play-mode button update SongPlayManager and announce changes with SongChangeEvent, while the
 * EventBus subscribers react to song changes and newly selected songs by refreshing the adapter.
 * Deletion goes through the view model, whose removed index then drives onSongRemoved.
 */
package com.dorbelia.gege.room.fragment.listen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtil;
import com.bx.infrastructure.common.util.ResUtil;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.ClickUtil;
import com.bx.uiframework.widget.EmptyTextView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.event.room.SongChangeEvent;
import com.dorbelia.gege.event.room.SongSelectedEvent;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.room.activity.SearchSongActivity;
import com.dorbelia.gege.room.adapter.SongAdapter;
import com.dorbelia.gege.room.manager.RoomManager;
import com.dorbelia.gege.room.manager.SongPlayManager;
import com.dorbelia.gege.room.model.SongPlayMode;
import com.dorbelia.gege.util.DialogUtil;
import com.dorbelia.gege.viewmodel.room.SongViewModel;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySongListFragment extends BaseFragment {
    @BindView(R.id.recyclerSong)
    RecyclerView recyclerSong;
    @BindView(R.id.tvAddBtn)
    TextView tvAddBtn;
    private SongViewModel songViewModel;
    private SongAdapter songAdapter;
    /**
     * Set once in initView from RoomManager.isOwner(); it gates the buttons, the click listeners
     * and the empty-state text.
     */
    private boolean isOwnSheet;
    @BindView(R.id.tvPlayMode)
    TextView tvPlayMode;

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @OnClick(R.id.tvAddBtn)
    public void addSongClick() {
        SearchSongActivity.start(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_song_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        isOwnSheet = RoomManager.isOwner();
        tvAddBtn.setVisibility(isOwnSheet ? View.VISIBLE : View.GONE);
        tvPlayMode.setVisibility(isOwnSheet ? View.VISIBLE : View.GONE);

        if (isOwnSheet) {
            SongPlayMode playMode = SongPlayManager.getInstance().getPlayModeType();
            // RANDOM shows the random icon; every other mode shows the list-loop icon.
            tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(playMode == SongPlayMode.RANDOM ? R.drawable.room_rdm_icon : R.drawable.room_list_loop_icon, 0, 0, 0);
        }
        recyclerSong.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        songAdapter = new SongAdapter(2);
        recyclerSong.setAdapter(songAdapter);

        songViewModel = LViewModelProviders.of(this, SongViewModel.class);
        songViewModel.getRemovedIndex().observe(this, this::onSongRemoved);
        if (isOwnSheet) {
            List<SongDetailModel> playlist = SongPlayManager.getInstance().getPlaylist();
            // A missing or empty shared playlist falls back to a load, and showSongs then fills
            // the playlist from the result.
            if (playlist == null || playlist.size() == 0) {
                songViewModel.getSongs().observe(this, this::showSongs);
                songViewModel.loadSongs(RoomManager.getSheetId());
            } else {
                songAdapter.setData(playlist);
                tvPlayMode.setText(SongPlayManager.getInstance().getPlayModeText());
            }
        } else {
            songViewModel.getSongs().observe(this, this::showSongs);
            songViewModel.loadSongs(RoomManager.getSheetId());
        }

        bindSongListeners();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySongChangeEvent(SongChangeEvent event) {
        // Types 1 and 4 clear the current song and type 5 sets it from the event; any other type
        // returns before the adapter refresh.
        if (event.getType() == 1 || event.getType() == 4) {
            SongPlayManager.getInstance().setCurrentSong(null);
        } else if (event.getType() == 5) {
            SongPlayManager.getInstance().setCurrentSong(event.getSongModel());
        } else {
            return;
        }
        songAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongSelectedEvent(SongSelectedEvent event) {
        SongDetailModel song = event.getSong();
        if (song != null) {
            // The song joins the shared playlist, and the play-mode label is shown again because
            // showSongs or onSongRemoved may have hidden it when the list was empty.
            SongPlayManager.getInstance().addSong(song);
            tvPlayMode.setVisibility(View.VISIBLE);
            tvPlayMode.setText(SongPlayManager.getInstance().getPlayModeText());
            songAdapter.notifyDataSetChanged();
        }
    }

    private void showSongs(List<SongDetailModel> songs) {
        if (songs != null && songs.size() > 0) {
            songAdapter.setData(songs);
            SongPlayManager.getInstance().setPlaylist(songs);
            tvPlayMode.setText(SongPlayManager.getInstance().getPlayModeText());
        } else {
            tvPlayMode.setVisibility(View.GONE);
            EmptyTextView empty = new EmptyTextView(context);
            empty.setEmptyContent(isOwnSheet ? R.string.empty_my_sheet_music : R.string.empty_other_sheet_music);
            songAdapter.setEmptyView(empty);
        }
    }

    @OnClick(R.id.tvPlayMode)
    public void tvPlayModeClick() {
        // The mode is read before setPlayMode(3) so the event posted below can depend on the
        // earlier state.
        boolean isRandomMode = SongPlayManager.getInstance().getPlayMode() == 3;
        SongPlayManager.getInstance().setPlayMode(3);
        tvPlayMode.setText(SongPlayManager.getInstance().getPlayModeText());
        // Icon and toast follow the mode type after the switch: ORDER gets the loop icon, anything
        // else the random one.
        if (SongPlayManager.getInstance().getPlayModeType() == SongPlayMode.ORDER) {
            ToastUtil.show(R.string.music_play_mode_order);
            tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_list_loop_icon, 0, 0, 0);
        } else {
            ToastUtil.show(R.string.music_play_mode_random);
            tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_rdm_icon, 0, 0, 0);
        }
        // If the mode was 3 beforehand, the event carries no song and the list is not redrawn;
        // otherwise the current song is attached and the adapter refreshed.
        if (isRandomMode) {
            EventPoster.post(new SongChangeEvent(3));
        } else {
            EventPoster.post(new SongChangeEvent(3, SongPlayManager.getInstance().getCurrentSong()));
            songAdapter.notifyDataSetChanged();
        }
    }

    private void bindSongListeners() {
        // Visitors get no click handlers, so their list is read-only.
        if (isOwnSheet) {
            songAdapter.setItemClickListener(this::onSongClick);
            songAdapter.setItemLongClickListener(this::onSongLongClick);
        }
    }

    private void onSongClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Fast repeated taps are ignored before any state changes.
        if (ClickUtil.isFastClick()) return;

        SongDetailModel song = (SongDetailModel) adapter.getItem(position);
        SongPlayManager.getInstance().setCurrentSong(song);
        songAdapter.notifyDataSetChanged();

        // A mode other than 3 is switched to 3 through setPlayModeQuietly, and unlike
        // tvPlayModeClick this leaves the label, icon and toast untouched.
        boolean isRandomMode = SongPlayManager.getInstance().getPlayMode() == 3;
        if (!isRandomMode) {
            SongPlayManager.getInstance().setPlayModeQuietly(3);
        }
        // Type 2 with the tapped song announces the choice to other subscribers.
        EventPoster.post(new SongChangeEvent(2, song));
    }

    private boolean onSongLongClick(BaseRecyclerAdapter adapter, View view, int position) {
        SongDetailModel songDetailModel = (SongDetailModel) adapter.getItem(position);
        // The confirm action gets the song and position captured at long-press time; the cancel
        // action is null.
        DialogUtil.showConfirmDialog(context,
                ResUtil.getString(R.string.query_delete_music),
                ResUtil.getString(R.string.cancel),
                ResUtil.getString(R.string.sure),
                null,
                v -> onDeleteConfirmed(songDetailModel, position, v)
        ).show();
        // Returning true reports the long click as handled.
        return true;
    }

    private void onDeleteConfirmed(SongDetailModel song, int position, View v) {
        // Only asks the view model to delete; the list changes later, when getRemovedIndex emits
        // and onSongRemoved runs.
        songViewModel.deleteSong(song.getMusicId(), position);
    }

    private void onSongRemoved(int position) {
        if (songAdapter != null) {
            // The shared playlist entry is removed at the index the view model reported, and the
            // adapter then animates that row away; the size check hides the play-mode toggle once
            // nothing is left.
            SongPlayManager.getInstance().removeSong(position);
            if (songAdapter.getData().size() == 0) {
                tvPlayMode.setVisibility(View.GONE);
            }
            songAdapter.notifyItemRemoved(position);
        }
    }
}
