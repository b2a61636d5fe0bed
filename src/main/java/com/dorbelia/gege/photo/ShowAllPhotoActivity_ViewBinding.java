/*
 * Connects ShowAllPhotoActivity's view fields to the views with matching ids in source and wires
 * two click targets: the send label calls onSendPhoto and the preview label calls onTitlePreview.
 * unbind nulls every bound field and detaches both listeners. findRequiredView and castView fail
 * on a missing id or a wrong view type, so the layout must hold all six views.
 */
package com.dorbelia.gege.photo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class ShowAllPhotoActivity_ViewBinding implements Unbinder {
  private ShowAllPhotoActivity target;

  private View viewSendPhoto;

  /**
   * Kept only so unbind can detach its listener, as with viewSendPhoto. The grid, progress bar,
   * bottom bar and checkbox get no listener here, so they are not kept.
   */
  private View viewTitlePreview;

  public ShowAllPhotoActivity_ViewBinding(final ShowAllPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.rlBottomContainer = Utils.findRequiredViewAsType(source, R.id.rlBottomContainer, "field 'rlBottomContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto' and method 'onSendPhoto'");
    target.tvTitleSendPhoto = Utils.castView(view, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto'", TextView.class);
    viewSendPhoto = view;
    // Ignores repeat taps in quick succession, so one tap sends a single result and finish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendPhoto(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitlePreview, "field 'tvTitlePreview' and method 'onTitlePreview'");
    target.tvTitlePreview = Utils.castView(view, R.id.tvTitlePreview, "field 'tvTitlePreview'", TextView.class);
    viewTitlePreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitlePreview(v);
      }
    });
    target.gridViewShowAllphoto = Utils.findRequiredViewAsType(source, R.id.gridViewShowAllphoto, "field 'gridViewShowAllphoto'", GridView.class);
    target.progressBarShowAllphoto = Utils.findRequiredViewAsType(source, R.id.progressBarShowAllphoto, "field 'progressBarShowAllphoto'", ProgressBar.class);
    target.cbOriginal = Utils.findRequiredViewAsType(source, R.id.cbOriginal, "field 'cbOriginal'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ShowAllPhotoActivity target = this.target;
    // Throws on a second unbind, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBottomContainer = null;
    target.tvTitleSendPhoto = null;
    target.tvTitlePreview = null;
    target.gridViewShowAllphoto = null;
    target.progressBarShowAllphoto = null;
    target.cbOriginal = null;

    // Clearing both listeners stops these views from holding on to the target after unbinding.
    viewSendPhoto.setOnClickListener(null);
    viewSendPhoto = null;
    viewTitlePreview.setOnClickListener(null);
    viewTitlePreview = null;
  }
}
