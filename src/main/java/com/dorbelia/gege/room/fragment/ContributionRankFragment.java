/*
 * Shows a paged contribution ranking in the same shape as the charm list: each first page goes to
 * the header view, the RecyclerView shows the entries after the first three and grows as later
 * pages load, and the toolbar fades in while scrolling. It differs in the header background, the
 * false flag passed to adapter and header, the view model's getRankList and loadRankList calls, a
 * fade threshold without the 48dp term, and null checks on tvEmpty. page and rankType are shared
 * between loadMore, reloadWithType and the observer that calls showRankList, so each is set before
 * loadData sends its request.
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

public class ContributionRankFragment extends BaseFragment2 {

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
    private int page;
    /**
     * Starts at 2 and changes only through reloadWithType; it is passed as is to loadRankList.
     */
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
        headerView.setBackground(R.drawable.ranking_contribution_bg);
        adapter = new RoomRankAdapter(null, false);
        adapter.addHeaderView(headerView);
        rvRank.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnLoadMoreListener(this::loadMore, rvRank);
        setupScrollListener();
        loadData();
    }

    /**
     * Scales only the alpha channel, truncating, e.g. alpha 255 scaled by 0.25 gives 63.
     */
    private int scaleColorAlpha(int originColor, Float scale) {
        int red = Color.red(originColor);
        int green = Color.green(originColor);
        int blue = Color.blue(originColor);
        //根据原来的透明度按比例来设置透明度
        int alpha = (int)(Color.alpha(originColor) * scale);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Opens the user page for the tapped row; a null item from the adapter does nothing.
     */
    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        CRoomRankModel item = (CRoomRankModel) adapter.getItem(position);
        if (item == null) {
            return;
        }
        UserHomePageActivity.start(context, item.userId);

    }

    private void showRankList(List<CRoomRankModel> rankList) {
        if (rankList != null) {
            if (page == 0) {
                headerView.bindRankList(rankList, false);
                // First page: the header gets the full list and the adapter keeps entries from
                // index 3 on, e.g. 8 results leave 5 rows.
                adapter.setNewData(rankList.size() > 3 ? rankList.subList(3, rankList.size()) : new ArrayList<>());
            } else {
                adapter.addData(rankList);
            }
            // A full page of 20 keeps load-more running; any shorter page ends paging and disables
            // load-more.
            boolean hasNext = rankList.size() >= pageSize;
            if (hasNext) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }
        if (page == 0 && (rankList == null || rankList.size() == 0)) {
            showEmptyView();
        } else if (page == 0 && tvEmpty != null) {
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
                // The threshold subtracts only the status bar height: a 600px header with a 60px
                // bar gives 540.
                int criticalOffset = headerView.getHeight() - ScreenUtils.getStatusBarHeight(context);
                scrollOffset += dy;
                if (scrollOffset > criticalOffset) {
                    return;
                }
                // Offset over threshold, e.g. 270 of 540, halves the alpha of the color resource.
                toolbar.setBackgroundColor(scaleColorAlpha(ResourceUtils.getColor(R.color.color_FFC687), Float.valueOf(Math.abs(scrollOffset * 1.0f) / criticalOffset)));
            }
        });
    }

    private void loadData() {
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, RoomRankViewModel.class);
            viewModel.getRankList().observe(this, rankList -> {
                showRankList(rankList);
            });
        }
        viewModel.loadRankList(rankType, page);
    }

    private void showEmptyView() {
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void loadMore() {
        // page is incremented before the request so its result is appended rather than replacing
        // the list.
        page++;
        loadData();
    }

    public void reloadWithType(int rankType) {
        // Resetting page makes the next result refill the header and replace the list.
        page = 0;
        this.rankType = rankType;
        loadData();
    }


}
