/*
 * Binds PhoneLoginActivity's mobile field, clear icon, code field, get-code button and login
 * button by id, and fails if any is missing from the layout. It routes clicks on the clear icon,
 * get-code button, login button and back text to their activity methods. Each of these four clicks
 * goes through a debouncing listener, so rapid repeated taps collapse into one call. unbind nulls
 * the activity fields and the target, then detaches each listener, so it can run only once.
 */
package com.dorbelia.gege.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.MobileEditText;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  /**
   * One view reference is kept per click target so that unbind can detach every listener it set.
   */
  private View ivClearInputView;

  private View stvGetCodeView;

  private View btnLoginView;

  private View tvBackView;

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", MobileEditText.class);
    // One lookup serves both the field and the click handler; the description string names both
    // for the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.ivClearInput, "field 'ivClearInput' and method 'onClearInputClick'");
    target.ivClearInput = Utils.castView(view, R.id.ivClearInput, "field 'ivClearInput'", ImageView.class);
    ivClearInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearInputClick();
      }
    });
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.etInputCode, "field 'etInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.stvGetCode, "field 'stvGetCode' and method 'getCodeClick'");
    target.stvGetCode = Utils.castView(view, R.id.stvGetCode, "field 'stvGetCode'", SuperTextView.class);
    stvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'btnLogin'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLogin();
      }
    });
    // tvBack has no field on the activity, only a click method, so this local reference is the
    // only one held.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onBackClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A null target marks bindings already cleared; a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.ivClearInput = null;
    target.etInputCode = null;
    target.stvGetCode = null;
    target.btnLogin = null;

    ivClearInputView.setOnClickListener(null);
    ivClearInputView = null;
    stvGetCodeView.setOnClickListener(null);
    stvGetCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
