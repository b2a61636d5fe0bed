/*
 * Binds the one RecyclerView of MusicListActivity's layout into its field, throwing if it is
 * missing or has another type. unbind clears the field and throws if the binding was already
 * cleared.
 */
package com.dorbelia.gege.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
