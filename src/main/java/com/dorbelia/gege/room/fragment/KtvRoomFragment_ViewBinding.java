/*
 * Extends the base room binding for a KtvRoomFragment. The parent constructor binds the shared
 * room views first, then this constructor looks up each KTV view by id, assigns the typed fields,
 * and gives ten views a debounced click listener that calls a fragment handler. Four of those ten,
 * the mic state, volume, right-forward and notice views, are bound only for their click. unbind
 * must follow construction and may run once: it clears this class's fields, detaches its
 * listeners, and only then calls the parent's unbind.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.view.RobMicView;
import com.dorbelia.gege.view.lrcview.LrcView;

public class KtvRoomFragment_ViewBinding extends BaseRoomFragment_ViewBinding {
  /**
   * This class's own reference to the fragment, checked and nulled by its unbind before the
   * parent's unbind runs.
   */
  private KtvRoomFragment target;

  /**
   * Views with click handlers are kept so unbind can detach their listeners; the last four have no
   * fragment field.
   */
  private View flMusicPlatformView;

  private View ivDefaultAddView;

  private View tvNoLrcView;

  private View ivAddMusicView;

  private View ivKtvRankFirstView;

  private View ivKtvRankSecondView;

  private View micStateView;

  private View volumeSetView;

  private View rightForwardView;

  private View noticeView;

  public KtvRoomFragment_ViewBinding(final KtvRoomFragment target, View source) {
    // The parent binding runs first on the same fragment and layout, so its fields are set before
    // any of these.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the type check for views that need no
    // listener.
    target.tvMusicTime = Utils.findRequiredViewAsType(source, R.id.tvMusicTime, "field 'tvMusicTime'", TextView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
    target.tvNextMusicName = Utils.findRequiredViewAsType(source, R.id.tvNextMusicName, "field 'tvNextMusicName'", TextView.class);
    // Views bound to both a field and a method are looked up once, cast for the field, saved for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.flMusicPlatform, "field 'flMusicPlatform' and method 'stvMusicPlatformClick'");
    target.flMusicPlatform = Utils.castView(view, R.id.flMusicPlatform, "field 'flMusicPlatform'", FrameLayout.class);
    flMusicPlatformView = view;
    // Listeners capture the final constructor parameter, not this.target, so nulling the field in
    // unbind does not affect them; removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stvMusicPlatformClick();
      }
    });
    target.stvNextMusic = Utils.findRequiredViewAsType(source, R.id.stvNextMusic, "field 'stvNextMusic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDefaultAdd, "field 'ivDefaultAdd' and method 'onAddUser'");
    target.ivDefaultAdd = Utils.castView(view, R.id.ivDefaultAdd, "field 'ivDefaultAdd'", ImageView.class);
    ivDefaultAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddUser();
      }
    });
    target.tvAddUserGuideTip = Utils.findRequiredViewAsType(source, R.id.tvAddUserGuideTip, "field 'tvAddUserGuideTip'", TextView.class);
    target.lotBurnCountDown = Utils.findRequiredViewAsType(source, R.id.lotBurnCountDown, "field 'lotBurnCountDown'", LottieAnimationView.class);
    target.tvVolumeSet = Utils.findRequiredViewAsType(source, R.id.tvVolumeSet, "field 'tvVolumeSet'", TextView.class);
    target.robMicView = Utils.findRequiredViewAsType(source, R.id.robMicView, "field 'robMicView'", RobMicView.class);
    target.lrcMyMusicLine = Utils.findRequiredViewAsType(source, R.id.lrcMyMusicLine, "field 'lrcMyMusicLine'", LrcView.class);
    view = Utils.findRequiredView(source, R.id.tvNoLrc, "field 'tvNoLrc' and method 'onNoLrcClick'");
    target.tvNoLrc = Utils.castView(view, R.id.tvNoLrc, "field 'tvNoLrc'", TextView.class);
    tvNoLrcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoLrcClick();
      }
    });
    // Bound as a plain View, so no type check is made.
    target.viewScrollLine = Utils.findRequiredView(source, R.id.viewScrollLine, "field 'viewScrollLine'");
    target.tvKtvOnlineCount = Utils.findRequiredViewAsType(source, R.id.tvKtvOnlineCount, "field 'tvKtvOnlineCount'", TextView.class);
    target.rcvOnlineUser = Utils.findRequiredViewAsType(source, R.id.rcvOnlineUser, "field 'rcvOnlineUser'", RecyclerView.class);
    target.rlMusicName = Utils.findRequiredViewAsType(source, R.id.rlMusicName, "field 'rlMusicName'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAddMusic, "field 'ivAddMusic' and method 'onAddMusicClick'");
    target.ivAddMusic = Utils.castView(view, R.id.ivAddMusic, "field 'ivAddMusic'", ImageView.class);
    ivAddMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivKtvRankFirst, "field 'ivKtvRankFirst' and method 'onRankFirstClick'");
    target.ivKtvRankFirst = Utils.castView(view, R.id.ivKtvRankFirst, "field 'ivKtvRankFirst'", ImageView.class);
    ivKtvRankFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankFirstClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivKtvRankSecond, "field 'ivKtvRankSecond' and method 'onKtvRankSecondClick'");
    target.ivKtvRankSecond = Utils.castView(view, R.id.ivKtvRankSecond, "field 'ivKtvRankSecond'", ImageView.class);
    ivKtvRankSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKtvRankSecondClick();
      }
    });
    // flMicState, ivVolumeSet, ivKtvRightForward and stvNotice are found only to attach clicks,
    // yet a missing id still throws.
    view = Utils.findRequiredView(source, R.id.flMicState, "method 'onMicEnableClick'");
    micStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicEnableClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVolumeSet, "method 'onVolumeSetClick'");
    volumeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivKtvRightForward, "method 'onRightForwardClick'");
    rightForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightForwardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.stvNotice, "method 'onStvNotice'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvNotice();
      }
    });
  }

  @Override
  public void unbind() {
    KtvRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a second call throws here and never reaches the parent's
    // unbind.
    this.target = null;

    target.tvMusicTime = null;
    target.tvMusicName = null;
    target.tvNextMusicName = null;
    target.flMusicPlatform = null;
    target.stvNextMusic = null;
    target.ivDefaultAdd = null;
    target.tvAddUserGuideTip = null;
    target.lotBurnCountDown = null;
    target.tvVolumeSet = null;
    target.robMicView = null;
    target.lrcMyMusicLine = null;
    target.tvNoLrc = null;
    target.viewScrollLine = null;
    target.tvKtvOnlineCount = null;
    target.rcvOnlineUser = null;
    target.rlMusicName = null;
    target.ivAddMusic = null;
    target.ivKtvRankFirst = null;
    target.ivKtvRankSecond = null;

    // Detaching each listener removes that listener's reference to the fragment from its view.
    flMusicPlatformView.setOnClickListener(null);
    flMusicPlatformView = null;
    ivDefaultAddView.setOnClickListener(null);
    ivDefaultAddView = null;
    tvNoLrcView.setOnClickListener(null);
    tvNoLrcView = null;
    ivAddMusicView.setOnClickListener(null);
    ivAddMusicView = null;
    ivKtvRankFirstView.setOnClickListener(null);
    ivKtvRankFirstView = null;
    ivKtvRankSecondView.setOnClickListener(null);
    ivKtvRankSecondView = null;
    micStateView.setOnClickListener(null);
    micStateView = null;
    volumeSetView.setOnClickListener(null);
    volumeSetView = null;
    rightForwardView.setOnClickListener(null);
    rightForwardView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;

    // The parent unbinds last, after this class's fields and listeners are gone.
    super.unbind();
  }
}
