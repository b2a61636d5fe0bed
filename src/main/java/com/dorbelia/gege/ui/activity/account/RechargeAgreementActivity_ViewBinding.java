/*
 * Looks up the agreement TextView by id for RechargeAgreementActivity and fails if the layout
 * lacks it. unbind nulls that field and the target, so a second unbind call throws
 * IllegalStateException.
 */
package com.dorbelia.gege.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class RechargeAgreementActivity_ViewBinding implements Unbinder {
  private RechargeAgreementActivity target;

  public RechargeAgreementActivity_ViewBinding(RechargeAgreementActivity target, View source) {
    this.target = target;

    target.tvAgreementContent = Utils.findRequiredViewAsType(source, R.id.tvAgreementContent, "field 'tvAgreementContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreementContent = null;
  }
}
