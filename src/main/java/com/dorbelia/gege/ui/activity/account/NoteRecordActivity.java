/*
 * Shows two swipeable tabs of note records, incoming and sent, each a NoteRecordFragment created
 * with type 1 or 2. initData builds the titles and fragments and links the tab strip to the pager.
 * The back icon closes the screen.
 */
package com.dorbelia.gege.ui.activity.account;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.base.BaseFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorbelia.gege.R;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.dorbelia.gege.ui.fragment.NoteRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class NoteRecordActivity extends GegeBaseActivity {
  public final int INCOME_TYPE = 1;
  public final int SEND_OUT_TYPE = 2;

  @BindView(R.id.vpRank) ViewPager vpRank;
  @BindView(R.id.tabRank) SlidingTabLayout tabRank;
  private String[] tabTitles;//标题
  /**
   * setupTabs appends to this list, so it must run only once per instance. A second call would add
   * duplicate pages while the titles stay at two.
   */
  private List<Fragment> fragments = new ArrayList<>();


  public static void start(Context ctx) {
    Intent intent = new Intent(ctx, NoteRecordActivity.class);
    ctx.startActivity(intent);
  }

  private void setupTabs() {
    tabTitles = new String[]{getString(R.string.income_note),
        getString(R.string.send_out_note)};

    fragments.add(NoteRecordFragment.newInstance(INCOME_TYPE));
    fragments.add(NoteRecordFragment.newInstance(SEND_OUT_TYPE));

    vpRank.setAdapter(new BaseFragmentPagerAdapter<>(getSupportFragmentManager(), fragments));
    // Titles are matched to pages by index, so the title order must follow the fragment order.
    tabRank.setViewPager(vpRank, tabTitles);
  }

  @Override
  public boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_note_record;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {
    setupTabs();
  }

  @OnClick(R.id.ivLeftBack)
  public void onLeftBackClick() {
    finish();
  }

}
