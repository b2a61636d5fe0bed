/*
 * Assigns ContributionRankFragment's toolbar, rvRank and tvEmpty from the inflated layout by id,
 * throwing if any is missing or of another type. unbind nulls target first, so a second call
 * throws, then clears the three fields.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class ContributionRankFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is the state the guard in unbind checks.
   */
  private ContributionRankFragment target;

  public ContributionRankFragment_ViewBinding(ContributionRankFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rvRank, "field 'rvRank'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ContributionRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvRank = null;
    target.tvEmpty = null;
  }
}
