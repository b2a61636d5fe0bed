/*
 * Binds and later clears the five annotated view fields of an entrance view. The constructor looks
 * up each id under the source view and casts it, and findRequiredViewAsType fails when an id is
 * missing or of the wrong type. unbind nulls every field and may run only once.
 */
package com.dorbelia.gege.room.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class EntranceAnimationView_ViewBinding implements Unbinder {
  private EntranceAnimationView target;

  public EntranceAnimationView_ViewBinding(EntranceAnimationView target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", RelativeLayout.class);
    target.layoutAnim = Utils.findRequiredViewAsType(source, R.id.layout_anim, "field 'layoutAnim'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    EntranceAnimationView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.ivEnter = null;
    target.banner = null;
    target.layoutAnim = null;
    target.tvNickname = null;
  }
}
