/*
 * Wires a RobMicView to the views of its layout and routes their clicks back to it, following the
 * ButterKnife Unbinder contract. The constructor looks up each view by id inside source and stores
 * it in the matching field of target. For six of those views it also keeps the view locally and
 * attaches a debouncing click listener that calls a handler on target. unbind reverses this: it
 * nulls every field it set on target, then detaches the six listeners. It may run only once per
 * binding.
 */
package com.dorbelia.gege.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.view.lrcview.LrcView;

public class RobMicView_ViewBinding implements Unbinder {
  private RobMicView target;
  /**
   * Views that received a click listener in the constructor, held here so unbind can remove those
   * listeners after the target's own fields have been nulled.
   */
  private View ivSecondAvatarView;
  private View stvFollowView;
  private View lotRobMicView;
  private View lotRobLoveView;
  private View ivThirdAvatarView;
  private View stvThirdFollowView;

  /**
   * source is the root searched for every id. Each required lookup throws if its id is missing,
   * and the quoted description names the field or method in that error. The constructor therefore
   * stops at the first absent view, and target keeps whatever fields were already assigned.
   */
  public RobMicView_ViewBinding(RobMicView target, View source) {
    this.target = target;

    View view;
    target.rlFirstStep = Utils.findRequiredViewAsType(source, R.id.rlFirstStep, "field 'rlFirstStep'", RelativeLayout.class);
    target.tvFirstDesc = Utils.findRequiredViewAsType(source, R.id.tvFirstDesc, "field 'tvFirstDesc'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
    target.rlSecondStep = Utils.findRequiredViewAsType(source, R.id.rlSecondStep, "field 'rlSecondStep'", RelativeLayout.class);
    target.lotRipple = Utils.findRequiredViewAsType(source, R.id.lotRipple, "field 'lotRipple'", LottieAnimationView.class);
    // Found as a plain View first so the same instance can be cast for the field and also given a
    // listener. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivSecondAvatar, "field 'ivSecondAvatar' and method 'onAvatarClick'");
    target.ivSecondAvatar = Utils.castView(view, R.id.ivSecondAvatar, "field 'ivSecondAvatar'", ImageView.class);
    ivSecondAvatarView = view;
    // DebouncingOnClickListener drops a click that follows too closely on one already handled, so
    // a quick double tap reaches onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so onAvatarClick can tell this avatar apart from
        // ivThirdAvatar, which shares the handler.
        target.onAvatarClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.stvFollow, "field 'stvFollow' and method 'onFollowClick'");
    target.stvFollow = Utils.castView(view, R.id.stvFollow, "field 'stvFollow'", SuperTextView.class);
    stvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Shared with stvThirdFollow; the passed view identifies which follow control was tapped.
        target.onFollowClick(clickedView);
      }
    });
    target.llSecondTop = Utils.findRequiredViewAsType(source, R.id.llSecondTop, "field 'llSecondTop'", LinearLayout.class);
    target.tvSecondNickname = Utils.findRequiredViewAsType(source, R.id.tvSecondNickname, "field 'tvSecondNickname'", TextView.class);
    target.showTimeProgressBar = Utils.findRequiredViewAsType(source, R.id.showTimeProgressBar, "field 'showTimeProgressBar'", TimerProgressBar.class);
    target.tvSecondLoveCount = Utils.findRequiredViewAsType(source, R.id.tvSecondLoveCount, "field 'tvSecondLoveCount'", TextView.class);
    target.tvThirdUpCount = Utils.findRequiredViewAsType(source, R.id.tvThirdUpCount, "field 'tvThirdUpCount'", TextView.class);
    target.lrcMusicLine = Utils.findRequiredViewAsType(source, R.id.lrcMusicLine, "field 'lrcMusicLine'", LrcView.class);
    view = Utils.findRequiredView(source, R.id.lotRobMic, "");
    target.lotRobMic = Utils.castView(view, R.id.lotRobMic, "", LottieAnimationView.class);
    lotRobMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the avatar and follow handlers this one takes no argument, since only lotRobMic
        // routes to it.
        target.onLotRobMicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lotRobLove, "field 'lotRobLove' and method 'onLotRobLoveClick'");
    target.lotRobLove = Utils.castView(view, R.id.lotRobLove, "field 'lotRobLove'", LottieAnimationView.class);
    lotRobLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Only lotRobLove reaches onLotRobLoveClick; lotRobLoveClick below is bound as a field
        // with no listener.
        target.onLotRobLoveClick();
      }
    });
    target.lotRobLoveClick = Utils.findRequiredViewAsType(source, R.id.lotRobLoveClick, "field 'lotRobLoveClick'", LottieAnimationView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
    target.tvSecondMusicPosition = Utils.findRequiredViewAsType(source, R.id.tvSecondMusicPosition, "field 'tvSecondMusicPosition'", TextView.class);
    target.tvDubContent = Utils.findRequiredViewAsType(source, R.id.tvDubContent, "field 'tvDubContent'", TextView.class);
    target.rvEmoji = Utils.findRequiredViewAsType(source, R.id.rvEmoji, "", RecyclerView.class);
    target.flLotContainer = Utils.findRequiredViewAsType(source, R.id.flLotContainer, "field 'flLotContainer'", FrameLayout.class);
    target.rlThirdStep = Utils.findRequiredViewAsType(source, R.id.rlThirdStep, "field 'rlThirdStep'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThirdAvatar, "field 'ivThirdAvatar' and method 'onAvatarClick'");
    target.ivThirdAvatar = Utils.castView(view, R.id.ivThirdAvatar, "field 'ivThirdAvatar'", ImageView.class);
    ivThirdAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAvatarClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.stvThirdFollow, "field 'stvThirdFollow' and method 'onFollowClick'");
    target.stvThirdFollow = Utils.castView(view, R.id.stvThirdFollow, "field 'stvThirdFollow'", SuperTextView.class);
    stvThirdFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowClick(clickedView);
      }
    });
    target.tvThirdNickname = Utils.findRequiredViewAsType(source, R.id.tvThirdNickname, "field 'tvThirdNickname'", TextView.class);
    target.tvCurrentRank = Utils.findRequiredViewAsType(source, R.id.tvCurrentRank, "field 'tvCurrentRank'", TextView.class);
    target.tvThirdLoveCount = Utils.findRequiredViewAsType(source, R.id.tvThirdLoveCount, "field 'tvThirdLoveCount'", TextView.class);
    target.rlNoBodyRobStep = Utils.findRequiredViewAsType(source, R.id.rlNoBodyRobStep, "field 'rlNoBodyRobStep'", RelativeLayout.class);
    target.tvNoOneMusicPosition = Utils.findRequiredViewAsType(source, R.id.tvNoOneMusicPosition, "field 'tvNoOneMusicPosition'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released. A second call
    // finds the field null and throws IllegalStateException.
    RobMicView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, so target no longer holds the views after
    // unbinding.
    target.rlFirstStep = null;
    target.tvFirstDesc = null;
    target.tvSecondTitle = null;
    target.rlSecondStep = null;
    target.lotRipple = null;
    target.ivSecondAvatar = null;
    target.stvFollow = null;
    target.llSecondTop = null;
    target.tvSecondNickname = null;
    target.showTimeProgressBar = null;
    target.tvSecondLoveCount = null;
    target.tvThirdUpCount = null;
    target.lrcMusicLine = null;
    target.lotRobMic = null;
    target.lotRobLove = null;
    target.lotRobLoveClick = null;
    target.tvCountDown = null;
    target.tvSecondMusicPosition = null;
    target.tvDubContent = null;
    target.rvEmoji = null;
    target.flLotContainer = null;
    target.rlThirdStep = null;
    target.ivThirdAvatar = null;
    target.stvThirdFollow = null;
    target.tvThirdNickname = null;
    target.tvCurrentRank = null;
    target.tvThirdLoveCount = null;
    target.rlNoBodyRobStep = null;
    target.tvNoOneMusicPosition = null;

    // Removing each listener drops the anonymous instance, which holds a reference to target; the
    // view reference is then cleared as well.
    ivSecondAvatarView.setOnClickListener(null);
    ivSecondAvatarView = null;
    stvFollowView.setOnClickListener(null);
    stvFollowView = null;
    lotRobMicView.setOnClickListener(null);
    lotRobMicView = null;
    lotRobLoveView.setOnClickListener(null);
    lotRobLoveView = null;
    ivThirdAvatarView.setOnClickListener(null);
    ivThirdAvatarView = null;
    stvThirdFollowView.setOnClickListener(null);
    stvThirdFollowView = null;
  }
}
