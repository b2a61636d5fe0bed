/*
 * Connects MySongListFragment's three view fields to the inflated layout and wires tvPlayMode and
 * tvAddBtn clicks to tvPlayModeClick and addSongClick through debouncing listeners. The
 * constructor must be given the inflated root, since findRequiredView throws on a missing id.
 * unbind nulls the fields and detaches both click listeners, and it can be called only once.
 */
package com.dorbelia.gege.room.fragment.listen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class MySongListFragment_ViewBinding implements Unbinder {
  private MySongListFragment target;

  /**
   * Kept so unbind can remove the listener from the same view after the target's field is cleared.
   */
  private View tvPlayModeView;

  private View tvAddBtnView;

  public MySongListFragment_ViewBinding(final MySongListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvPlayMode, "field 'tvPlayMode' and method 'tvPlayModeClick'");
    target.tvPlayMode = Utils.castView(view, R.id.tvPlayMode, "field 'tvPlayMode'", TextView.class);
    tvPlayModeView = view;
    // Debouncing keeps a rapid second tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPlayModeClick();
      }
    });
    target.recyclerSong = Utils.findRequiredViewAsType(source, R.id.recyclerSong, "field 'recyclerSong'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAddBtn, "field 'tvAddBtn' and method 'addSongClick'");
    target.tvAddBtn = Utils.castView(view, R.id.tvAddBtn, "field 'tvAddBtn'", TextView.class);
    tvAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSongClick();
      }
    });
  }

  @Override
  public void unbind() {
    MySongListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayMode = null;
    target.recyclerSong = null;
    target.tvAddBtn = null;

    // Detaching the listeners drops the anonymous classes' reference to the old target.
    tvPlayModeView.setOnClickListener(null);
    tvPlayModeView = null;
    tvAddBtnView.setOnClickListener(null);
    tvAddBtnView = null;
  }
}
