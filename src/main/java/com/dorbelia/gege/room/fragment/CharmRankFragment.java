/*
 * Shows a paged charm ranking whose first page feeds a header view with the full list and a
 * RecyclerView with the rest, while the toolbar background fades in as the list scrolls. initData
 * builds the header and adapter, hooks item clicks to the user home page and load-more to
 * loadMore, installs the scroll listener, then calls loadData for the first page. loadData lazily
 * creates the view model, observes its team rank list once, and requests the current rankType and
 * page. Every result lands in showRankList, which reads page to decide whether to replace or
 * append, so page must still match the request when its result arrives.
 */
package com.dorbelia.gege.room.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.viewmodel.RoomRankViewModel;
import com.dorbelia.gege.room.adapter.RoomRankAdapter;
import com.dorbelia.gege.ui.activity.user.UserHomePageActivity;
import com.dorbelia.gege.view.room.RoomRankHeaderView;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class CharmRankFragment extends BaseFragment2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvRank)
    RecyclerView rvRank;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private RoomRankViewModel viewModel;
    private RoomRankHeaderView headerView;
    private RoomRankAdapter adapter;
    private final int pageSize = 20;
    /**
     * Zero-based page index shared by loadMore, reloadWithType and showRankList; 0 means the
     * result refills the header and replaces the list.
     */
    private int page;
    private int rankType = 2;

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        headerView = new RoomRankHeaderView(context);
        headerView.setBackground(R.drawable.ranking_charm_bg);
        adapter = new RoomRankAdapter(null, true);
        adapter.addHeaderView(headerView);
        rvRank.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnLoadMoreListener(this::loadMore, rvRank);
        setupScrollListener();
        loadData();
    }

    /**
     * Keeps the color's RGB and multiplies its alpha by scale, truncating: an opaque color (255)
     * at scale 0.5 gives alpha 127, and at scale 0 it is fully transparent.
     */
    private int scaleColorAlpha(int originColor, Float scale) {
        int red = Color.red(originColor);
        int green = Color.green(originColor);
        int blue = Color.blue(originColor);
        //根据原来的透明度按比例来设置透明度
        int alpha = (int)(Color.alpha(originColor) * scale);
        return Color.argb(alpha, red, green, blue);
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        CRoomRankModel item = (CRoomRankModel) adapter.getItem(position);
        if (item == null) {
            return;
        }
        UserHomePageActivity.start(context, item.userId);

    }

    private void showRankList(List<CRoomRankModel> rankList) {
        if (rankList != null) {
            // On the first page the header gets the whole list while the adapter gets only entries
            // from index 3 on, so 20 results put 17 rows in the list and 3 or fewer empty it;
            // subList is a view backed by rankList.
            if (page == 0) {
                headerView.bindRankList(rankList, true);
                adapter.setNewData(rankList.size() > 3 ? rankList.subList(3, rankList.size()) : new ArrayList<>());
            } else {
                adapter.addData(rankList);
            }
            // A page of at least pageSize (20) items means more may follow; 12 items end paging
            // and switch load-more off.
            boolean hasNext = rankList.size() >= pageSize;
            if (hasNext) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }
        // The empty view is shown or hidden only for the first page; a null result on a later page
        // leaves the list and load-more state unchanged.
        if (page == 0 && (rankList == null || rankList.size() == 0)) {
            showEmptyView();
        } else if (page == 0) {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void setupScrollListener() {
        rvRank.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滚动线性顶部位置
            private int scrollOffset = 0;
            //根据滑动偏移量的变化改变透明度
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Distance the list can scroll before the fade stops, e.g. a 600px header minus a
                // 60px status bar and 48dp as 144px at 3x density gives 396.
                int criticalOffset = headerView.getHeight() - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dpToPx(48.0f);
                scrollOffset += dy;
                if (scrollOffset > criticalOffset) {
                    return;
                }
                // Alpha fraction is offset over threshold, so 198 of 396 gives half the color's
                // alpha; once past the threshold the toolbar keeps its last color.
                toolbar.setBackgroundColor(scaleColorAlpha(ResourceUtils.getColor(R.color.color_F769B3), Float.valueOf(Math.abs(scrollOffset * 1.0f) / criticalOffset)));
            }
        });
    }

    private void loadData() {
        // The view model and its observer are set up only once; later calls just issue a new
        // request, whose result reaches showRankList through that observer.
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, RoomRankViewModel.class);
            viewModel.getTeamRankList().observe(this, rankList -> {
                showRankList(rankList);
            });
        }
        viewModel.loadTeamRankList(rankType, page);
    }

    private void showEmptyView() {
        tvEmpty.setVisibility(View.VISIBLE);
    }

    private void loadMore() {
        page++;
        loadData();
    }

    public void reloadWithType(int rankType) {
        page = 0;
        this.rankType = rankType;
        loadData();
    }

}
