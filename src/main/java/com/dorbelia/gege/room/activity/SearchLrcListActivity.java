/*
 * Shows a paged list of lyric search results for the song name and author from the launching
 * intent, lets the user pick one, and returns its lyric text as the activity result. initData
 * builds the adapter, subscribes to the view model's lyric LiveData and requests page 0. Each
 * load-more raises page and requests the next page, and showLrcList appends every page that
 * arrives. The selection lives in the adapter and is read back when the get-lyric button is
 * clicked.
 */
package com.dorbelia.gege.room.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.LrcListModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.viewmodel.SongViewModel;
import com.dorbelia.gege.room.adapter.SearchSongAdapter;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

import java.util.Collection;

import leavesc.hello.library.viewmodel.LViewModelProviders;

public class SearchLrcListActivity extends GegeBaseActivity {
   @BindView(R.id.evEmpty)
   EmptyView evEmpty;
   @BindView(R.id.recyclerSearch)
   RecyclerView recyclerSearch;
   @BindView(R.id.tvGetLrc)
   TextView tvGetLrc;
   private SongViewModel viewModel;
   private SearchSongAdapter adapter;
   /**
    * Zero-based index of the last requested page. It starts at 0 and only grows, because results
    * are appended rather than replaced.
    */
   private int page;
   private int pageSize;
   private String musicName;
   private String author;

   public SearchLrcListActivity() {
      this.pageSize = 20;
   }

   /**
    * Appends one delivered page and updates the load-more and empty states. With pageSize 20, a
    * page of 20 items calls loadMoreComplete so the next scroll loads page+1. A page of 7 items,
    * or of none, ends loading and turns load-more off. A null model leaves the adapter and views
    * unchanged.
    */
   private void showLrcList(LrcListModel model) {
      if (model != null) {
         if (!CollectionUtils.isNullOrEmpty(model.getList())) {
            this.adapter.addData((Collection)model.getList());
            this.adapter.notifyDataSetChanged();
            // a full page means more results may follow
            if (model.getList().size() >= this.pageSize) {
               this.adapter.loadMoreComplete();
            } else {
               this.adapter.loadMoreEnd();
               this.adapter.setEnableLoadMore(false);
            }
         } else {
            this.adapter.loadMoreEnd();
            this.adapter.setEnableLoadMore(false);
         }

         // The empty view appears only when the first page is empty. An empty later page keeps the
         // rows already shown and leaves the button visible.
         if (this.page == 0 && CollectionUtils.isNullOrEmpty(model.getList())) {
            this.evEmpty.showImageState(R.drawable.empty_list, R.string.empty_no_data, 169);
            this.tvGetLrc.setVisibility(View.GONE);
         } else {
            this.evEmpty.hide();
            this.tvGetLrc.setVisibility(View.VISIBLE);
         }

      }
   }

   @Override
   protected void handleIntent(Intent intent) {
      this.musicName = intent.getStringExtra("musicName");
      this.author = intent.getStringExtra("author");
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_search_lrc_list;
   }

   @OnClick({2131297517})
   public void getLrcClick() {
      // Returns the selected song's lyric under "lrcText" and sends back the musicName from the
      // launching intent, not the song's own name. Result code -1 is Activity.RESULT_OK.
      SongDetailModel model = this.adapter.getSelectedItem();
      if (model != null) {
         Intent intent = new Intent();
         intent.putExtra("lrcText", model.getMusicLrc());
         intent.putExtra("musicName", this.musicName);
         this.setResult(-1, intent);
         this.finish();
      } else {
         ToastUtils.showToast("请选择一首歌词");
      }

   }

   @Override
   protected void initView() {
      ToolbarWrapper.wrap(this).setCenterTitle("搜索到的歌词").showBackIcon();
   }

   @Override
   protected void initData() {
      this.recyclerSearch.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
      this.adapter = new SearchSongAdapter(false);
      // The adapter must exist before the observer is registered, because showLrcList calls into
      // it for every page that arrives.
      this.recyclerSearch.setAdapter(this.adapter);
      this.viewModel = (SongViewModel)LViewModelProviders.of(this, SongViewModel.class);
      this.viewModel.getLrcLiveData().observe(this, (model) -> {
         this.showLrcList(model);
      });
      this.viewModel.loadLrc(this.musicName, this.author, this.page, this.pageSize);
      this.adapter.setOnLoadMoreListener(() -> {
         this.loadNextPage();
      }, this.recyclerSearch);
      this.adapter.setOnItemClickListener((quickAdapter, view, position) -> {
         this.onSongItemClick(quickAdapter, view, position);
      });
   }

   private void loadNextPage() {
      ++this.page;
      this.viewModel.loadLrc(this.musicName, this.author, this.page, this.pageSize);
   }

   /**
    * Records the tapped row as the selection and redraws all rows, since the row selected before
    * may also need redrawing.
    */
   private void onSongItemClick(BaseRecyclerAdapter quickAdapter, View view, int position) {
      this.adapter.setSelectedPosition(position);
      this.adapter.notifyDataSetChanged();
   }
}
