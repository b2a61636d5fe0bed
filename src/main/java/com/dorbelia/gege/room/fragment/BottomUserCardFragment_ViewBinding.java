/*
 * Wires a BottomUserCardFragment to its inflated layout. The constructor finds each required view
 * by id, casts it where a typed field needs it, and stores it on the fragment. For the avatar,
 * kick-out, mic-action and close views it also installs a debounced click listener that calls the
 * matching fragment method. Butter Knife's lookup throws if an id is missing or the view has the
 * wrong type, so construction fails rather than leaving a field unset. unbind reverses this once:
 * it nulls the fragment's fields, detaches the four listeners and forgets the saved views.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.view.RoomUserCardLevel;
import com.dorbelia.gege.view.UserAgeView;

public class BottomUserCardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the bound views; unbind sets this to null, and that null is what
   * makes a second unbind call fail.
   */
  private BottomUserCardFragment target;

  /**
   * The four click-bound views are kept here rather than read back from the fragment, because
   * unbind removes their listeners after it has already nulled the fragment's fields; closeView
   * has no fragment field at all.
   */
  private View avatarView;

  private View kickOutView;

  private View micActionView;

  private View closeView;

  public BottomUserCardFragment_ViewBinding(final BottomUserCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text only feeds that error
    // message; castView then checks that the same view is an ImageView.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onAvatarView'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // Each listener captures the final target and calls its handler; the debouncing base ignores a
    // click that follows another debounced click before the main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarView();
      }
    });
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
    target.dividerReport = Utils.findRequiredView(source, R.id.dividerReport, "field 'dividerReport'");
    view = Utils.findRequiredView(source, R.id.tvKickOut, "field 'tvKickOut' and method 'onKickOut'");
    target.tvKickOut = Utils.castView(view, R.id.tvKickOut, "field 'tvKickOut'", TextView.class);
    kickOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKickOut();
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.ageGenderView = Utils.findRequiredViewAsType(source, R.id.ageGenderView, "field 'ageGenderView'", UserAgeView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tvFollowCount, "field 'tvFollowCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
    target.singerLevel = Utils.findRequiredViewAsType(source, R.id.singerLevel, "field 'singerLevel'", RoomUserCardLevel.class);
    target.wealthLevel = Utils.findRequiredViewAsType(source, R.id.wealthLevel, "field 'wealthLevel'", RoomUserCardLevel.class);
    target.djLevel = Utils.findRequiredViewAsType(source, R.id.djLevel, "field 'djLevel'", RoomUserCardLevel.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.stvMicAction, "field 'stvMicAction' and method 'onStvCloseMicClick'");
    target.stvMicAction = Utils.castView(view, R.id.stvMicAction, "field 'stvMicAction'", SuperTextView.class);
    micActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvCloseMicClick();
      }
    });
    // closeView is bound only for its click, so nothing on the fragment is assigned for it.
    view = Utils.findRequiredView(source, R.id.closeView, "method 'onCloseView'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseView();
      }
    });
  }

  @Override
  public void unbind() {
    BottomUserCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvReport = null;
    target.dividerReport = null;
    target.tvKickOut = null;
    target.tvNickname = null;
    target.ageGenderView = null;
    target.tvLocation = null;
    target.tvFollowCount = null;
    target.tvFansCount = null;
    target.singerLevel = null;
    target.wealthLevel = null;
    target.djLevel = null;
    target.recyclerView = null;
    target.stvMicAction = null;

    // Removing the listeners drops the anonymous classes, each of which holds the fragment, from
    // the views.
    avatarView.setOnClickListener(null);
    avatarView = null;
    kickOutView.setOnClickListener(null);
    kickOutView = null;
    micActionView.setOnClickListener(null);
    micActionView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
