/*
 * Binds the four views of ImportMusicActivity's layout into its fields and routes clicks on
 * stvMatch to onMatchClick through a debouncing listener. The constructor does every lookup up
 * front and fails if a required view is missing or has the wrong type. unbind reverses this once
 * by nulling the fields and detaching the listener.
 */
package com.dorbelia.gege.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class ImportMusicActivity_ViewBinding implements Unbinder {
  private ImportMusicActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View viewStvMatch;

  public ImportMusicActivity_ViewBinding(final ImportMusicActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopDesc = Utils.findRequiredViewAsType(source, R.id.tvTopDesc, "field 'tvTopDesc'", TextView.class);
    target.etLink = Utils.findRequiredViewAsType(source, R.id.etLink, "field 'etLink'", TextView.class);
    // stvMatch is both a bound field and a click source, so it is found once, cast for the field,
    // and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.stvMatch, "field 'stvMatch' and method 'onMatchClick'");
    target.stvMatch = Utils.castView(view, R.id.stvMatch, "field 'stvMatch'", SuperTextView.class);
    viewStvMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchClick();
      }
    });
    target.lotMatchAnim = Utils.findRequiredViewAsType(source, R.id.lotMatchAnim, "field 'lotMatchAnim'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ImportMusicActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopDesc = null;
    target.etLink = null;
    target.stvMatch = null;
    target.lotMatchAnim = null;

    viewStvMatch.setOnClickListener(null);
    viewStvMatch = null;
  }
}
