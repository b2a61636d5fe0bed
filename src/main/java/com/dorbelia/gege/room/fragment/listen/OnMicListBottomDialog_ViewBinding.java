/*
 * Binds OnMicListBottomDialog's recyclerUser and tvOnMicBtn from its layout and sends button
 * clicks to onSortClick through a DebouncingOnClickListener, which drops repeat clicks in quick
 * succession. unbind clears both fields and removes the listener; a second unbind throws
 * IllegalStateException.
 */
package com.dorbelia.gege.room.fragment.listen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class OnMicListBottomDialog_ViewBinding implements Unbinder {
  private OnMicListBottomDialog target;

  private View tvOnMicBtnView;

  public OnMicListBottomDialog_ViewBinding(final OnMicListBottomDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerUser = Utils.findRequiredViewAsType(source, R.id.recyclerUser, "field 'recyclerUser'", RecyclerView.class);
    // findRequiredView throws if the layout lacks this id, naming the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.tvOnMicBtn, "field 'tvOnMicBtn' and method 'onSortClick'");
    target.tvOnMicBtn = Utils.castView(view, R.id.tvOnMicBtn, "field 'tvOnMicBtn'", TextView.class);
    tvOnMicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnMicListBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerUser = null;
    target.tvOnMicBtn = null;

    // The kept view reference lets the listener be removed after the target fields are cleared.
    tvOnMicBtnView.setOnClickListener(null);
    tvOnMicBtnView = null;
  }
}
