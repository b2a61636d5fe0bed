/*
 * Shows a paged list of recharge records for one record type, which is read from the fragment
 * arguments. initData sets up the list and empty view, subscribes to the view model's record
 * LiveData and asks for page 0. Each load-more from the adapter bumps page and asks for the next
 * page. Every page that arrives is appended by showRecords, which uses page and pageSize to decide
 * whether more pages may exist and whether to show the empty state.
 */
package com.dorbelia.gege.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.RechargeViewModel;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.ui.adapter.RechargeRecordAdapter;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 充值记录
 */

public class NoteRecordFragment extends BaseFragment2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;

    /**
     * Not passed to loadRechargeRecordsByPage; showRecords only uses it to judge whether a page
     * came back full.
     */
    private int pageSize = 20;
    private int page = 0;
    private RechargeViewModel viewModel;
    private RechargeRecordAdapter adapter;

    private int type;

    public static NoteRecordFragment newInstance(int type) {
        NoteRecordFragment fragment = new NoteRecordFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        type = arguments.getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_record;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ViewUtils.initLinearList(recyclerView);

        adapter = new RechargeRecordAdapter();
        recyclerView.setAdapter(adapter);

        evEmpty.setViewsToToggle(recyclerView);

        // 充值记录
        viewModel = LViewModelProviders.of(this, RechargeViewModel.class);
        viewModel.getRechargeRecordResult().observe(this, models -> {
            showRecords(models);
        });
        // The first request is page 0; later pages are requested only through the load-more
        // callback.
        viewModel.loadRechargeRecordsByPage(type, page);

        // The load-more callback runs registerEventBus, which advances page before requesting, so
        // the first scroll to the end asks for page 1.
        adapter.setOnLoadMoreListener(this::registerEventBus, recyclerView);
    }

    /**
     * 显示充值记录
     */
    private void showRecords(List<RechargeRecordModel> models) {
        if (models != null) {
            adapter.addData(models);
            // For example, 20 rows end the load-more spinner and allow another load, while 7 rows
            // mark the end and turn load-more off for good.
            if (models.size() >= pageSize) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }

        // Only the first page can show the empty state: page 0 with null or no rows shows the
        // image, while an empty later page just hides it.
        boolean isEmpty = page == 0 && (models == null || models.isEmpty());
        if (isEmpty) {
            evEmpty.showImageState(R.drawable.empty_list, R.string.empty_no_data, 169);
        } else {
            evEmpty.hide();
        }
    }

    private void registerEventBus() {
        page++;
        viewModel.loadRechargeRecordsByPage(type, page);
    }
}
