/*
 * Lists either the users someone follows or that user's fans, one page at a time. pageFrom picks
 * the mode: 1 (startFollow, also the default) calls loadFollowUsers, and any other value, such as
 * 2 from startFans, calls loadFollowUsersByType. initViewModel subscribes and requests page 0,
 * load-more increments page and repeats the request, and showFollowUsers appends each page and
 * switches the empty view. Clicking a row opens that user's home page.
 */
package com.dorbelia.gege.ui.activity.user;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.user.UserSession;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.FollowUserModel;
import com.dorbelia.gege.ui.activity.base.MyBaseActivity;
import com.dorbelia.gege.ui.adapter.FollowUserAdapter;
import com.dorbelia.gege.viewmodel.UserViewModel;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 我的关注，我的粉丝界面<br>
 */
public class MyFollowActivity extends MyBaseActivity {

    /**
     * 1 for follows, 2 from startFans; it decides both the title and which load method loadPage
     * calls.
     */
    private int pageFrom;
    private String userId;
    /**
     * Zero-based page last requested; only page 0 can show the empty state.
     */
    private int page;
    private int pageSize = 20;
    private UserViewModel viewModel;
    private FollowUserAdapter adapter;

    public static void startFans(Context context, String userId) {
        Intent i = new Intent(context, MyFollowActivity.class);
        i.putExtra("page_from", 2);
        i.putExtra("extra_id", userId);
        context.startActivity(i);
    }

    public static void startFollow(Context context, String userId) {
        Intent i = new Intent(context, MyFollowActivity.class);
        i.putExtra("page_from", 1);
        i.putExtra("extra_id", userId);
        context.startActivity(i);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;

    @Override
    protected void handleIntent(Intent intent) {
        pageFrom = intent.getIntExtra("page_from", 1);
        userId = intent.getStringExtra("extra_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void initView() {
        // self picks between the own-user and the other-user wording, so pageFrom 2 for another
        // user gives other_fans.
        boolean self = UserSession.isCurrentUser(userId);
        String title = ResourceUtils.getString(pageFrom == 1 ?
                (self ? R.string.my_follow : R.string.other_follow) :
                (self ? R.string.my_fans : R.string.other_fans));
        ToolbarWrapper.wrap(this)
                .showBackIcon()
                .setCenterTitle(title);
    }

    @Override
    protected void initData() {
        adapter = new FollowUserAdapter();
        recyclerView.setAdapter(adapter);
        evEmpty.setViewsToToggle(recyclerView);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            FollowUserModel item = (FollowUserModel) adapter1.getItem(position);
            if (item != null) {
                // Follow mode opens the followed user's id, and fans mode opens the row's own
                // userId.
                UserHomePageActivity.start(activity, pageFrom == 1 ? item.getFollowUserId() : item.userId);
            }
        });
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
    }

    @Override
    protected ViewModel initViewModel() {
        // Subscribes and makes the first request, so the load of page 0 starts here rather than in
        // initData.
        viewModel = LViewModelProviders.of(this, UserViewModel.class);
        viewModel.getFollowUsers().observe(this, this::showFollowUsers);
        loadPage();
        return viewModel;
    }

    private void loadPage() {
        if (pageFrom == 1) {
            viewModel.loadFollowUsers(userId, page);
        } else {
            viewModel.loadFollowUsersByType(userId, page);
        }
    }

    private void loadNextPage() {
        ++page;
        loadPage();
    }

    private void showFollowUsers(List<FollowUserModel> list) {
        if (list != null) {
            // Each page is appended; nothing here clears earlier rows.
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            // A page of fewer than 20 rows, for example 5, is taken as the last and turns
            // load-more off.
            boolean hasMore = list.size() >= pageSize;
            if (hasMore) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }
        // The empty state appears only when the first page comes back null or empty. An empty
        // later page hides the empty view, so the rows already loaded stay visible.
        if (page == 0 && (list == null || list.isEmpty())) {
            evEmpty.showImageState(R.drawable.empty_list, R.string.empty_no_data, 169);
        } else {
            evEmpty.hide();
        }
    }
}
