/*
 * Shows two rank pages, contribution and charm, in a ViewPager with a sliding tab bar, and opens
 * on the page chosen by the launch extra. The stvTotal and stvWeek buttons make both pages reload
 * with type 1 or 2 respectively. They also swap the two buttons' white-filled and transparent
 * styles, so only the chosen one looks selected.
 */
package com.dorbelia.gege.room.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.base.BaseFragmentPagerAdapter;
import com.coorchice.library.SuperTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.fragment.CharmRankFragment;
import com.dorbelia.gege.room.fragment.ContributionRankFragment;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RoomRankListActivity extends GegeBaseActivity {

    @BindView(R.id.stvTotal)
    SuperTextView stvTotal;
    @BindView(R.id.stvWeek)
    SuperTextView stvWeek;
    @BindView(R.id.vpRank)
    ViewPager vpRank;
    @BindView(R.id.tabRank)
    SlidingTabLayout tabRank;

    private String[] tabTitles;
    /**
     * Pages are in tab order: index 0 is contribution and index 1 is charm, matching tabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Kept as fields so the stvTotal and stvWeek clicks can reload both pages directly.
     */
    private ContributionRankFragment contributionFragment;
    private CharmRankFragment charmFragment;

    private int rankType; //2-魅力榜，其他-贡献榜

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RoomRankListActivity.class);
        intent.putExtra("extra_type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The fragments must exist before setupTabs adds them to the pager list.
        contributionFragment = new ContributionRankFragment();
        charmFragment = new CharmRankFragment();
        setupTabs();
    }

    /**
     * tabTitles and fragments must match in length and order, because setViewPager labels pages by
     * position. For example, rankType 2 selects index 1, the charm page, while 1 or any other
     * value selects index 0. Both the pager and the tab bar are set so they agree.
     */
    private void setupTabs() {
        tabTitles = new String[]{getString(R.string.contribution_rank), getString(R.string.charm_rank)};
        fragments.add(contributionFragment);
        fragments.add(charmFragment);
        vpRank.setAdapter(new BaseFragmentPagerAdapter<>(getSupportFragmentManager(), fragments));
        tabRank.setViewPager(vpRank, tabTitles);
        if (rankType == 2) {
            vpRank.setCurrentItem(1);
            tabRank.setCurrentTab(1);
        } else {
            vpRank.setCurrentItem(0);
            tabRank.setCurrentTab(0);
        }
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra defaults to 2, so the screen then opens on the charm page.
        rankType = intent.getIntExtra("extra_type", 2);
    }

    @OnClick(R.id.ivLeftBack)
    public void onLeftBackClick() {
        finish();
    }

    @OnClick(R.id.stvTotal)
    public void onTotalClick() {
        // Only the data and the button styles change; the pager stays on its current page.
        contributionFragment.reloadWithType(1);
        charmFragment.reloadWithType(1);
        stvTotal.setSolid(ResourceUtils.getColor(R.color.white));
        stvTotal.setTextColor(ResourceUtils.getColor(R.color.color_FF8080));
        stvWeek.setSolid(ResourceUtils.getColor(R.color.transparent));
        stvWeek.setTextColor(ResourceUtils.getColor(R.color.white));
    }

    @OnClick(R.id.stvWeek)
    public void onWeekClick() {
        // Mirrors onTotalClick, passing 2 and swapping the styles the other way.
        contributionFragment.reloadWithType(2);
        charmFragment.reloadWithType(2);
        stvWeek.setSolid(ResourceUtils.getColor(R.color.white));
        stvWeek.setTextColor(ResourceUtils.getColor(R.color.color_FF8080));
        stvTotal.setSolid(ResourceUtils.getColor(R.color.transparent));
        stvTotal.setTextColor(ResourceUtils.getColor(R.color.white));

    }
}
