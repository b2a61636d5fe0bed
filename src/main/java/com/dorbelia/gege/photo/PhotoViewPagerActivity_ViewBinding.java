/*
 * Connects PhotoViewPagerActivity's view fields to the views with matching ids in source and
 * routes clicks on the send label to onSendPhoto; unbind reverses all of this. findRequiredView
 * and castView fail when an id is missing or has the wrong type, so the layout must hold all five
 * views.
 */
package com.dorbelia.gege.photo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.CheckableImageView;
import com.bx.uiframework.widget.viewpager.ViewPagerFixed;
import com.dorbelia.gege.R;

public class PhotoViewPagerActivity_ViewBinding implements Unbinder {
  private PhotoViewPagerActivity target;

  /**
   * Kept only so unbind can detach its click listener. The other views get no listener, so they
   * need no reference here.
   */
  private View viewSendPhoto;

  public PhotoViewPagerActivity_ViewBinding(final PhotoViewPagerActivity target, View source) {
    this.target = target;

    View view;
    target.rlBottomContainer = Utils.findRequiredViewAsType(source, R.id.rlBottomContainer, "field 'rlBottomContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto' and method 'onSendPhoto'");
    target.tvTitleSendPhoto = Utils.castView(view, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto'", TextView.class);
    viewSendPhoto = view;
    // Ignores repeat clicks in quick succession, so a double tap does not set a result and finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendPhoto(v);
      }
    });
    target.viewPhotoPager = Utils.findRequiredViewAsType(source, R.id.viewPhotoPager, "field 'viewPhotoPager'", ViewPagerFixed.class);
    target.right_title_Button = Utils.findRequiredViewAsType(source, R.id.right_title_Button, "field 'right_title_Button'", CheckableImageView.class);
    target.cbOriginal = Utils.findRequiredViewAsType(source, R.id.cbOriginal, "field 'cbOriginal'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PhotoViewPagerActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBottomContainer = null;
    target.tvTitleSendPhoto = null;
    target.viewPhotoPager = null;
    target.right_title_Button = null;
    target.cbOriginal = null;

    // Clearing the listener stops the view from holding on to the target.
    viewSendPhoto.setOnClickListener(null);
    viewSendPhoto = null;
  }
}
