/*
 * Looks up RecyclerView and EmptyView by id for RechargeRecordActivity and fails if either is
 * missing. unbind clears both fields and the target, so calling it a second time throws
 * IllegalStateException instead of running again.
 */
package com.dorbelia.gege.ui.activity.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
  private RechargeRecordActivity target;

  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
  }

  @Override
  public void unbind() {
    RechargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.evEmpty = null;
  }
}
