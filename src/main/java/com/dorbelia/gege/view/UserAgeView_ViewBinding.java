/*
 * Assigns the two required child views of UserAgeView from an inflated source view, and clears
 * them on unbind; a second unbind throws.
 */
package com.dorbelia.gege.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class UserAgeView_ViewBinding implements Unbinder {
  private UserAgeView target;

  public UserAgeView_ViewBinding(UserAgeView target, View source) {
    this.target = target;

    // The lookup throws if the id is missing from source or the view is not the requested class,
    // so the layout must hold both ids.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAgeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvAge = null;
  }
}
