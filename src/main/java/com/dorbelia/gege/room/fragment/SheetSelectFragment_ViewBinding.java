/*
 * Binds SheetSelectFragment's recyclerSheet from the inflated view and clears it on unbind; unbind
 * works once only, since a second call finds target null and throws.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class SheetSelectFragment_ViewBinding implements Unbinder {
  private SheetSelectFragment target;

  public SheetSelectFragment_ViewBinding(SheetSelectFragment target, View source) {
    this.target = target;

    target.recyclerSheet = Utils.findRequiredViewAsType(source, R.id.recyclerSheet, "field 'recyclerSheet'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SheetSelectFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSheet = null;
  }
}
