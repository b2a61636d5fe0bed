/*
 * Binds ListenSheetSongListFragment's five view fields from its layout and sends tvPlayMode clicks
 * to tvPlayModeClick through a DebouncingOnClickListener, which drops repeat clicks in quick
 * succession. unbind clears the fields and removes the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.dorbelia.gege.room.fragment.listen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class ListenSheetSongListFragment_ViewBinding implements Unbinder {
  private ListenSheetSongListFragment target;

  private View tvPlayModeView;

  public ListenSheetSongListFragment_ViewBinding(final ListenSheetSongListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tvPlayMode, "field 'tvPlayMode' and method 'tvPlayModeClick'");
    target.tvPlayMode = Utils.castView(view, R.id.tvPlayMode, "field 'tvPlayMode'", TextView.class);
    tvPlayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPlayModeClick();
      }
    });
    target.llWhosSheet = Utils.findRequiredViewAsType(source, R.id.llWhosSheet, "field 'llWhosSheet'", LinearLayout.class);
    target.ivWhosAvatar = Utils.findRequiredViewAsType(source, R.id.ivWhosAvatar, "field 'ivWhosAvatar'", ImageView.class);
    target.tvWhosSheetName = Utils.findRequiredViewAsType(source, R.id.tvWhosSheetName, "field 'tvWhosSheetName'", TextView.class);
    target.recyclerSong = Utils.findRequiredViewAsType(source, R.id.recyclerSong, "field 'recyclerSong'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListenSheetSongListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayMode = null;
    target.llWhosSheet = null;
    target.ivWhosAvatar = null;
    target.tvWhosSheetName = null;
    target.recyclerSong = null;

    // The view is kept in its own field because target.tvPlayMode is already null at this point.
    tvPlayModeView.setOnClickListener(null);
    tvPlayModeView = null;
  }
}
