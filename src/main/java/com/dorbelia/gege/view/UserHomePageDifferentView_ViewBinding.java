/*
 * Wires UserHomePageDifferentView by assigning its two section roots and attaching debounced click
 * listeners to the follow, notes and red-packet views. Each listener calls the matching handler on
 * the target. The clicked views are kept so unbind can detach their listeners; unbind then nulls
 * every reference, and a second unbind throws.
 */
package com.dorbelia.gege.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class UserHomePageDifferentView_ViewBinding implements Unbinder {
  private UserHomePageDifferentView target;

  private View flFollowView;
  private View notesView;
  private View redPacketView;

  public UserHomePageDifferentView_ViewBinding(final UserHomePageDifferentView target, View source) {
    this.target = target;

    // This one local is reused for each of the three click targets in turn.
    View view;
    target.myUserRootView = Utils.findRequiredView(source, R.id.myUserRootView, "field 'myUserRootView'");
    target.otherViewRootView = Utils.findRequiredView(source, R.id.otherViewRootView, "field 'otherViewRootView'");
    // The lookups search the whole source tree at bind time, before either section is chosen, so
    // flFollow, rlNotes and rlRedPacket must exist in the inflated layout whatever is shown later.
    view = Utils.findRequiredView(source, R.id.flFollow, "method 'onAddFriendClick'");
    flFollowView = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another was
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNotes, "method 'onBalanceClick'");
    notesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBalanceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRedPacket, "method 'onRedPacketClick'");
    redPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedPacketClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserHomePageDifferentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myUserRootView = null;
    target.otherViewRootView = null;

    // Each anonymous listener captures the target, so clearing them stops the views from keeping
    // the target reachable.
    flFollowView.setOnClickListener(null);
    flFollowView = null;
    notesView.setOnClickListener(null);
    notesView = null;
    redPacketView.setOnClickListener(null);
    redPacketView = null;
  }
}
