/*
 * Connects AlbumActivity's annotated view fields to views found under the given root, and attaches
 * click listeners that call imgPreview and onSendPhoto. Each lookup throws if the id is missing or
 * the view has the wrong type. unbind clears every field and listener and may run only once.
 */
package com.dorbelia.gege.photo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * Kept so that unbind can still detach the click listeners after the target's fields are nulled.
   */
  private View previewView;
  private View sendView;

  public AlbumActivity_ViewBinding(AlbumActivity target, View view) {
    this.target = target;

    target.rlBottomContainer = Utils.findRequiredViewAsType(view, R.id.rlBottomContainer, "field 'rlBottomContainer'", RelativeLayout.class);
    target.gvPhotoView = Utils.findRequiredViewAsType(view, R.id.gvPhotoView, "field 'gvPhotoView'", GridView.class);
    View previewTarget = Utils.findRequiredView(view, R.id.tvTitlePreview, "field 'tvTitlePreview' and method 'imgPreview'");
    target.tvTitlePreview = Utils.castView(previewTarget, R.id.tvTitlePreview, "field 'tvTitlePreview'", TextView.class);
    previewView = previewTarget;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a rapid double tap does not open the preview twice.
    previewTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgPreview(v);
      }
    });
    View sendTarget = Utils.findRequiredView(view, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto' and method 'onSendPhoto'");
    target.tvTitleSendPhoto = Utils.castView(sendTarget, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto'", TextView.class);
    sendView = sendTarget;
    sendTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because onSendPhoto takes no argument.
        target.onSendPhoto();
      }
    });
    target.tvTitleEmptyText = Utils.findRequiredViewAsType(view, R.id.tvTitleEmptyText, "field 'tvTitleEmptyText'", TextView.class);
    target.cbOriginal = Utils.findRequiredViewAsType(view, R.id.cbOriginal, "field 'cbOriginal'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    // A second call throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBottomContainer = null;
    target.gvPhotoView = null;
    target.tvTitlePreview = null;
    target.tvTitleSendPhoto = null;
    target.tvTitleEmptyText = null;
    target.cbOriginal = null;

    previewView.setOnClickListener(null);
    previewView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
