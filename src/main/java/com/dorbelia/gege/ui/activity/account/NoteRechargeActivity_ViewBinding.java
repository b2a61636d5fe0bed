/*
 * Binds NoteRechargeActivity's layout into its fields: the banner pager, the balance and agreement
 * labels, the option grid, the bonus hint and the confirm button. The button also gets a click
 * listener that calls onRechargeConfirmClick. Only the button view is kept, so unbind can remove
 * its listener. Each lookup throws if the id is missing or the view has a different type.
 */
package com.dorbelia.gege.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.FlyViewPager;
import com.dorbelia.gege.R;

public class NoteRechargeActivity_ViewBinding implements Unbinder {
  private NoteRechargeActivity target;

  private View rechargeConfirmView;

  public NoteRechargeActivity_ViewBinding(final NoteRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.flyViewPager = Utils.findRequiredViewAsType(source, R.id.flyViewPager, "field 'flyViewPager'", FlyViewPager.class);
    target.tvNoteBalance = Utils.findRequiredViewAsType(source, R.id.tvNoteBalance, "field 'tvNoteBalance'", TextView.class);
    target.tvAgreeLink = Utils.findRequiredViewAsType(source, R.id.tvAgreeLink, "field 'tvAgreeLink'", TextView.class);
    // The button is looked up once as a plain View for the listener and then cast to Button for
    // the field, so both uses share one lookup.
    view = Utils.findRequiredView(source, R.id.btnRechargeConfirm, "field 'btnRechargeConfirm' and method 'onRechargeConfirmClick'");
    target.btnRechargeConfirm = Utils.castView(view, R.id.btnRechargeConfirm, "field 'btnRechargeConfirm'", Button.class);
    rechargeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRechargeConfirmClick();
      }
    });
    target.recyclerViewMoney = Utils.findRequiredViewAsType(source, R.id.recyclerViewMoney, "field 'recyclerViewMoney'", RecyclerView.class);
    target.tvRechargePop = Utils.findRequiredViewAsType(source, R.id.tvRechargePop, "field 'tvRechargePop'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteRechargeActivity target = this.target;
    // A second unbind throws; the first clears all six fields and the button's listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flyViewPager = null;
    target.tvNoteBalance = null;
    target.tvAgreeLink = null;
    target.btnRechargeConfirm = null;
    target.recyclerViewMoney = null;
    target.tvRechargePop = null;

    rechargeConfirmView.setOnClickListener(null);
    rechargeConfirmView = null;
  }
}
