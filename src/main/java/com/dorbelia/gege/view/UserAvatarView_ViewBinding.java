/*
 * Assigns the three required child views of UserAvatarView from an inflated source view, and nulls
 * them on unbind; calling unbind twice throws IllegalStateException.
 */
package com.dorbelia.gege.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class UserAvatarView_ViewBinding implements Unbinder {
  private UserAvatarView target;

  public UserAvatarView_ViewBinding(UserAvatarView target, View source) {
    this.target = target;

    // The view with id rippleImage must be a RippleImageView, or the lookup throws; the same holds
    // for the two ImageView ids below.
    target.rippleImage = Utils.findRequiredViewAsType(source, R.id.rippleImage, "field 'rippleImage'", RippleImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.ivVoicePlay, "field 'ivVoicePlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserAvatarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rippleImage = null;
    target.ivAvatar = null;
    target.ivVoicePlay = null;
  }
}
