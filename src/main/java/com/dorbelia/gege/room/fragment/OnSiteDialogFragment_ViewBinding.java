/*
 * Binds the resident dialog's views to its fields and its two clickable views to its click
 * handlers, and undoes both. The constructor finds each required view in the source view, so
 * binding must happen before the fragment uses its fields. unbind clears the fields and click
 * listeners and may run only once.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.view.UserLevelView;

public class OnSiteDialogFragment_ViewBinding implements Unbinder {
  private OnSiteDialogFragment target;

  /**
   * Kept so unbind can detach the click listeners set in the constructor.
   */
  private View applyStateView;

  private View helpView;

  public OnSiteDialogFragment_ViewBinding(final OnSiteDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", ConstraintLayout.class);
    target.tvMyIndex = Utils.findRequiredViewAsType(source, R.id.tvMyIndex, "field 'tvMyIndex'", TextView.class);
    target.indexViewHolder = Utils.findRequiredView(source, R.id.indexViewHolder, "field 'indexViewHolder'");
    target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.ivMyAvatar, "field 'ivMyAvatar'", ImageView.class);
    target.tvMyNickName = Utils.findRequiredViewAsType(source, R.id.tvMyNickName, "field 'tvMyNickName'", TextView.class);
    target.myUserLevel = Utils.findRequiredViewAsType(source, R.id.myUserLevel, "field 'myUserLevel'", UserLevelView.class);
    target.tvSiteDays = Utils.findRequiredViewAsType(source, R.id.tvSiteDays, "field 'tvSiteDays'", TextView.class);
    // The apply-state view is looked up once and used both as the field, after a cast, and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.stvApplyState, "field 'stvApplyState' and method 'onApplyStateClick'");
    target.stvApplyState = Utils.castView(view, R.id.stvApplyState, "field 'stvApplyState'", SuperTextView.class);
    applyStateView = view;
    // Butter Knife's debouncing listener drops repeated clicks that come in before it re-enables,
    // then calls onApplyStateClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyStateClick();
      }
    });
    // The help icon has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ivHelp, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnSiteDialogFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.evEmpty = null;
    target.rlBottom = null;
    target.tvMyIndex = null;
    target.indexViewHolder = null;
    target.ivMyAvatar = null;
    target.tvMyNickName = null;
    target.myUserLevel = null;
    target.tvSiteDays = null;
    target.stvApplyState = null;

    applyStateView.setOnClickListener(null);
    applyStateView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
