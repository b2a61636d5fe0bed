/*
 * Shows a user's music sheets in a vertical list, reading the target uid from the launching intent
 * and deciding once whether the sheets belong to the signed-in user. initData wires the adapter
 * and empty view, creates the view model whose two observers drive the screen, then asks it to
 * load the sheets. Loaded lists feed onSheetsLoaded and delete results feed onSheetDeleted. Owners
 * also get the import button and a long-press delete dialog. Two bus events keep the list current:
 * an EmptyPayload reloads everything, and an IntPayload lowers the count of the sheet whose id it
 * carries.
 */
package com.dorbelia.gege.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserSession;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.infrastructure.utils.ToastUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.event.EmptyPayload;
import com.dorbelia.gege.event.IntPayload;
import com.dorbelia.gege.model.MyMusicSheetModel;
import com.dorbelia.gege.viewmodel.MusicMatchViewModel;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.ui.adapter.MyMusicSheetAdapter;

import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMusicSheetActivity extends GegeBaseActivity {

    @BindView(R.id.recyclerSheet)
    RecyclerView recyclerSheet;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;
    @BindView(R.id.btnImport)
    Button btnImport;

    /**
     * Id of the user whose sheets are shown, set only from the "toUid" extra that start() writes;
     * it is passed to every load and to MusicListActivity.
     */
    private String uid;
    private MyMusicSheetAdapter adapter;
    private MusicMatchViewModel viewModel;

    /**
     * Computed once in initView from uid, then read by initData and setupListeners, so uid must
     * already be set when initView runs.
     */
    private boolean isSelf;

    @Override
    protected void handleIntent(Intent intent) {
        // The key must match the one used in start(); a missing extra leaves uid null.
        uid = intent.getStringExtra("toUid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_music_sheet;
    }

    @Override
    protected void initView() {
        isSelf = UserSession.isCurrentUser(uid);
        if (isSelf) {
            ToolbarWrapper.wrap(this).showBackIcon().setCenterTitle("我的歌单");
        } else {
            ToolbarWrapper.wrap(this).showBackIcon().setCenterTitle("TA的歌单");
        }
    }

    @Override
    protected void initData() {
        // Only the owner can import, so the button is removed from the layout when viewing another
        // user's sheets.
        btnImport.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        recyclerSheet.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new MyMusicSheetAdapter();
        recyclerSheet.setAdapter(adapter);
        // Ties the empty view to the list so showEmpty and showContent in onSheetsLoaded can
        // switch between them.
        evEmpty.setTargetView(recyclerSheet);

        // initViewModel creates the view model, so it must run before loadSheets. Otherwise
        // loadMusicSheets is called on a null viewModel.
        initViewModel();
        loadSheets();

        // Listeners go on only after the adapter exists; the long-click listener also depends on
        // isSelf from initView.
        setupListeners();
    }

    public static void start(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, MyMusicSheetActivity.class);
        intent.putExtra("toUid", uid);
        context.startActivity(intent);
    }

    private void onSheetClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds only MyMusicSheetModel items; a null item ignores the
        // click.
        MyMusicSheetModel item = (MyMusicSheetModel) adapter.getItem(position);
        if (item != null) {
            // Passes uid along so the song list opens the same user's sheet.
            MusicListActivity.start(activity, uid, item.getMusicSheetId(), item.getName());
        }
    }

    private boolean onSheetLongClick(BaseRecyclerAdapter adapter, View view, int position) {
        MyMusicSheetModel item = (MyMusicSheetModel) adapter.getItem(position);
        // 歌单 id 为 0 或 -1 时不可删除
        if (item != null && item.getMusicSheetId() != 0 && item.getMusicSheetId() != -1) {
            // Confirming runs deleteSheet with the pressed item and position; the other callback
            // is null, so cancelling only closes the dialog.
            DialogUtils.createNoTitleCommitDialog(activity, "确定删除选中歌单"
                    , ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure), null, v -> deleteSheet(item, position, v)).show();
            // Returning true consumes the long press; protected or null items return false so the
            // press is not consumed.
            return true;
        }
        return false;
    }

    private void deleteSheet(MyMusicSheetModel item, int position, View v) {
        // The result comes back through the getCount observer registered in initViewModel, not
        // through a return value.
        viewModel.loadCount(item.getMusicSheetId(), position);
    }

    private void onSheetsLoaded(List<MyMusicSheetModel> models) {
        // A null list keeps the adapter's previous data but still shows the empty state below; an
        // empty list replaces the data and also shows the empty state.
        if (models != null) {
            adapter.setData(models);
            adapter.notifyDataSetChanged();
        }
        boolean empty = models == null || models.isEmpty();
        if (empty) {
            evEmpty.showEmpty(R.drawable.empty_list, R.string.empty_no_data, 169);
        } else {
            evEmpty.showContent();
        }
    }

    private void initViewModel() {
        // The null check keeps the two observers from being registered twice if this runs again.
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, MusicMatchViewModel.class);
            viewModel.getMusicSheets().observe(this, models -> onSheetsLoaded(models));
            // The observed Integer is unboxed and handed to onSheetDeleted as the id to remove.
            viewModel.getCount().observe(this, count -> onSheetDeleted(count.intValue()));
        }
    }

    private void onSheetDeleted(int musicSheetId) {
        ToastUtils.showToast("删除成功");
        // Updates the list locally from the observed value instead of reloading all sheets.
        adapter.remove(musicSheetId);
    }


    @OnClick(R.id.btnImport)
    public void onBtnImportClick() {
        // The 2 is passed to ImportMusicActivity unchanged.
        ImportMusicActivity.start(activity, 2);
    }

    private void setupListeners() {
        adapter.setOnItemClickListener(this::onSheetClick);
        if (isSelf) {
            adapter.setOnItemLongClickListener(this::onSheetLongClick);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        // The @Subscribe handlers below rely on this returning true.
        return true;
    }

    // 导入音乐后刷新歌单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicImport(EmptyPayload payload) {
        loadSheets();
    }

    public void loadSheets() {
        // Requires initViewModel to have run; the list arrives through the getMusicSheets
        // observer, not a return value.
        viewModel.loadMusicSheets(uid);
    }

    // 歌单减歌
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicDeleteEvent(IntPayload payload) {
        // Events arriving before initData has built the adapter are ignored.
        if (adapter == null)
            return;
        List<MyMusicSheetModel> musicSheets = adapter.getData();
        if (CollectionUtils.isNullOrEmpty(musicSheets))
            return;
        for (int i = 0; i < musicSheets.size(); i++) {
            MyMusicSheetModel sheetModel = musicSheets.get(i);
            // Only the first sheet with a matching id is changed, and only its row is redrawn.
            // Example: payload 12 with ids [5, 12] lowers the second sheet's count by one and
            // calls notifyItemChanged(1).
            if (sheetModel.getMusicSheetId() == payload.value) {
                sheetModel.setCount(sheetModel.getCount() - 1);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
