/*
 * Binds MicroSortBottomDialog's user list and sort button to its fields, and sends debounced taps
 * on the button to onSortClick. unbind nulls both fields, removes the button's listener, and
 * throws if it is called a second time.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class MicroSortBottomDialog_ViewBinding implements Unbinder {
  private MicroSortBottomDialog target;

  /**
   * Kept so unbind can detach the click listener after the dialog's tvSortBtn field has been set
   * to null.
   */
  private View sortBtnView;

  public MicroSortBottomDialog_ViewBinding(final MicroSortBottomDialog target, View source) {
    this.target = target;

    target.recyclerUser = Utils.findRequiredViewAsType(source, R.id.recyclerUser, "field 'recyclerUser'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tvSortBtn, "field 'tvSortBtn' and method 'onSortClick'");
    target.tvSortBtn = Utils.castView(view, R.id.tvSortBtn, "field 'tvSortBtn'", TextView.class);
    sortBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortClick();
      }
    });
  }

  @Override
  public void unbind() {
    MicroSortBottomDialog target = this.target;
    // The target is cleared on the first call, so a repeated unbind fails here instead of calling
    // setOnClickListener on a null view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerUser = null;
    target.tvSortBtn = null;

    sortBtnView.setOnClickListener(null);
    sortBtnView = null;
  }
}
