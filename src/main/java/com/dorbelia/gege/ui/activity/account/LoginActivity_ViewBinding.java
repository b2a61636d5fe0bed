/*
 * Connects LoginActivity's layout to the activity. It fills vpGuide and tvAgreement and puts click
 * listeners on the phone, WeChat and QQ icons, each calling the matching handler. The clicked
 * views are kept in fields only so unbind can detach their listeners. Any missing id makes the
 * constructor throw.
 */
package com.dorbelia.gege.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.FlyViewPager;
import com.dorbelia.gege.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View phoneLoginView;

  private View wechatLoginView;

  private View qqLoginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vpGuide, "field 'vpGuide'", FlyViewPager.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPhone, "method 'onPhoneLoginClick'");
    phoneLoginView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap starts only one login flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWechat, "method 'onWXLoginClick'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWXLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQ, "method 'onQQLoginClick'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws. The first one nulls the activity's fields and clears each listener,
    // so the views stop pointing back at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.tvAgreement = null;

    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
  }
}
