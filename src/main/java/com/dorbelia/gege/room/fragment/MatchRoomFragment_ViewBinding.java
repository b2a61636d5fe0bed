/*
 * Binds the match-room layout's views to fields of MatchRoomFragment and routes seven debounced
 * click handlers to its methods, on top of the base-room bindings done by the superclass. The
 * constructor runs the parent binding first and then looks up each view by id, typing it with
 * ButterKnife's Utils. unbind undoes this in three steps: it nulls the fragment's fields, then
 * detaches the click listeners, then calls the parent unbind. A second unbind call throws, because
 * the target reference is cleared on the first one.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.view.SeatView;
import com.dorbelia.gege.view.lrcview.LrcView;
import com.dorbelia.gege.view.room.ShowTimeCountDownView;

public class MatchRoomFragment_ViewBinding extends BaseRoomFragment_ViewBinding {
  /**
   * Set in the constructor and set to null in unbind, so a null value means the bindings were
   * already released.
   */
  private MatchRoomFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener later, since the
   * fragment field for it is nulled first.
   */
  private View stvRowMicroView;
  private View seatFirstView;
  private View seatSecondView;
  private View seatThirdView;
  private View seatFourthView;
  private View stvSingFromHotView;
  private View micStateView;

  public MatchRoomFragment_ViewBinding(final MatchRoomFragment target, View source) {
    // The parent binding must run first so the base fragment's views are bound before this
    // subclass adds its own.
    super(target, source);

    this.target = target;

    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    // The text names both the field and the handler; it is only used in the error that
    // findRequiredView raises when the id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.stvRowMicro, "field 'stvRowMicro' and method 'stvRowMicroClick'");
    // castView checks the found view against SuperTextView, so a layout with a different widget
    // type under this id fails here rather than at first use.
    target.stvRowMicro = Utils.castView(view, R.id.stvRowMicro, "field 'stvRowMicro'", SuperTextView.class);
    stvRowMicroView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap calls
    // stvRowMicroClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stvRowMicroClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.seatFirst, "field 'seatFirst' and method 'onSeatClick'");
    target.seatFirst = Utils.castView(view, R.id.seatFirst, "field 'seatFirst'", SeatView.class);
    seatFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four seats share onSeatClick, and the clicked view is passed through so the handler
        // can tell which seat was tapped.
        target.onSeatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seatSecond, "field 'seatSecond' and method 'onSeatClick'");
    target.seatSecond = Utils.castView(view, R.id.seatSecond, "field 'seatSecond'", SeatView.class);
    seatSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seatThird, "field 'seatThird' and method 'onSeatClick'");
    target.seatThird = Utils.castView(view, R.id.seatThird, "field 'seatThird'", SeatView.class);
    seatThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seatFourth, "field 'seatFourth' and method 'onSeatClick'");
    target.seatFourth = Utils.castView(view, R.id.seatFourth, "field 'seatFourth'", SeatView.class);
    seatFourthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeatClick(v);
      }
    });
    target.ivMatchSort = Utils.findRequiredViewAsType(source, R.id.ivMatchSort, "field 'ivMatchSort'", ImageView.class);
    target.ivMatchResult = Utils.findRequiredViewAsType(source, R.id.ivMatchResult, "field 'ivMatchResult'", ImageView.class);
    target.ivThreeSecondCountDown = Utils.findRequiredViewAsType(source, R.id.ivThreeSecondCountDown, "field 'ivThreeSecondCountDown'", ImageView.class);
    target.stCountDownView = Utils.findRequiredViewAsType(source, R.id.stCountDownView, "field 'stCountDownView'", ShowTimeCountDownView.class);
    target.constraintMatchProcess = Utils.findRequiredViewAsType(source, R.id.constraintMatchProcess, "field 'constraintMatchProcess'", ConstraintLayout.class);
    target.flLrcView = Utils.findRequiredViewAsType(source, R.id.flLrcView, "field 'flLrcView'", FrameLayout.class);
    target.lrcMyMusicLine = Utils.findRequiredViewAsType(source, R.id.lrcMyMusicLine, "field 'lrcMyMusicLine'", LrcView.class);
    target.lrcOtherMusicLine = Utils.findRequiredViewAsType(source, R.id.lrcOtherMusicLine, "field 'lrcOtherMusicLine'", LrcView.class);
    target.ivRightRedPacket = Utils.findRequiredViewAsType(source, R.id.ivRightRedPacket, "field 'ivRightRedPacket'", ImageView.class);
    target.giftProgress = Utils.findRequiredViewAsType(source, R.id.giftProgress, "field 'giftProgress'", ProgressBar.class);
    target.giftProgressGroup = Utils.findRequiredViewAsType(source, R.id.giftProgressGroup, "field 'giftProgressGroup'", Group.class);
    target.rlMatchDesc = Utils.findRequiredViewAsType(source, R.id.rlMatchDesc, "field 'rlMatchDesc'", RelativeLayout.class);
    target.tvMatchDesc = Utils.findRequiredViewAsType(source, R.id.tvMatchDesc, "field 'tvMatchDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stvSingFromHot, "field 'stvSingFromHot' and method 'stvSingHotClick'");
    target.stvSingFromHot = Utils.castView(view, R.id.stvSingFromHot, "field 'stvSingFromHot'", SuperTextView.class);
    stvSingFromHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stvSingHotClick();
      }
    });
    target.stvChallengePass = Utils.findRequiredViewAsType(source, R.id.stvChallengePass, "field 'stvChallengePass'", SuperTextView.class);
    target.tvNotesProgress = Utils.findRequiredViewAsType(source, R.id.tvNotesProgress, "field 'tvNotesProgress'", TextView.class);
    // flMicState is bound only for its click handler, with no fragment field, so unbind detaches
    // its listener but has nothing to null on the target.
    view = Utils.findRequiredView(source, R.id.flMicState, "method 'onMicEnableClick'");
    micStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMicEnableClick();
      }
    });
  }

  @Override
  public void unbind() {
    MatchRoomFragment target = this.target;
    // Guards against a double unbind, which would otherwise call setOnClickListener on view
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMusicName = null;
    target.tvNickname = null;
    target.stvRowMicro = null;
    target.seatFirst = null;
    target.seatSecond = null;
    target.seatThird = null;
    target.seatFourth = null;
    target.ivMatchSort = null;
    target.ivMatchResult = null;
    target.ivThreeSecondCountDown = null;
    target.stCountDownView = null;
    target.constraintMatchProcess = null;
    target.flLrcView = null;
    target.lrcMyMusicLine = null;
    target.lrcOtherMusicLine = null;
    target.ivRightRedPacket = null;
    target.giftProgress = null;
    target.giftProgressGroup = null;
    target.rlMatchDesc = null;
    target.tvMatchDesc = null;
    target.stvSingFromHot = null;
    target.stvChallengePass = null;
    target.tvNotesProgress = null;

    // The anonymous listeners capture the final target, so clearing them stops the views from
    // keeping the fragment reachable after unbind.
    stvRowMicroView.setOnClickListener(null);
    stvRowMicroView = null;
    seatFirstView.setOnClickListener(null);
    seatFirstView = null;
    seatSecondView.setOnClickListener(null);
    seatSecondView = null;
    seatThirdView.setOnClickListener(null);
    seatThirdView = null;
    seatFourthView.setOnClickListener(null);
    seatFourthView = null;
    stvSingFromHotView.setOnClickListener(null);
    stvSingFromHotView = null;
    micStateView.setOnClickListener(null);
    micStateView = null;

    // Runs last so the parent releases its own bindings only after this subclass has finished with
    // the shared target.
    super.unbind();
  }
}
