/*
 * Routes clicks on the stvGetRed view to InviteFriendActivity.onGetRedPacketClick through a
 * debouncing listener, and binds no fields. unbind detaches the listener and may run only once,
 * because a second call throws.
 */
package com.dorbelia.gege.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  /**
   * Held only so that unbind can clear the click listener.
   */
  private View viewStvGetRed;

  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.stvGetRed, "method 'onGetRedPacketClick'");
    viewStvGetRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetRedPacketClick();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewStvGetRed.setOnClickListener(null);
    viewStvGetRed = null;
  }
}
