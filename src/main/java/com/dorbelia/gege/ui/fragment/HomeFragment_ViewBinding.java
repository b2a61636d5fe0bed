/*
 * Binds the home fragment's views by id and wires three click handlers to its onAcceptClick,
 * onBtnKtvClick and onCloseClick. Each lookup is required, so a missing id fails binding. unbind
 * nulls every field and removes the listeners.
 */
package com.dorbelia.gege.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorbelia.gege.R;
import com.dorbelia.gege.view.RecyclerViewBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listener from the same view later.
   */
  private View viewStvAccept;

  private View viewBtnKtv;

  private View viewTvClose;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerBanner = Utils.findRequiredViewAsType(source, R.id.recyclerBanner, "field 'recyclerBanner'", RecyclerViewBanner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpRoomList = Utils.findRequiredViewAsType(source, R.id.vpRoomList, "field 'vpRoomList'", ViewPager.class);
    target.rlRoomInvite = Utils.findRequiredViewAsType(source, R.id.rlRoomInvite, "field 'rlRoomInvite'", RelativeLayout.class);
    target.ivMsgAvatar = Utils.findRequiredViewAsType(source, R.id.ivMsgAvatar, "field 'ivMsgAvatar'", ImageView.class);
    // One lookup serves both the field and the click handler; castView then checks the type for
    // the field.
    view = Utils.findRequiredView(source, R.id.stvAccept, "field 'stvAccept' and method 'onAcceptClick'");
    target.stvAccept = Utils.castView(view, R.id.stvAccept, "field 'stvAccept'", SuperTextView.class);
    viewStvAccept = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap accepts an invite only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick(v);
      }
    });
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tvMsgContent, "field 'tvMsgContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnKtv, "method 'onBtnKtvClick'");
    viewBtnKtv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnKtvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onCloseClick'");
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBanner = null;
    target.tabLayout = null;
    target.vpRoomList = null;
    target.rlRoomInvite = null;
    target.ivMsgAvatar = null;
    target.stvAccept = null;
    target.tvMsgContent = null;

    viewStvAccept.setOnClickListener(null);
    viewStvAccept = null;
    viewBtnKtv.setOnClickListener(null);
    viewBtnKtv = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
