/*
 * Binds UserSongListFragment's tvPlayMode and recyclerSong from its layout; findRequiredViewAsType
 * throws if either id is missing. unbind clears both fields, and a second call throws
 * IllegalStateException.
 */
package com.dorbelia.gege.room.fragment.listen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class UserSongListFragment_ViewBinding implements Unbinder {
  private UserSongListFragment target;

  public UserSongListFragment_ViewBinding(UserSongListFragment target, View source) {
    this.target = target;

    target.tvPlayMode = Utils.findRequiredViewAsType(source, R.id.tvPlayMode, "field 'tvPlayMode'", TextView.class);
    target.recyclerSong = Utils.findRequiredViewAsType(source, R.id.recyclerSong, "field 'recyclerSong'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserSongListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayMode = null;
    target.recyclerSong = null;
  }
}
