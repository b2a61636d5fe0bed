/*
 * Bottom dialog that lists music sheets as tabs over a ViewPager of song list fragments. initData
 * picks one of two paths. When RoomHelper.isSelfRoomUser is true, the user sees every sheet, taken
 * from SongPlaylistManager's cache or loaded through MusicSheetViewModel and then cached, plus a
 * music volume slider and a page listener that tracks the selected sheet. Anyone else sees only
 * the current sheet's songs through SongListViewModel, as a single tab. selectedSheetId is shared
 * by the tab setup, the page listener and the add button, which opens song search for that sheet
 * and is shown only when the sheet belongs to the current user.
 */
package com.dorbelia.gege.room.fragment.listen;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserSession;
import com.bx.core.prefs.SpUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragmentPagerAdapter;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.SongListModel;
import com.dorbelia.gege.viewmodel.MusicSheetViewModel;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.dorbelia.gege.room.activity.SearchSongActivity;
import com.dorbelia.gege.room.audio.AgoraManager;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.room.state.SongPlaylistManager;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 点歌单
 */

public class ListenSheetSelectBottomFragment extends BaseDialogFragment {


    @BindView(R.id.tabSheet)
    SlidingTabLayout tabSheet;
    @BindView(R.id.vpSheet)
    ViewPager vpSheet;
    @BindView(R.id.flSearch)
    FrameLayout flSearch;

    @BindView(R.id.ivAddBtn)
    ImageView ivAddBtn;
    @BindView(R.id.rlVolumeSet)
    RelativeLayout rlVolumeSet;
    @BindView(R.id.sbMusic)
    SeekBar sbMusic;
    @BindView(R.id.tvMusicVolumeSize)
    TextView tvMusicVolumeSize;

    /**
     * Sheets behind the tabs, indexed by page; the page listener reads them, so their order must
     * match the fragments.
     */
    private List<RoomMusicSheetModel> sheetModels;
    private SongListViewModel songListViewModel;
    /**
     * Null until a setup method fills it; while null, no titles are given to the tab layout.
     */
    private String[] tabTitles;

    /**
     * Setup methods append to this list and hand it to a new adapter; it is not cleared between
     * calls.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MusicSheetViewModel musicSheetViewModel;
    /**
     * Id of the sheet the add button targets; stays 0 on the single song list path.
     */
    private int selectedSheetId;


    private void setupSongList(SongListModel songListModel) {
        // With a null model no tab is made, but the pager still gets an adapter over the existing
        // fragments list.
        if (songListModel != null) {
            tabTitles = new String[1];
            tabTitles[0] = songListModel.getMusicSheetName();
            UserSongListFragment fragment = UserSongListFragment.newInstance(songListModel.getList());
            fragments.add(fragment);
        }
        vpSheet.setAdapter(new BaseFragmentPagerAdapter<>(getChildFragmentManager(), fragments));
        if (tabTitles != null) {
            tabSheet.setViewPager(vpSheet, tabTitles);
        }
    }

    private void onSheetsLoaded(List<RoomMusicSheetModel> sheetModels) {
        // Caching the sheets in SongPlaylistManager makes the next opening of this dialog take the
        // cached path in initData.
        this.sheetModels = sheetModels;
        SongPlaylistManager.getInstance().setMusicSheets(sheetModels);
        setupSheetTabs(sheetModels);
    }

