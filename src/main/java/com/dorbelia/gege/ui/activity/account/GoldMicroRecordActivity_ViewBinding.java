/*
 * Wires the three views of a GoldMicroRecordActivity layout into that activity's fields. The
 * constructor looks each one up by id in the source view and fails if it is missing or of the
 * wrong type, and unbind later sets them back to null.
 */
package com.dorbelia.gege.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class GoldMicroRecordActivity_ViewBinding implements Unbinder {
  private GoldMicroRecordActivity target;

  public GoldMicroRecordActivity_ViewBinding(GoldMicroRecordActivity target, View source) {
    this.target = target;

    target.tvJmkCount = Utils.findRequiredViewAsType(source, R.id.tvJmkCount, "field 'tvJmkCount'", TextView.class);
    target.tvTotalDesc = Utils.findRequiredViewAsType(source, R.id.tvTotalDesc, "field 'tvTotalDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoldMicroRecordActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws instead of
    // repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJmkCount = null;
    target.tvTotalDesc = null;
    target.recyclerView = null;
  }
}
