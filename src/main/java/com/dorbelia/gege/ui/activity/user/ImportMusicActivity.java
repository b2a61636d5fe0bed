/*
 * Lets the user enter a link, sends it to MusicMatchViewModel for matching, and opens
 * MatchSuccessActivity when at least one song matched. A click on stvMatch stores the trimmed
 * link, swaps the button for a playing Lottie animation and calls loadMatchList. The observer
 * registered in initData receives the result and restores the button and animation in every case.
 * When the next screen returns RESULT_OK for request code 100, this screen finishes too, and
 * onResume pre-fills the link field from the clipboard.
 */
package com.dorbelia.gege.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.core.common.toast.ToastHelper;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.base.BaseActivity;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.ClipboardHelper;
import com.dorbelia.gege.model.MusicMatchListModel;
import com.dorbelia.gege.viewmodel.MusicMatchViewModel;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class ImportMusicActivity extends BaseActivity {

    private MusicMatchViewModel viewModel;

    /**
     * Sheet kind from the launching intent, 2 when the extra is absent; passed unchanged to
     * MatchSuccessActivity.
     */
    private int sheetType;
    /**
     * Trimmed text from the latest match click, kept so the result handler forwards that same link
     * to the next screen.
     */
    private String link;

    @BindView(R.id.tvTopDesc)
    TextView tvTopDesc;
    @BindView(R.id.etLink)
    TextView etLink;
    @BindView(R.id.stvMatch)
    SuperTextView stvMatch;
    @BindView(R.id.lotMatchAnim)
    LottieAnimationView lotMatchAnim;

    /**
     * Stores the sheet kind under the "sheetType" key, the same key handleIntent reads back.
     */
    public static void start(Context context, int sheetType) {
        Intent starter = new Intent();
        starter.setClass(context, ImportMusicActivity.class);
        starter.putExtra("sheetType", sheetType);
        context.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        sheetType = intent.getIntExtra("sheetType", 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_music;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this)
                .showBackIcon()
                .setCenterTitle(ResourceUtils.getString(R.string.import_music));
    }

    @Override
    protected void initData() {
        // The Html.fromHtml overload that takes flags exists only from API 24 (N), so older
        // devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTopDesc.setText(Html.fromHtml(ResourceUtils.getString(R.string.import_music_instruction), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvTopDesc.setText(Html.fromHtml(ResourceUtils.getString(R.string.import_music_instruction)));
        }
        // viewModel is created here, so onMatchClick relies on initData having run before any
        // click.
        viewModel = LViewModelProviders.of(this, MusicMatchViewModel.class);
        viewModel.getMatchResult().observe(this, this::handleMatchResult);
    }

    /**
     * Runs for each value the match LiveData emits. A null model shows nothing, a model with zero
     * matches shows a toast, and one with, for example, 3 matches opens the success screen with
     * request code 100, which onActivityResult checks.
     */
    private void handleMatchResult(MusicMatchListModel model) {
        if (model != null) {
            if (model.getMatchSuccCount() > 0) {
                MatchSuccessActivity.start(activity, link, sheetType, model, 100);
            } else {
                ToastHelper.showToast("沒有匹配到数据");
            }
        }
        // Restored in every branch, null included, so the user can retry after a failed or empty
        // match.
        stvMatch.setVisibility(View.VISIBLE);
        lotMatchAnim.setVisibility(View.GONE);
        lotMatchAnim.cancelAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code passed in handleMatchResult, and RESULT_OK is set there only
        // after the sheet was saved, so the import screen closes as well.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @OnClick(R.id.stvMatch)
    public void onMatchClick() {
        // Stored in the field before the request so that handleMatchResult forwards this link.
        // Whitespace-only input trims to empty and is rejected below.
        link = etLink.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            ToastHelper.showToast("链接不能为空");
            return;
        }
        // INVISIBLE keeps the button's layout space while the animation plays in its place;
        // handleMatchResult reverses both changes.
        stvMatch.setVisibility(View.INVISIBLE);
        lotMatchAnim.setVisibility(View.VISIBLE);
        lotMatchAnim.playAnimation();

        viewModel.loadMatchList(link);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Clipboard text containing the fixed marker string replaces the
        // field, and the clipboard is cleared so the same text is not pasted again on the next
        // resume.
        String content = ClipboardHelper.getClipboardText(activity);
        if (!TextUtils.isEmpty(content) && content.contains("网易云音乐")) {
            etLink.setText(content);
            ClipboardHelper.clearClipboard(activity);
        }
    }
}
