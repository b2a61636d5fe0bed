/*
 * Binds the chat dialog's title, session panel and empty view to its fields and clears them again.
 * Each lookup in the constructor is a required one; unbind nulls the three fields and throws if it
 * is called a second time.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.im.session.SessionPanel;

public class PrivateMsgBottomDialog_ViewBinding implements Unbinder {
  private PrivateMsgBottomDialog target;

  public PrivateMsgBottomDialog_ViewBinding(PrivateMsgBottomDialog target, View source) {
    this.target = target;

    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tvMsgTitle, "field 'tvMsgTitle'", TextView.class);
    target.sessionPanel = Utils.findRequiredViewAsType(source, R.id.sessionPanel, "field 'sessionPanel'", SessionPanel.class);
    target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
  }

  @Override
  public void unbind() {
    PrivateMsgBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used up.
    this.target = null;

    target.tvMsgTitle = null;
    target.sessionPanel = null;
    target.evEmpty = null;
  }
}
