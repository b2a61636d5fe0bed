/*
 * Shows the match result handed over by ImportMusicActivity and lets the user confirm the import.
 * handleIntent reads the link, the sheet kind and the serialized match model, and initData fills
 * the count, the song list and the title from that model. The confirm button submits the link and
 * sheet kind through MusicMatchViewModel. Its operation result sets RESULT_OK, posts
 * SheetImportedEvent and closes the screen, which lets the caller finish too.
 */
package com.dorbelia.gege.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.dorbelia.gege.R;
import com.dorbelia.gege.event.SheetImportedEvent;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.MusicMatchListModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.ui.activity.base.MyBaseActivity;
import com.dorbelia.gege.ui.adapter.SongDetailAdapter;
import com.dorbelia.gege.viewmodel.MusicMatchViewModel;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class MatchSuccessActivity extends MyBaseActivity {

    /**
     * Link carried over from the import screen and sent again when the user confirms.
     */
    private String url;
    private int sheetType;
    private MusicMatchListModel matchResult;
    private MusicMatchViewModel viewModel;

    private ToolbarWrapper titleBar;
    private SongDetailAdapter adapter;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.recyclerSheet)
    RecyclerView recyclerSheet;

    /**
     * Starts the screen for a result so that the caller learns of a save through requestCode. The
     * model travels as a Serializable extra and is read back in handleIntent.
     */
    public static void start(Activity activity, String url, int sheetType, MusicMatchListModel result, int requestCode) {
        Intent starter = new Intent();
        starter.setClass(activity, MatchSuccessActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("sheetType", sheetType);
        starter.putExtra("model", result);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent) {
        url = intent.getStringExtra("url");
        sheetType = intent.getIntExtra("sheetType", 2);
        // Null when the extra is absent, and initData then leaves the count, the list and the
        // title unset.
        matchResult = (MusicMatchListModel) intent.getSerializableExtra("model");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_success;
    }

    @Override
    protected void initView() {
        titleBar = ToolbarWrapper.wrap(this)
                .showBackIcon();
    }

    @Override
    protected void initData() {
        recyclerSheet.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new SongDetailAdapter();
        recyclerSheet.setAdapter(adapter);
        if (matchResult != null) {
            // The format takes the sheet's song count first and the matched count second, for
            // example 40 and 12.
            tvTotalCount.setText(ResourceUtils.getFormattedString(
                    R.string.match_music_count, matchResult.getMusicSheetCount(), matchResult.getMatchSuccCount()));
            adapter.setData(matchResult.getList());
            titleBar.setCenterTitle(matchResult.getMusicSheetName());
        }
    }

    @Override
    protected ViewModel initViewModel() {
        // The guard makes repeated calls return the same instance without adding a second
        // observer.
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, MusicMatchViewModel.class);
            viewModel.getOperationResult().observe(this, this::onSheetSaved);
        }
        return viewModel;
    }

    @OnClick(R.id.btnSure)
    public void onBtnSureClick() {
        // Uses the viewModel created in initViewModel; the outcome arrives through onSheetSaved.
        viewModel.submitOperation(url, sheetType);
    }

    /**
     * Any emission, a null model included, counts as a save. The result is set before finish so
     * that ImportMusicActivity sees RESULT_OK.
     */
    private void onSheetSaved(BaseNullModel nullModel) {
        setResult(RESULT_OK);
        EventPoster.post(new SheetImportedEvent());
        finish();
    }
}
