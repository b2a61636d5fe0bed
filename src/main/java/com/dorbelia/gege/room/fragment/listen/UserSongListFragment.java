/*
 * Shows a fixed, read-only list of songs handed in as parcelables: the play-mode label is hidden
 * and no click listeners are attached. handleArguments stores the list and initData gives it to a
 * ListenSongAdapter built with SongPlaylistManager's current sheet id, not a sheet of its own.
 */
package com.dorbelia.gege.room.fragment.listen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment2;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.room.adapter.ListenSongAdapter;
import com.dorbelia.gege.room.state.SongPlaylistManager;

import java.util.ArrayList;

public class UserSongListFragment extends BaseFragment2 {

    @BindView(R.id.recyclerSong)
    RecyclerView recyclerSong;
    @BindView(R.id.tvPlayMode)
    TextView tvPlayMode;

    private ListenSongAdapter songAdapter;
    /**
     * Null when the "models" argument is absent.
     */
    private ArrayList<SongDetailModel> songs;

    public static UserSongListFragment newInstance(ArrayList<SongDetailModel> songDetailModels) {
        UserSongListFragment songListFragment = new UserSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("models", songDetailModels);
        songListFragment.setArguments(bundle);
        return songListFragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        songs = arguments.getParcelableArrayList("models");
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
        tvPlayMode.setVisibility(View.GONE);
        recyclerSong.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Uses whichever sheet is current in the shared playlist manager at creation time.
        songAdapter = new ListenSongAdapter(SongPlaylistManager.getInstance().getCurrentSheetId());
        recyclerSong.setAdapter(songAdapter);
        songAdapter.setNewData(songs);
    }
}
