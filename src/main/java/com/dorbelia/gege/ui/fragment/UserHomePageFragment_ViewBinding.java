/*
 * Binds the fragment's views to its annotated fields and wires its click handlers, following the
 * ButterKnife pattern of a generated _ViewBinding class. The constructor looks up each required
 * view under the source view and casts it. For clickable views it installs a
 * DebouncingOnClickListener that forwards to the fragment method. It keeps those clickable views
 * so that unbind can detach their listeners and null every field, and a binding can be unbound
 * only once.
 */
package com.dorbelia.gege.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;
import com.dorbelia.gege.view.AmountView;
import com.dorbelia.gege.view.UserAgeView;
import com.dorbelia.gege.view.UserAvatarView;
import com.dorbelia.gege.view.UserHomePageDifferentView;
import com.dorbelia.gege.view.UserLevelGroupView;

public class UserHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UserHomePageFragment target;

  /**
   * Views that carry click listeners, kept only so unbind can clear them; llFans and llFollow have
   * no field in the fragment and are held only here.
   */
  private View viewMoreAction;

  private View viewNavLeft;

  private View viewChat;

  private View viewFans;

  private View viewFollow;

  public UserHomePageFragment_ViewBinding(final UserHomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ivNavLeft, "field 'ivNavLeft' and method 'onNavLeftClick'");
    target.ivNavLeft = Utils.castView(view, R.id.ivNavLeft, "field 'ivNavLeft'", ImageView.class);
    viewNavLeft = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMoreAction, "field 'ivMoreAction' and method 'onMoreActionClick'");
    target.ivMoreAction = Utils.castView(view, R.id.ivMoreAction, "field 'ivMoreAction'", ImageView.class);
    viewMoreAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreActionClick();
      }
    });
    // Non-clickable views are looked up and cast in one step.
    target.viewAvatar = Utils.findRequiredViewAsType(source, R.id.viewAvatar, "field 'viewAvatar'", UserAvatarView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.viewAge = Utils.findRequiredViewAsType(source, R.id.viewAge, "field 'viewAge'", UserAgeView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.levelView, "field 'levelView'", UserLevelGroupView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tvFollowCount, "field 'tvFollowCount'", TextView.class);
    target.viewDifferent = Utils.findRequiredViewAsType(source, R.id.viewDifferent, "field 'viewDifferent'", UserHomePageDifferentView.class);
    target.tvVictoryNumber = Utils.findRequiredViewAsType(source, R.id.tvVictoryNumber, "field 'tvVictoryNumber'", AmountView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tvLikeNumber'", AmountView.class);
    target.llChallengeNumber = Utils.findRequiredViewAsType(source, R.id.llChallengeNumber, "field 'llChallengeNumber'", AmountView.class);
    target.tvSupportNumber = Utils.findRequiredViewAsType(source, R.id.tvSupportNumber, "field 'tvSupportNumber'", AmountView.class);
    view = Utils.findRequiredView(source, R.id.flChat, "field 'flChat' and method 'onChatClick'");
    target.flChat = Utils.castView(view, R.id.flChat, "field 'flChat'", FrameLayout.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatClick();
      }
    });
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    target.tvListenTime = Utils.findRequiredViewAsType(source, R.id.tvListenTime, "field 'tvListenTime'", AmountView.class);
    target.tvCompanyNumber = Utils.findRequiredViewAsType(source, R.id.tvCompanyNumber, "field 'tvCompanyNumber'", AmountView.class);
    target.survivalGroup = Utils.findRequiredViewAsType(source, R.id.survivalGroup, "field 'survivalGroup'", Group.class);
    // Only a click handler is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.llFans, "method 'onFansClick'");
    viewFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFansClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFollow, "method 'onFollowClick'");
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserHomePageFragment target = this.target;
    // A second call fails fast instead of touching already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment holds no views once its layout is gone.
    target.ivNavLeft = null;
    target.ivMoreAction = null;
    target.viewAvatar = null;
    target.tvNickname = null;
    target.viewAge = null;
    target.levelView = null;
    target.tvFansCount = null;
    target.tvFollowCount = null;
    target.viewDifferent = null;
    target.tvVictoryNumber = null;
    target.tvLikeNumber = null;
    target.llChallengeNumber = null;
    target.tvSupportNumber = null;
    target.flChat = null;
    target.tvChat = null;
    target.tvListenTime = null;
    target.tvCompanyNumber = null;
    target.survivalGroup = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // fragment through the anonymous listeners.
    viewNavLeft.setOnClickListener(null);
    viewNavLeft = null;
    viewMoreAction.setOnClickListener(null);
    viewMoreAction = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewFans.setOnClickListener(null);
    viewFans = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
  }
}
