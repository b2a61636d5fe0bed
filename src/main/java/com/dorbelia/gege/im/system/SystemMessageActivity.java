/*
 * Shows a paged list of system messages in a RecyclerView, fed by a view model whose message-list
 * and operation-result streams are observed in initData. The first page is requested at index 0
 * during setup. Each later page is requested by the adapter's load-more callback, which increments
 * pageIndex before asking the view model. A page shorter than pageSize ends loading more. A long
 * press asks for confirmation and then submits the message id; the id that returns through the
 * operation result is removed from the list, and a tap on a message with a sender id opens that
 * user's home page.
 */
package com.dorbelia.gege.im.system;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.DialogUtils;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.message.SystemMessageModel;
import com.dorbelia.gege.payload.base.EmptyBaseB;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.ui.activity.user.UserHomePageActivity;
import com.dorbelia.gege.viewmodel.SystemMessageViewModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * Description : 系统消息Activity
 */

public class SystemMessageActivity extends GegeBaseActivity {

    /**
     * Assigned by SystemMessageActivity_ViewBinding from the layout view with id recyclerView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SystemMessageViewModel viewModel;
    private SystemMessageAdapter adapter;
    /**
     * Zero-based number of the most recently requested page. initData asks for page 0, and
     * loadNextPage increments it before each further request, so showMessages compares against the
     * newest request.
     */
    private int pageIndex = 0;
    /**
     * Expected page length. A returned page with fewer items, such as 12 of 20, is taken as the
     * last one.
     */
    private final int pageSize = 20;

    /**
     * Runs when the delete dialog is confirmed. It only sends the item's id to the view model; the
     * row leaves the list later, in removeMessage, when the operation result arrives.
     */
    private void onDeleteConfirmed(int pos, QMUIDialog dialog, int index) {
        SystemMessageModel item = adapter.getItem(pos);
        viewModel.submitNotice(item.getId());
    }

    /**
     * Launches the screen with no extras, since handleIntent reads nothing from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        SystemMessageModel systemMessageModel = (SystemMessageModel) adapter.getItem(position);
        // When no item is returned for the position, nothing opens.
        if (null == systemMessageModel) {
            return;
        }
        // A message with no sender id has no home page to open, so a tap on it does nothing.
        if (TextUtils.isEmpty(systemMessageModel.getFromUserId()) || TextUtils.equals("", systemMessageModel.getFromUserId())) {
            return;
        }
        UserHomePageActivity.start(activity, systemMessageModel.getFromUserId());
    }

    /**
     * Finds the first row whose id equals the returned value, removes it from the adapter's
     * backing list and notifies only that position. The loop stops after one match, so duplicate
     * ids leave later copies in place, and an unknown id changes nothing.
     */
    private void removeMessage(String value) {
        List<SystemMessageModel> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(value, list.get(i).getId())) {
                list.remove(i);
                adapter.notifyItemRemoved(i);
                ToastUtils.showToast("");
                break;
            }
        }
    }

    private void showMessages(List<SystemMessageModel> systemMessageModelList) {
        // Posts an EmptyBaseB event through EventPoster only while the first page is shown; later
        // pages skip it.
        if (pageIndex == 0) {
            EventPoster.postBaseB(new EmptyBaseB());
        }
        // A null page leaves both the rows and the load-more state as they were.
        if (systemMessageModelList != null) {
            // Appends rather than replaces, so pages accumulate in the order they arrive.
            adapter.addData(systemMessageModelList);
            adapter.notifyDataSetChanged();

            // With pageSize 20, a page of 20 keeps load more on, while a page of 19 or 0 ends it
            // and disables further loading.
            boolean canLoadMore = systemMessageModelList != null && systemMessageModelList.size() >= pageSize;
            if (canLoadMore) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }
    }


    /**
     * The position is captured for the confirm callback. Returning true marks the long press as
     * handled.
     */
    private boolean onItemLongClick(final BaseRecyclerAdapter adapter, View view, final int pos) {
        DialogUtils.showConfirmDialog(activity, "", "", R.string.sure, (dialog, index) ->
                onDeleteConfirmed(pos, dialog, index));
        return true;
    }


    /**
     * Called last in initData because it needs adapter, which stays null until that method creates
     * it.
     */
    private void initListeners() {
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        adapter.setOnItemLongClickListener(this::onItemLongClick);

        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Incremented before the request, so the first load-more asks for page 1 after initData asked
     * for page 0.
     */
    private void loadNextPage() {
        pageIndex++;
        viewModel.loadMessageList(pageIndex);
    }


    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this)
                .showBackIcon()
                .setCenterTitle(ResourceUtils.getString(R.string.system_msg));

    }

    @Override
    protected void initData() {
        // The layout manager is set up before the adapter is attached.
        ViewUtils.initLinearList(recyclerView);
        adapter = new SystemMessageAdapter();
        recyclerView.setAdapter(adapter);

        // Observers use this activity as lifecycle owner, so results reach showMessages and
        // removeMessage only while the activity is active.
        viewModel = LViewModelProviders.of(this, SystemMessageViewModel.class);
        viewModel.getMessageList().observe(this, this::showMessages);

        viewModel.getOperationResult().observe(this, this::removeMessage);
        viewModel.loadMessageList(pageIndex);

        initListeners();
    }
}
