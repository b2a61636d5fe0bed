/*
 * Bottom dialog at 60% of screen height that lists the room's song sheets as tabs, with a
 * KTVMusicSelectFragment on each page. initData asks MusicSheetViewModel for the sheets of
 * RoomHelper's room. When they arrive, setupSheetTabs builds one title and one page per sheet,
 * attaches them to vpSheet and tabSheet, and opens the sheet that SongPlaylistManager reports as
 * current. The back button dismisses the dialog, and the search box opens SearchSongActivity.
 */
package com.dorbelia.gege.room.fragment.ktv;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragmentPagerAdapter;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.MusicSheetViewModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.room.activity.SearchSongActivity;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.room.state.SongPlaylistManager;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class KtvSheetSelectBottomFragment extends BaseDialogFragment {

    @BindView(R.id.tabSheet)
    SlidingTabLayout tabSheet;
    @BindView(R.id.vpSheet)
    ViewPager vpSheet;
    @BindView(R.id.flSearch)
    FrameLayout flSearch;

    private MusicSheetViewModel viewModel;
    /**
     * The pages stay index-aligned with sheetTitles, one fragment per sheet in list order.
     */
    private List<Fragment> sheetFragments = new ArrayList<>();
    private int comeFrom;

    private String[] sheetTitles;

    public static KtvSheetSelectBottomFragment newInstance(int comeFrom) {
        KtvSheetSelectBottomFragment fragment = new KtvSheetSelectBottomFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("comeFrom", comeFrom);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected float getHeightRatio() {
        // The height is a fixed 60% of the screen, because isWrapHeight returns false.
        return 0.6F;
    }

    @Override
    protected boolean isWrapHeight() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_ktv_select_sheet;
    }

    @Override
    protected void initData() {
        comeFrom = getArguments().getInt("comeFrom");

        viewModel = LViewModelProviders.of(this, MusicSheetViewModel.class);
        viewModel.getMusicSheets().observe(this, list -> onSheetsLoaded(list));
        viewModel.loadMusicSheets(RoomHelper.getRoomId());
    }

    private void onSheetsLoaded(List<RoomMusicSheetModel> list) {
        setupSheetTabs(list);
    }

    private void setupSheetTabs(List<RoomMusicSheetModel> list) {
        // A null or empty list returns before any adapter is set, so the pager and tabs stay
        // empty.
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }

        sheetTitles = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            RoomMusicSheetModel sheetModel = list.get(i);
            sheetTitles[i] = sheetModel.getName();

            KTVMusicSelectFragment fragment = KTVMusicSelectFragment.newInstance(sheetModel);
            sheetFragments.add(fragment);
        }
        // The child fragment manager is used because the pages are fragments nested inside this
        // dialog.
        vpSheet.setAdapter(new BaseFragmentPagerAdapter<>(getChildFragmentManager(), sheetFragments));
        tabSheet.setViewPager(vpSheet, sheetTitles);
        tabSheet.setSnapOnTabClick(true);

        // With only one sheet, this block is skipped and the first page is shown.
        if (sheetFragments.size() > 1) {
            // Keeps up to three pages on each side alive, so switching between nearby tabs does
            // not recreate their song lists.
            vpSheet.setOffscreenPageLimit(3);
            int currentSheetId = SongPlaylistManager.getInstance().getCurrentSheetId();
            // Only a positive current id is searched for, matched against each sheet's getId. For
            // example, current id 12 with sheets 5, 12, 30 selects page 1; with no match the pager
            // stays on page 0.
            if (currentSheetId > 0 && !CollectionUtils.isNullOrEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == currentSheetId) {
                        vpSheet.setCurrentItem(i);
                        break;
                    }
                }
            }
        }
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        dismiss();
    }

    @OnClick(R.id.flSearch)
    public void onSearchClick() {
        // Opens the search screen for the KTV template type and records the search-click analytics
        // event.
        SearchSongActivity.start(context, RoomTemplate.KTV.getType());
        AnalyticsReporter.onEvent("event_ktv_search_song_appear_click");
    }
}
