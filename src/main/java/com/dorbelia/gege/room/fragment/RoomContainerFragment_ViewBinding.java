/*
 * Binds the room container's flContainer field to its required view and nulls it again on unbind,
 * which throws if the binding was already cleared.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class RoomContainerFragment_ViewBinding implements Unbinder {
  private RoomContainerFragment target;

  public RoomContainerFragment_ViewBinding(RoomContainerFragment target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RoomContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
