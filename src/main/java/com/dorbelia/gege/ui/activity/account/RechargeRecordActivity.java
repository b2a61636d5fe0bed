/*
 * Paged list of recharge records. initData sets up the list, the adapter, the empty view and the
 * view-model observer, then loads page 0 and registers load-more, which increments pageIndex and
 * requests the next page. Each page is appended by showRecords, which decides whether more pages
 * remain and whether the empty state shows.
 */
package com.dorbelia.gege.ui.activity.account;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.ui.adapter.RechargeRecordAdapter;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.viewmodel.RechargeViewModel;

import java.util.Collection;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class RechargeRecordActivity extends GegeBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;

    private RechargeRecordAdapter adapter;
    private RechargeViewModel viewModel;
    /**
     * Starts at 0 and is incremented before each load-more request, so it always names the last
     * page requested.
     */
    private int pageIndex;
    /**
     * A page with fewer items than this is treated as the last one.
     */
    private int pageSize = 20;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this)
                .setCenterTitle(ResourceUtils.getString(R.string.recharge_record))
                .showBackIcon();
    }

    @Override
    protected void initData() {
        ViewUtils.initLinearList(recyclerView);
        adapter = new RechargeRecordAdapter();
        recyclerView.setAdapter(adapter);
        // Lets the empty view hide or show the list when it toggles its own state.
        evEmpty.setViewsToToggle(recyclerView);

        viewModel = LViewModelProviders.of(this, RechargeViewModel.class);
        viewModel.getRechargeRecords().observe(this, (List<RechargeRecordModel> list) -> showRecords(list));
        viewModel.loadRechargeRecords(pageIndex);
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
    }

    private void showRecords(List<RechargeRecordModel> list) {
        // the empty state only applies to the first page
        boolean isEmpty = pageIndex == 0 && (list == null || list.isEmpty());
        if (list != null) {
            // The raw Collection cast lets the record list pass to addData without a generic type
            // match.
            adapter.addData((Collection) list);
            adapter.notifyDataSetChanged();
            // For example, a page of 20 items keeps load-more enabled, while a page of 7 ends it
            // and turns load-more off.
            boolean hasMore = list.size() >= pageSize;
            if (hasMore) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }
        if (isEmpty) {
            evEmpty.showImageState(R.drawable.empty_list, R.string.empty_no_data, 169);
        } else {
            evEmpty.hide();
        }
    }

    private void loadMore() {
        viewModel.loadRechargeRecords(++pageIndex);
    }

}
