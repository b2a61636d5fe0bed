/*
 * Looks up NoteRecordActivity's tab strip and view pager by id and stores them in its fields,
 * failing if either is missing from the layout. It routes clicks on the back icon to
 * onLeftBackClick through a debouncing click listener. unbind reverses this work: it clears the
 * fields, detaches the listener and drops the target, so it can only run once.
 */
package com.dorbelia.gege.ui.activity.account;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorbelia.gege.R;

public class NoteRecordActivity_ViewBinding implements Unbinder {
  private NoteRecordActivity target;

  /**
   * Held only so unbind can remove the listener from the same view it was set on.
   */
  private View ivLeftBackView;

  public NoteRecordActivity_ViewBinding(final NoteRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tabRank = Utils.findRequiredViewAsType(source, R.id.tabRank, "field 'tabRank'", SlidingTabLayout.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vpRank, "field 'vpRank'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivLeftBack, "method 'onLeftBackClick'");
    ivLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoteRecordActivity target = this.target;
    // A null target means unbind already ran, and a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRank = null;
    target.vpRank = null;

    ivLeftBackView.setOnClickListener(null);
    ivLeftBackView = null;
  }
}
