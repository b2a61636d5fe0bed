/*
 * Binds a RoomActivity's widgets from a source view hierarchy into the activity's fields, wires
 * click handlers to its methods, and undoes all of it on unbind. The constructor looks up each
 * required view by resource id and casts it to the field's type. For clickable views, it also
 * stores the view in a private field and attaches a DebouncingOnClickListener that forwards to a
 * method on the target. unbind must follow construction exactly once: it nulls the target's
 * fields, detaches every stored listener and drops the stored views, so nothing here still
 * references the activity.
 */
package com.dorbelia.gege.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class RoomActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value afterwards is the marker that bindings were already cleared.
   */
  private RoomActivity target;

  /**
   * Only views that get a click listener are kept in these fields, so that unbind can detach the
   * listener again; views bound only to activity fields need no such reference.
   */
  private View viewIvRankFirst;

  private View viewIvOwnerAvatar;

  private View viewIvRobMic;

  private View viewTvKTVRoomName;

  private View viewTvRoomName;

  private View viewStvOnSiteMember;

  private View viewTvRoomNo;

  private View viewStvKtvOnSiteMember;

  private View viewIvNavLeft;

  private View viewIvRoomClose;

  private View viewIvRightForward;

  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once as a plain View, cast into the target
    // field, saved in the matching private field, then given its listener.
    View view;
    // Throws when the id is missing from source or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.ivRoomBg = Utils.findRequiredViewAsType(source, R.id.ivRoomBg, "field 'ivRoomBg'", ImageView.class);
    target.ivRoomAlphaBg = Utils.findRequiredViewAsType(source, R.id.ivRoomAlphaBg, "field 'ivRoomAlphaBg'", ImageView.class);
    target.roomViewPager = Utils.findRequiredViewAsType(source, R.id.roomViewPager, "field 'roomViewPager'", NoScrollViewPager.class);
    target.rlRoomToolbar = Utils.findRequiredViewAsType(source, R.id.rlRoomToolbar, "field 'rlRoomToolbar'", RelativeLayout.class);
    target.rlKtvToolbar = Utils.findRequiredViewAsType(source, R.id.rlKtvToolbar, "field 'rlKtvToolbar'", RelativeLayout.class);
    // The description names both the field and the handler method because this one view serves
    // both; it only appears in the failure message.
    view = Utils.findRequiredView(source, R.id.tvKTVRoomName, "field 'tvKTVRoomName' and method 'onRoomNameClick'");
    target.tvKTVRoomName = Utils.castView(view, R.id.tvKTVRoomName, "field 'tvKTVRoomName'", TextView.class);
    viewTvKTVRoomName = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled after the
    // previous one, so a fast double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRoomNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRobMic, "field 'ivRobMic' and method 'ivRobMicClick'");
    target.ivRobMic = Utils.castView(view, R.id.ivRobMic, "field 'ivRobMic'", ImageView.class);
    viewIvRobMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivRobMicClick();
      }
    });
    target.tvKTVMode = Utils.findRequiredViewAsType(source, R.id.tvKTVMode, "field 'tvKTVMode'", TextView.class);
    // Both member views, this one and stvOnSiteMember, route to onSiteMemberClick.
    view = Utils.findRequiredView(source, R.id.stvKtvOnSiteMember, "field 'stvKtvOnSiteMember' and method 'onSiteMemberClick'");
    target.stvKtvOnSiteMember = Utils.castView(view, R.id.stvKtvOnSiteMember, "field 'stvKtvOnSiteMember'", SuperTextView.class);
    viewStvKtvOnSiteMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSiteMemberClick();
      }
    });
    target.tvKtvSiteMemberCount = Utils.findRequiredViewAsType(source, R.id.tvKtvSiteMemberCount, "field 'tvKtvSiteMemberCount'", TextView.class);
    // tvKTVRoomName, tvRoomName, tvRoomNo and ivOwnerAvatar all route to onRoomNameClick, so a
    // change to that method affects four views.
    view = Utils.findRequiredView(source, R.id.tvRoomName, "field 'tvRoomName' and method 'onRoomNameClick'");
    target.tvRoomName = Utils.castView(view, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    viewTvRoomName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRoomNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRoomNo, "field 'tvRoomNo' and method 'onRoomNameClick'");
    target.tvRoomNo = Utils.castView(view, R.id.tvRoomNo, "field 'tvRoomNo'", TextView.class);
    viewTvRoomNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRoomNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOwnerAvatar, "field 'ivOwnerAvatar' and method 'onRoomNameClick'");
    target.ivOwnerAvatar = Utils.castView(view, R.id.ivOwnerAvatar, "field 'ivOwnerAvatar'", ImageView.class);
    viewIvOwnerAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRoomNameClick();
      }
    });
    // ivRankFirst is the only view wired to onRankFirstClick.
    view = Utils.findRequiredView(source, R.id.ivRankFirst, "field 'ivRankFirst' and method 'onRankFirstClick'");
    target.ivRankFirst = Utils.castView(view, R.id.ivRankFirst, "field 'ivRankFirst'", ImageView.class);
    viewIvRankFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankFirstClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.stvOnSiteMember, "field 'stvOnSiteMember' and method 'onSiteMemberClick'");
    target.stvOnSiteMember = Utils.castView(view, R.id.stvOnSiteMember, "field 'stvOnSiteMember'", SuperTextView.class);
    viewStvOnSiteMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSiteMemberClick();
      }
    });
    target.tvSiteMemberCount = Utils.findRequiredViewAsType(source, R.id.tvSiteMemberCount, "field 'tvSiteMemberCount'", TextView.class);
    // ivNavLeft and ivRoomClose have no field in the target; they are looked up only to attach
    // listeners, and both call onBackClick.
    view = Utils.findRequiredView(source, R.id.ivNavLeft, "method 'onBackClick'");
    viewIvNavLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRoomClose, "method 'onBackClick'");
    viewIvRoomClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // ivRightForward also has no target field; its only binding is the onRightForwardClick
    // handler.
    view = Utils.findRequiredView(source, R.id.ivRightForward, "method 'onRightForwardClick'");
    viewIvRightForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightForwardClick();
      }
    });
  }

  @Override
  public void unbind() {
    RoomActivity target = this.target;
    // A second call finds target already null and throws, so callers must call unbind no more than
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, the 16 views, so the activity stops holding
    // references to the detached hierarchy.
    target.ivRoomBg = null;
    target.ivRoomAlphaBg = null;
    target.roomViewPager = null;
    target.rlRoomToolbar = null;
    target.rlKtvToolbar = null;
    target.tvKTVRoomName = null;
    target.ivRobMic = null;
    target.tvKTVMode = null;
    target.stvKtvOnSiteMember = null;
    target.tvKtvSiteMemberCount = null;
    target.tvRoomName = null;
    target.tvRoomNo = null;
    target.ivOwnerAvatar = null;
    target.ivRankFirst = null;
    target.stvOnSiteMember = null;
    target.tvSiteMemberCount = null;

    // Each anonymous listener captures target, so it must be removed; otherwise any view still
    // alive would keep the activity reachable. These calls run after this.target is cleared and
    // before the stored views are dropped.
    viewTvKTVRoomName.setOnClickListener(null);
    viewTvKTVRoomName = null;
    viewIvRobMic.setOnClickListener(null);
    viewIvRobMic = null;
    viewStvKtvOnSiteMember.setOnClickListener(null);
    viewStvKtvOnSiteMember = null;
    viewTvRoomName.setOnClickListener(null);
    viewTvRoomName = null;
    viewTvRoomNo.setOnClickListener(null);
    viewTvRoomNo = null;
    viewIvOwnerAvatar.setOnClickListener(null);
    viewIvOwnerAvatar = null;
    viewIvRankFirst.setOnClickListener(null);
    viewIvRankFirst = null;
    viewStvOnSiteMember.setOnClickListener(null);
    viewStvOnSiteMember = null;
    viewIvNavLeft.setOnClickListener(null);
    viewIvNavLeft = null;
    viewIvRoomClose.setOnClickListener(null);
    viewIvRoomClose = null;
    viewIvRightForward.setOnClickListener(null);
    viewIvRightForward = null;
  }
}
