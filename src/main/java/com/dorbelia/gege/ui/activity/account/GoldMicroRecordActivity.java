/*
 * Gold mic record screen: a header with held count, used count and earnings, above a paged list.
 * initData asks RechargeViewModel for page 0. Each response updates the header and appends its
 * records. The adapter's load-more callback asks for the next page until a short or empty page
 * ends loading.
 */
package com.dorbelia.gege.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.ViewUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.GoldMicroRecordModel;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.ui.adapter.GoldMicroRecordAdapter;
import com.dorbelia.gege.viewmodel.RechargeViewModel;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 金麦克记录：持有数量、已使用数量与收益、逐条记录（分页）
 */
public class GoldMicroRecordActivity extends GegeBaseActivity {

    @BindView(R.id.tvJmkCount)
    TextView tvJmkCount;
    @BindView(R.id.tvTotalDesc)
    TextView tvTotalDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GoldMicroRecordAdapter adapter;
    private RechargeViewModel viewModel;
    /**
     * Zero-based page; the data source asks for 20 records a page.
     */
    private int pageIndex;
    private int pageSize = 20;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GoldMicroRecordActivity.class));
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_micro_record;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this)
                .setCenterTitle("金麦克记录")
                .showBackIcon();
    }

    @Override
    protected void initData() {
        ViewUtils.initLinearList(recyclerView);
        adapter = new GoldMicroRecordAdapter();
        recyclerView.setAdapter(adapter);

        viewModel = LViewModelProviders.of(this, RechargeViewModel.class);
        viewModel.getGoldMicroRecord().observe(this, this::showRecords);
        // pageIndex is still 0 here, so this loads the first page.
        viewModel.loadGoldMicroRecord(pageIndex);
        // The adapter calls loadMore to ask for each further page.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
    }

    private void showRecords(GoldMicroRecordModel model) {
        if (model == null) {
            return;
        }
        // The header shows the totals of the latest response.
        tvJmkCount.setText(String.valueOf(model.getMicrophoneCount()));
        tvTotalDesc.setText("已使用" + model.getUseMicrophoneCount() + "个金麦克，累计获得" + model.getAmount() + "元");
        // A response without a list ends paging, but the header above has already been updated.
        if (model.getList() == null) {
            adapter.loadMoreEnd();
            return;
        }
        adapter.addData(model.getList());
        // A full page of 20 may have more after it. A page of 13 records, for example, is the last
        // page, so loading ends.
        if (model.getList().size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void loadMore() {
        // Increments before loading, so the first call asks for page 1.
        viewModel.loadGoldMicroRecord(++pageIndex);
    }
}
