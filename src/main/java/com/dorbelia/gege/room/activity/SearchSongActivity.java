/*
 * Runs the in-room song search screen: a user types a keyword, picks a history or hot tag, or
 * opens a recommended sheet or ranking, then selects one result and confirms it. Search results
 * arrive through SongViewModel LiveData into showSearchResult, which fills SearchSongAdapter and
 * uses the footer text to decide what the next footer click does. The page origin stored in
 * pageFrom picks the confirm path. The listen path fetches song detail twice through SongViewModel
 * and then posts the result. The KTV path adds the song to MusicDownloadManager's queue. Any other
 * origin downloads the file and then calls SongListViewModel.addSong. Paging state (pageIndex,
 * searchSource, searchMode, loading) is shared between the search entry points and the result
 * handler.
 */
package com.dorbelia.gege.room.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.prefs.SpUtils;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.util.LoadingDialogUtils;
import com.bx.uiframework.widget.dialog.ProgressPercentDialog;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.net.api.RoomSongApi;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.dorbelia.gege.viewmodel.SongViewModel;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.dialog.KeyboardUtils;
import com.dorbelia.gege.download.DownLoadType;
import com.dorbelia.gege.download.DownloadEntity;
import com.dorbelia.gege.download.DownloadListener;
import com.dorbelia.gege.download.DownloadManager2;
import com.dorbelia.gege.listener.SimpleTextWatcher;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.SearchRecommendModel;
import com.dorbelia.gege.model.room.SearchSongModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongRecommendItemModel;
import com.dorbelia.gege.payload.holder.FlagHolder;
import com.dorbelia.gege.payload.holder.KtvSongSelectEvent;
import com.dorbelia.gege.payload.holder.SongDetailHolder;
import com.dorbelia.gege.payload.holder.SortFinishedEvent;
import com.dorbelia.gege.room.adapter.RecommendSongCardAdapter;
import com.dorbelia.gege.room.adapter.SearchSongAdapter;
import com.dorbelia.gege.room.download.MusicDownloadManager;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.room.state.RoomMicManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import leavesc.hello.library.http.BaseSubscriber;
import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;
import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for searching songs and confirming one selection. The behaviour of the confirm button
 * depends on the page_from and sheetId extras.
 */
