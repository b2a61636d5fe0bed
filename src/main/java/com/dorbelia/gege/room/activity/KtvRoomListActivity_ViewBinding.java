/*
 * Connects KtvRoomListActivity to its layout: it assigns refreshLayout, recyclerView and evEmpty
 * from the source view. unbind sets those fields back to null and may run only once.
 */
package com.dorbelia.gege.room.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KtvRoomListActivity_ViewBinding implements Unbinder {
    private KtvRoomListActivity target;

    public KtvRoomListActivity_ViewBinding(KtvRoomListActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails at bind time rather
        // than later.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
    }

    @Override
    public void unbind() {
        KtvRoomListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.evEmpty = null;
    }
}
