/*
 * Binds MatchSuccessActivity's count text and song list, and sends debounced clicks on btnSure to
 * onBtnSureClick. The lookups throw if a required view is missing or has the wrong type. unbind
 * nulls the two fields, removes the listener and throws if called a second time.
 */
package com.dorbelia.gege.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class MatchSuccessActivity_ViewBinding implements Unbinder {
  private MatchSuccessActivity target;

  /**
   * btnSure has no field in the activity, so this reference exists only to remove its listener on
   * unbind.
   */
  private View viewBtnSure;

  public MatchSuccessActivity_ViewBinding(final MatchSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.recyclerSheet = Utils.findRequiredViewAsType(source, R.id.recyclerSheet, "field 'recyclerSheet'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onBtnSureClick'");
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSureClick();
      }
    });
  }

  @Override
  public void unbind() {
    MatchSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCount = null;
    target.recyclerSheet = null;

    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