public class SearchSongActivity extends BaseActivity {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.flowHistory)
    TagFlowLayout flowHistory;
    @BindView(R.id.recyclerSearch)
    RecyclerView recyclerSearch;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.recyclerTypeCard)
    RecyclerView recyclerTypeCard;
    @BindView(R.id.tvSearchHint)
    TextView tvSearchHint;
    @BindView(R.id.ivDeleteInput)
    ImageView ivDeleteInput;
    @BindView(R.id.tvSortBtn)
    TextView tvSortBtn;
    @BindView(R.id.llHotSearch)
    LinearLayout llHotSearch;
    @BindView(R.id.flowHotKey)
    TagFlowLayout flowHotKey;
    @BindView(R.id.flowRankList)
    TagFlowLayout flowRankList;
    @BindView(R.id.tvSearchAccompany)
    TextView tvSearchAccompany;
    @BindView(R.id.rlTitleContainer)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.flSearchAccompany)
    FrameLayout flSearchAccompany;

    /**
     * Result list; its footer view holds the load-more or no-more label, and its selected position
     * is what tvSortBtn confirms.
     */
    private SearchSongAdapter searchAdapter;
    private RecommendSongCardAdapter typeCardAdapter;
    private LayoutInflater inflater;
    /**
     * Footer appended to the result list; clicks on it are routed to onLoadMoreClick.
     */
    private View footerView;
    /**
     * Label inside the footer. Its current text also acts as state, because onLoadMoreClick
     * compares it with string resources to choose an action.
     */
    private TextView footerText;

    private SongViewModel searchViewModel;
    /**
     * Created only when pageFrom is not LISTEN; downloadAndAdd relies on it, and that method is
     * reached only on that path.
     */
    private SongListViewModel addSongViewModel;
    private Dialog loadingDialog;
    private ProgressPercentDialog progressDialog;
    /**
     * Page number sent with each search. Every entry point resets it to 0 for a first page; only
     * the load-more footer increments it.
     */
    private int pageIndex;
    private int pageSize = 20;
    private String keyword;
    private String accompanyKeyword; // 伴奏关键词
    /**
     * True between search() and the next showSearchResult call; onLoadMoreClick ignores clicks
     * while it is set.
     */
    private boolean loading;
    /**
     * Copied from the last response's isMore flag and forced to false when that response carried
     * an empty list.
     */
    private boolean hasMore;
    /**
     * 0 for a search on the typed or tapped keyword, 1 after the accompaniment search; it picks
     * which keyword the footer reuses.
     */
    private int searchMode;
    private int pageFrom;
    private int sheetId;
    /**
     * Source value passed to searchSong. Entry points reset it to 0, or 1 for accompaniment, and
     * showSearchResult overwrites it with the source the response reports.
     */
    private int searchSource;
    /**
     * Only assigned when pageFrom is neither LISTEN nor KTV, and only read by addSong after a
     * download completes.
     */
    private int sortMode; // 1: 开始排麦  2: 确认选歌

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_song_layout;
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {
        // The button label, and sortMode outside LISTEN and KTV, depend on pageFrom, which
        // handleIntent fills from the intent. With exactly one seat the button starts mic sorting
        // (mode 1); otherwise it confirms selection (mode 2).
        if (pageFrom == RoomTemplate.LISTEN.getType()) {
            tvSortBtn.setText(R.string.add_to_song_sheet);
        } else if (pageFrom == RoomTemplate.KTV.getType()) {
            tvSortBtn.setText(R.string.choose_music);
        } else {
            if (RoomHelper.getSeatCount() == 1) {
                tvSortBtn.setText(R.string.start_to_sort_micro);
                sortMode = 1;
            } else {
                tvSortBtn.setText(R.string.sure_select_song);
                sortMode = 2;
            }
        }

        inflater = LayoutInflater.from(activity);
        recyclerSearch.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        searchAdapter = new SearchSongAdapter(true);
        recyclerSearch.setAdapter(searchAdapter);

        // The footer is inflated without a parent and added to the adapter before any results
        // arrive, so footerText exists for every later showSearchResult call.
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_no_data, null);
        footerText = footerView.findViewById(R.id.tvNoData);
        searchAdapter.addFooterView(footerView);
        searchAdapter.refreshFooter();

        typeCardAdapter = new RecommendSongCardAdapter();
        recyclerTypeCard.setAdapter(typeCardAdapter);

        // Observers are registered before loadSearchRecommend, so the first recommendation result
        // reaches showRecommend.
        searchViewModel = LViewModelProviders.of(this, SongViewModel.class);
        searchViewModel.getSearchSongLiveData().observe(this, massage -> showSearchResult(massage));

        searchViewModel.getSearchRecommendLiveData().observe(this, model -> {
            showRecommend(model);
        });
        // 默认查询一次
        searchViewModel.loadSearchRecommend();
        // Only the observers for the active path are attached. On the listen path, loadSongDetail
        // feeds addToSheet, which calls loadSongDetailSecond, whose result goes to
        // onAddSongResult. Other paths wait for addSong's result in onSortFinished.
        if (pageFrom == RoomTemplate.LISTEN.getType()) {
            searchViewModel.getSongDetailLiveData().observe(this, message -> addToSheet(message));
            searchViewModel.getSongDetailSecondLiveData().observe(this, model -> onAddSongResult(model));
        } else {
            addSongViewModel = LViewModelProviders.of(this, SongListViewModel.class);
            addSongViewModel.getFirstResult().observe(this, model -> onSortFinished(model));
        }

        // Saved history keywords are wrapped as SongRecommendItemModel so the tag layout can reuse
        // the same item type as the hot keywords.
        List<String> history = SpUtils.getList("key_history_search");
        if (!CollectionUtils.isNullOrEmpty(history)) {
            llHistory.setVisibility(View.VISIBLE);
            List<SongRecommendItemModel> list = new ArrayList<>();
            for (String s : history) {
                list.add(new SongRecommendItemModel(s));
            }
            showHistory(list);
        } else {
            llHistory.setVisibility(View.GONE);
        }

        initListeners();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Each extra is read only when present. Without page_from, pageFrom stays at its field
        // default of 0, and without sheetId, sheetId stays 0.
        if (intent.hasExtra("page_from")) {
            pageFrom = intent.getIntExtra("page_from", RoomTemplate.LISTEN.getType());
        }
        if (intent.hasExtra("sheetId")) {
            sheetId = intent.getIntExtra("sheetId", 0);
        }
    }

    /**
     * First step of the listen path: forwards the detail returned by loadSongDetail to the second
     * detail request, and ignores a null model.
     */
    private void addToSheet(SongDetailModel model) {
        if (searchViewModel != null && model != null) {
            searchViewModel.loadSongDetailSecond(model);
        }
    }

    /**
     * A null result shows the failure toast, but the SongDetailHolder event is posted and the
     * screen closes in both cases.
     */
    private void onAddSongResult(SongDetailModel music) {
        ToastUtils.showToast(music == null ? R.string.add_music_fail : R.string.add_music_success);
        EventPoster.post(new SongDetailHolder(music));
        finish();
    }

    /**
     * The refresh events are posted after finish(), which only schedules the close, so subscribers
     * still receive them.
     */
    private void onSortFinished(BaseNullModel model) {
        finish();
        postRefreshEvents();
    }

    /**
     * Returning false leaves the touch unconsumed, so the EditText still takes focus and opens the
     * keyboard after the hint is hidden.
     */
    private boolean onSearchTouch(View view, MotionEvent event) {
        tvSearchHint.setVisibility(View.GONE);
        etSearch.setCursorVisible(true);
        return false;
    }

    /**
     * Handles only the IME search action and consumes it even when the keyword is empty. A valid
     * keyword restarts from page 0 on source 0 in normal mode.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = v.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showToast("搜索关键字不能为空");
            } else {
                pageIndex = 0;
                searchMode = 0;
                searchSource = 0;
                search(keyword, searchSource);
                KeyboardUtils.hideSoftInput(etSearch);
                showLoadingDialog();
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the footer label as a state switch. The get-more label restarts at page 0 with source 1
     * and keeps the current mode's keyword. The load-more label keeps the current source and
     * fetches the next page: after page 0 returned with more results, a click requests page 1.
     */
    private void onLoadMoreClick(View view) {
        if (loading) {
            return;
        }
        String text = footerText.getText().toString().trim();
        if (TextUtils.equals(text, ResourceUtils.getString(R.string.get_more_music))) {
            pageIndex = 0;
            String keyword = searchMode == 1 ? accompanyKeyword : this.keyword;
            search(keyword, 1);
        } else if (TextUtils.equals(text, ResourceUtils.getString(R.string.click_load_more))) {
            pageIndex++;
            String keyword = searchMode == 1 ? accompanyKeyword : this.keyword;
            search(keyword, searchSource);
            footerText.setText("正在加载更多");
        }
    }

    /**
     * Single selection: the adapter keeps the chosen position, and notifyDataSetChanged redraws
     * every row so the previous highlight clears.
     */
    private void onResultItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        searchAdapter.setSelectedPosition(position);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the request using the current pageIndex field, so callers must set pageIndex first. An
     * empty keyword returns before loading is set.
     */
    private void search(String keyword, int searchSource) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        tvSortBtn.setVisibility(View.VISIBLE);
        loading = true;
        searchViewModel.searchSong(keyword, pageIndex, pageSize, searchSource);
        // History is kept newest first without duplicates. For example, with 10 saved keywords a
        // new one is inserted at index 0, the list grows to 11, and the oldest is removed, leaving
        // 10. A keyword that is already saved keeps its old position.
        List<String> history = SpUtils.getList("key_history_search");
        boolean needUpdate = false;
        if (!history.contains(keyword)) {
            needUpdate = true;
            history.add(0, keyword);
        }
        if (history.size() > 10) {
            history.remove(history.size() - 1);
            needUpdate = true;
        }
        if (needUpdate) {
            SpUtils.putList("key_history_search", history);
        }
    }

    /**
     * Runs for every search response, including a null one, so the loading dialog is dismissed and
     * loading is cleared in all cases.
     */
    private void showSearchResult(SearchSongModel data) {
        if (data != null) {
            List<SongDetailModel> list = data.getList();
            hasMore = data.isMore();
            if (list != null && list.size() > 0) {
                // The accompaniment shortcut appears once any result list is non-empty and shows
                // the current keyword, not accompanyKeyword.
                tvSearchAccompany.setText(ResourceUtils.getFormattedString(R.string.one_key_search_accompany, keyword));

                flSearchAccompany.setVisibility(View.VISIBLE);
                recyclerSearch.setVisibility(View.VISIBLE);
                llHotSearch.setVisibility(View.GONE);

                // The toast appears only for the first page of a third-party result, not for each
                // appended page.
                if (pageIndex == 0 && data.isThirdSource()) {
                    ToastUtils.showToast("数据来自外网");
                }
                // 搜索来源换成外网或是第一页时替换数据，否则追加数据
                if ((searchSource != data.getSearchSource() && data.isThirdSource())
                        || pageIndex == 0) {
                    searchAdapter.setNewData(list);
                } else {
                    searchAdapter.addData((Collection<? extends SongDetailModel>) list);
                }
            } else {
                hasMore = false;
            }
            // The next load-more request reuses the source the server actually answered with.
            searchSource = data.getSearchSource();
            if (hasMore) {
                footerText.setText(R.string.click_load_more);
            } else {
                // When nothing more is available from a non-third-party source, the footer offers
                // the get-more action. From a third-party source the footer shows the no-music
                // label for an empty adapter and the no-more label otherwise.
                if (!data.isThirdSource()) {
                    String str = ResourceUtils.getString(R.string.get_more_music);
                    SpannableString ss = new SpannableString(str);
                    UnderlineSpan unsp = new UnderlineSpan();
                    ss.setSpan(unsp, 0, str.length() - 1, 0);
                    footerText.setText(ss);
                } else {
                    footerText.setText(searchAdapter.getItemCount() == 0 ? R.string.no_music : R.string.no_more);
                }
            }
        }
        dismissLoadingDialog();
        loading = false;
    }

    /**
     * Fills the recommended sheet cards, the ranking tags and the hot keyword tags from one
     * response; a null response leaves them untouched.
     */
    private void showRecommend(SearchRecommendModel data) {
        if (data != null) {
            typeCardAdapter.setNewData(data.getSheet());
            // 排行榜
            flowRankList.setAdapter(new TagAdapter<SongRecommendItemModel>(data.getRanking()) {
                @Override
                public View getView(FlowLayout parent, int position, SongRecommendItemModel s) {
                    return createTagView(flowRankList, s.content);
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    SongRecommendItemModel model = getItem(position);
                    SheetMusicSelectActivity.launch(activity, model, sheetId);
                }
            });
            flowHotKey.setAdapter(new TagAdapter<SongRecommendItemModel>(data.getMusic()) {
                @Override
                public View getView(FlowLayout parent, int position, SongRecommendItemModel s) {
                    return createHotTagView(flowHotKey, s.content, s.isHot == 1);
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    SongRecommendItemModel model = getItem(position);
                    pageIndex = 0;
                    searchSource = 0;
                    keyword = model.content;
                    search(keyword, searchSource);
                }
            });
        }
    }

    /**
     * Does not set sheetId, so screens started this way keep sheetId at 0.
     */
    public static void start(Context ctx, int pageFrom) {
        Intent intent = new Intent();
        intent.setClass(ctx, SearchSongActivity.class);
        intent.putExtra("page_from", pageFrom);
        ctx.startActivity(intent);
    }

    /**
     * Always opens on the listen path with the target sheet id.
     */
    public static void startForSheet(Context ctx, int sheetId) {
        Intent intent = new Intent();
        intent.putExtra("page_from", RoomTemplate.LISTEN.getType());
        intent.setClass(ctx, SearchSongActivity.class);
        intent.putExtra("sheetId", sheetId);
        ctx.startActivity(intent);
    }

    @OnClick(R.id.flSearchAccompany)
    public void onSearchAccompany() {
        pageIndex = 0;
        searchMode = 1;
        searchSource = 1;
        accompanyKeyword = keyword + "伴奏";
        search(accompanyKeyword, searchSource);
        showLoadingDialog();
    }

    @OnClick(R.id.tvSortBtn)
    public void onSortBtnClick() {
        SongDetailModel music = searchAdapter.getSelectedItem();
        if (music != null) {
            if (pageFrom == RoomTemplate.LISTEN.getType()) {
                music.setMusicSheetId(sheetId);
                searchViewModel.loadSongDetail(music);
            } else if (pageFrom == RoomTemplate.KTV.getType()) {
                addSongToQueue(music);
            } else {
                downloadAndAdd(music);
            }
        } else {
            ToastUtils.showToast(pageFrom == RoomTemplate.LISTEN.getType()
                    ? R.string.please_select_add_song
                    : R.string.please_select_song);
        }

    }

    /**
     * Allows at most two songs per user. The count adds queued sort entries to the current user's
     * mics, so 1 queued plus 1 on a mic gives 2 and is rejected. Local songs are queued
     * immediately. Other songs first fetch the music URL and lyrics by yun id, then are queued.
     */
    private void addSongToQueue(final SongDetailModel song) {
        int sortCount =
                MusicDownloadManager.getInstance().getSortCount() + RoomMicManager.getInstance().countCurrentUserMics();
        if (sortCount >= 2) {
            ToastUtils.showToast("最多只能排2首歌");
            return;
        }

        if (TextUtils.equals(song.getSource(), "local")) {
            ToastUtils.showToast("成功点歌(" + song.getMusicName() + "),正在下载歌曲中");
            MusicDownloadManager.getInstance().addSortModel(song.convertToMicSortModel());
            finish();
        } else {
            // The subscription is added to disposables so it can be tracked with the activity's
            // other requests. On error only the message is shown and the screen stays open.
            disposables.add(RoomSongApi.getSongByYunId(song.getYunid())
                    .subscribeWith(new BaseSubscriber<>(new RequestCallback<SongDetailModel>() {

                        @Override
                        public void onSuccess(SongDetailModel detailModel) {
                            ToastUtils.showToast("成功点歌(" + song.getMusicName() + "),正在下载歌曲中");
                            song.setMusicUrl(detailModel.getMusicUrl());
                            song.setMusicLrc(detailModel.getMusicLrc());
                            MusicDownloadManager.getInstance().addSortModel(song.convertToMicSortModel());
                            finish();
                        }

                        @Override
                        public void onError(BaseException e) {
                            ToastUtils.showToast(e.getMessage());
                        }

                    })));

        }
    }

    /**
     * Only starts when the song has a music URL. The progress dialog is shown when the download
     * starts and dismissed on error or completion. The song is added to the room with sortMode
     * only after the file is complete and the activity still exists.
     */
    private void downloadAndAdd(final SongDetailModel music) {
        progressDialog = ProgressPercentDialog.newInstance("歌曲正在下载", 2);
        if (!TextUtils.isEmpty(music.getMusicUrl())) {
            DownloadEntity entity = new DownloadEntity();
            entity.setId(music.getIdeaId());
            entity.setFileName(music.getName());
            entity.setUrl(music.getMusicUrl());
            entity.setType(DownLoadType.ON_MIC);
            DownloadManager2.getInstanceLazy().enqueue(entity, new DownloadListener() {
                @Override
                public void onStart() {
                    if (progressDialog != null) {
                        progressDialog.showDialog(getSupportFragmentManager());
                    }
                }

                @Override
                public void onProgress(DownloadEntity downloadEntity) {
                    if (progressDialog != null) {
                        progressDialog.setProgressClamped(downloadEntity.getPercent());
                    }
                }

                @Override
                public void onError(String error) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The retry dialog calls downloadAndAdd again, which creates a fresh progress
                    // dialog and a new download entry for the same song.
                    if (!isActivityGone()) {
                        DialogUtils.createNoTitleCommitDialog(activity,
                                ResourceUtils.getString(R.string.download_fail_and_again),
                                ResourceUtils.getString(R.string.cancel_of_sort),
                                ResourceUtils.getString(R.string.download_again),
                                null,
                                view -> downloadAndAdd(music)).show();
                    }
                }

                @Override
                public void onComplete(DownloadEntity downloadEntity) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (!isActivityGone()) {
                        addSongViewModel.addSong(RoomHelper.getRoomId(), sortMode, music);
                    }
                }
            });
        }
    }

    @OnClick(R.id.ivDeleteInput)
    public void onDeleteInputClick() {
        // Clearing the text fires afterTextChanged with length 0, which hides the delete icon.
        etSearch.setText("");
    }

    @OnClick(R.id.tvSearchCancel)
    public void onSearchCancelClick() {
        finish();
    }

    /**
     * History is cleared only after the user confirms the dialog.
     */
    @OnClick(R.id.ivDelete)
    public void onDeleteClick() {
        DialogUtils
                .createNoTitleCommitDialog(activity,
                        ResourceUtils.getString(R.string.clear_history),
                        ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure), null,
                        this::clearHistory)
                .show();
    }

    /**
     * Removes the saved list so later searches start a new history, and hides the tag layout.
     */
    private void clearHistory(View view) {
        SpUtils.removeKey("key_history_search");
        flowHistory.setVisibility(View.GONE);
    }

    /**
     * Tapping a history tag runs the same first-page, source-0 search as a hot keyword tag.
     */
    private void showHistory(List<SongRecommendItemModel> history) {
        if (history != null) {
            flowHistory.setAdapter(new TagAdapter<SongRecommendItemModel>(history) {
                @Override
                public View getView(FlowLayout parent, int position, SongRecommendItemModel s) {
                    return createHotTagView(flowHistory, s.content, false);
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    SongRecommendItemModel model = getItem(position);
                    pageIndex = 0;
                    searchSource = 0;
                    keyword = model.content;
                    search(keyword, searchSource);
                }
            });
        }
    }

    /**
     * Ranking tags use a fixed background color and grey text, unlike hot and history tags.
     */
    private View createTagView(FlowLayout parent, String text) {
        final SuperTextView tv = (SuperTextView) inflater.inflate(R.layout.item_search_tag, parent, false);
        tv.setSolid(Color.parseColor("#FFF4f4"));
        tv.setTextColor(ResourceUtils.getColor(R.color.color_666666));
        tv.setText(text);
        return tv;
    }

    /**
     * Hot tags get a fixed prefix string in front of their text; history tags pass false and never
     * get it.
     */
    private View createHotTagView(FlowLayout parent, String text, boolean isHot) {
        final SuperTextView tv = (SuperTextView) inflater.inflate(R.layout.item_search_tag, parent, false);
        tv.setText(isHot ? "\uD83D\uDD25" + text : text);
        return tv;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // The cursor stays hidden until the first touch, which also hides the overlay hint.
        etSearch.setCursorVisible(false);
        etSearch.setEnabled(true);
        etSearch.setOnTouchListener(this::onSearchTouch);

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The delete icon is shown only while the field contains text.
                ivDeleteInput.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        etSearch.setOnEditorActionListener(this::onSearchAction);

        footerView.setOnClickListener(this::onLoadMoreClick);

        searchAdapter.setOnItemClickListener((adapter, view, position) -> onResultItemClick(adapter, view, position));

        typeCardAdapter.setOnItemClickListener((adapter, view, position) -> onRecommendItemClick(adapter, view, position));
    }

    /**
     * Recommended sheet cards open the same sheet selection screen as ranking tags.
     */
    private void onRecommendItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        SongRecommendItemModel model = (SongRecommendItemModel) adapter.getItem(position);
        SheetMusicSelectActivity.launch(activity, model, sheetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKtvSongSelectEvent(KtvSongSelectEvent event) {
        finish();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    // 显示加载中对话框
    protected void showLoadingDialog() {
        // Each call creates a new dialog and stores it in loadingDialog, so dismissLoadingDialog
        // acts on the most recently created one.
        loadingDialog = LoadingDialogUtils.createLoadingDialog(activity);
        loadingDialog.show();
    }

    // 关闭加载中对话框
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Posts the sort-finished event and a FlagHolder carrying true after a song has been added to
     * the room.
     */
    private void postRefreshEvents() {
        EventPoster.post(new SortFinishedEvent());
        EventPoster.post(new FlagHolder(true));
    }
}