    private void setupSheetTabs(List<RoomMusicSheetModel> sheetModels) {
        if (!CollectionUtils.isNullOrEmpty(sheetModels)) {
            tabTitles = new String[sheetModels.size()];
            // Example: sheets with ids 11, 22 and 33 and a current id of 22 give selIndex 1, so
            // the second tab is shown and the add button follows sheet 22's owner; if no id
            // matches, selIndex stays 0 and the button's visibility is left as it was.
            selectedSheetId = SongPlaylistManager.getInstance().getCurrentSheetId();
            int selIndex = 0;
            for (int i = 0; i < sheetModels.size(); i++) {
                RoomMusicSheetModel model = sheetModels.get(i);
                tabTitles[i] = model.getName();
                ListenSheetSongListFragment fragment = ListenSheetSongListFragment.newInstance(model);
                fragments.add(fragment);
                if (model.getMusicSheetId() == selectedSheetId) {
                    selIndex = i;
                    boolean editable = UserSession.isCurrentUser(model.getUserId());
                    // Set here because, on the cached path, the page listener is attached only
                    // after this method has run.
                    ivAddBtn.setVisibility(editable ? View.VISIBLE : View.GONE);
                }
            }
            vpSheet.setAdapter(new BaseFragmentPagerAdapter<>(getChildFragmentManager(), fragments));
            tabSheet.setViewPager(vpSheet, tabTitles);
            tabSheet.setSnapOnTabClick(true);

            // With a single page there is nothing to switch to, so the offscreen limit and the
            // selection are skipped; a limit of 3 keeps up to three pages alive on each side of
            // the current one.
            if (fragments.size() > 1) {
                vpSheet.setOffscreenPageLimit(3);
                vpSheet.setCurrentItem(selIndex);
            }
        }
    }


    /**
     * Arguments are an empty Bundle; the dialog takes its state from RoomHelper and
     * SongPlaylistManager instead.
     */
    public static ListenSheetSelectBottomFragment newInstance() {
        ListenSheetSelectBottomFragment fragment = new ListenSheetSelectBottomFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    @OnClick(R.id.ivAddBtn)
    public void addSongClick() {
        // Uses the sheet id kept current by setupSheetTabs and the page listener.
        SearchSongActivity.startForSheet(context, selectedSheetId);
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected float getHeightRatio() {
        return 0.6f;
    }

    @Override
    protected boolean isWrapHeight() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_listen_select_sheet;
    }

    @Override
    protected void initData() {
        // Without room user info no tabs, slider or listener are set up; only the search frame is
        // hidden.
        if (RoomHelper.getUserInfo() != null) {
            if (RoomHelper.isSelfRoomUser()) {
                // A non-null cached list, even an empty one, skips the load, and setupSheetTabs
                // then does nothing for an empty list.
                sheetModels = SongPlaylistManager.getInstance().getMusicSheets();
                if (sheetModels != null) {
                    setupSheetTabs(sheetModels);
                } else {
                    musicSheetViewModel = LViewModelProviders.of(this, MusicSheetViewModel.class);
                    // Observed with this fragment as lifecycle owner, so results are not delivered
                    // after it is destroyed.
                    musicSheetViewModel.getMusicSheets().observe(this, list -> onSheetsLoaded(list));
                    musicSheetViewModel.loadMusicSheets(RoomHelper.getRoomId());
                }

                rlVolumeSet.setVisibility(View.VISIBLE);
                // This slider uses its own preference key with a default of 40, and sends the
                // level to the engine only on release.
                int volume = SpUtils.getInt("key_agora_dj_music_volume", 40);
                sbMusic.setProgress(volume);
                tvMusicVolumeSize.setText(String.valueOf(volume));
                sbMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        tvMusicVolumeSize.setText(String.valueOf(progress));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        AgoraManager.getInstance().setMusicVolume(seekBar.getProgress());
                    }
                });
                vpSheet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The size check also covers a list that has not loaded or is shorter than
                        // the pager; for example, position 2 with two sheets is ignored.
                        if (sheetModels != null && sheetModels.size() > position) {
                            RoomMusicSheetModel sheetModel = sheetModels.get(position);
                            if (sheetModel != null) {
                                selectedSheetId = sheetModel.getMusicSheetId();
                                boolean editable = UserSession.isCurrentUser(sheetModel.getUserId());
                                ivAddBtn.setVisibility(editable ? View.VISIBLE : View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            } else {
                // With a current sheet id of 0 nothing is loaded and the pager gets no adapter.
                if (SongPlaylistManager.getInstance().getCurrentSheetId() != 0) {
                    songListViewModel = LViewModelProviders.of(this, SongListViewModel.class);
                    songListViewModel.getSongList().observe(this, songListModel -> setupSongList(songListModel));
                    songListViewModel.loadSongList(SongPlaylistManager.getInstance().getCurrentSheetId());
                }
            }
        }
        // Hidden on both paths, and also when there is no room user info.
        flSearch.setVisibility(View.GONE);
    }


    @OnClick(R.id.ivBack)
    public void onBackClick() {
        dismiss();
    }


}
