/*
 * Binds and later releases the six annotated view fields of a seat view. The constructor finds
 * each id under the source view and casts it to the field's type, and findRequiredViewAsType fails
 * on a missing or mismatched view. unbind nulls every field and throws if called twice.
 */
package com.dorbelia.gege.room.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.CircleImageView;
import com.dorbelia.gege.R;

public class SeatView_ViewBinding implements Unbinder {
  private SeatView target;

  public SeatView_ViewBinding(SeatView target, View source) {
    this.target = target;

    target.ivSeatIconBg = Utils.findRequiredViewAsType(source, R.id.ivSeatIconBg, "field 'ivSeatIconBg'", ImageView.class);
    // Looked up as CircleImageView, so the view with this id must be that type for the border
    // calls SeatView makes on it.
    target.ivSeatAvatar = Utils.findRequiredViewAsType(source, R.id.ivSeatAvatar, "field 'ivSeatAvatar'", CircleImageView.class);
    target.ivSeatEmpty = Utils.findRequiredViewAsType(source, R.id.ivSeatEmpty, "field 'ivSeatEmpty'", ImageView.class);
    target.tvChatMsg = Utils.findRequiredViewAsType(source, R.id.tvChatMsg, "field 'tvChatMsg'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.tvGiftCount, "field 'tvGiftCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SeatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeatIconBg = null;
    target.ivSeatAvatar = null;
    target.ivSeatEmpty = null;
    target.tvChatMsg = null;
    target.tvNickname = null;
    target.tvGiftCount = null;
  }
}
