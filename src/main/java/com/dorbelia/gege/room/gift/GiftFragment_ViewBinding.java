/*
 * ButterKnife binding that sets GiftFragment.rvGift from the inflated view, failing if the view is
 * missing, and nulls it again on unbind.
 */
package com.dorbelia.gege.room.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rvGift, "field 'rvGift'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftFragment target = this.target;
    // A second unbind throws, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGift = null;
  }
}
