/*
 * Shows the withdrawal history as a paged list. initData loads page 0 at 20 rows per page, and
 * each load-more request increments pageIndex and asks for the next page. showRecords appends
 * every page into the records list the adapter was built on. Load-more stays enabled only while
 * pages come back full: 20 rows keep it on, 7 turn it off. The empty state appears only when the
 * first page is null or empty.
 */
package com.dorbelia.gege.ui.activity.redpacket;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.RedPacketViewModel;
import com.dorbelia.gege.model.WithdrawalRecordModel;
import com.dorbelia.gege.ui.adapter.WithdrawalRecordAdapter;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends GegeBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;

    private WithdrawalRecordAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is what shows new rows.
     */
    private List<WithdrawalRecordModel> records = new ArrayList<>();
    private RedPacketViewModel viewModel;
    private int pageIndex;
    private int pageSize = 20;
    private boolean hasMore;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WithdrawalRecordActivity.class);
        context.startActivity(intent);
    }

    private void showRecords(List<WithdrawalRecordModel> data) {
        if (data != null) {
            records.addAll(data);
            adapter.notifyDataSetChanged();
            // A full page suggests more may exist. A short page ends paging, and so does an exact
            // multiple of 20 once the next page comes back empty.
            hasMore = data.size() >= pageSize;
            adapter.setEnableLoadMore(hasMore);
        }
        // A null or empty result on a later page keeps the rows already shown, and the empty state
        // stays hidden. A null result also leaves the load-more setting unchanged.
        boolean noData = pageIndex == 0 && (data == null || data.isEmpty());
        if (noData) {
            evEmpty.showImageState(R.drawable.empty_list, R.string.empty_no_data, 169);
        } else {
            evEmpty.hide();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_record_layout;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this).showBackIcon()
                .setCenterTitle(ResourceUtils.getString(R.string.withdrawal_record));
    }

    @Override
    protected void initData() {
        ViewUtils.initLinearDivider(recyclerView, 12, ResourceUtils.getColor(R.color.color_BCBCBC));
        adapter = new WithdrawalRecordAdapter(records);
        recyclerView.setAdapter(adapter);

        viewModel = LViewModelProviders.of(this, RedPacketViewModel.class);
        viewModel.getWithdrawalRecords().observe(this, this::showRecords);
        viewModel.loadWithdrawalRecords(pageIndex, pageSize);
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment, so the first load-more asks for page 1 after the initial page 0.
                viewModel.loadWithdrawalRecords(++pageIndex,pageSize);
            }
        },recyclerView);
    }
}
