/*
 * ButterKnife-style binder that fills the activity's three @BindView fields from the inflated
 * source view and clears them again. findRequiredViewAsType throws when an id is missing or has
 * the wrong type, naming the quoted field in its message.
 */
package com.dorbelia.gege.ui.activity.redpacket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class MyRedPacketActivity_ViewBinding implements Unbinder {
    private MyRedPacketActivity target;

    public MyRedPacketActivity_ViewBinding(MyRedPacketActivity target, View source) {
        this.target = target;

        target.llNotice = Utils.findRequiredViewAsType(source, R.id.llNotice, "field 'llNotice'", LinearLayout.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", ViewFlipper.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyRedPacketActivity target = this.target;
        // A second unbind throws. target is cleared before the fields, so later calls see null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNotice = null;
        target.marqueeView = null;
        target.recyclerView = null;
    }
}
