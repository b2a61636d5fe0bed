/*
 * Butter Knife view binder for RoomListFragment. The constructor finds the refresh layout,
 * recycler view and empty view in the given layout root by id, casts each to its field type and
 * stores it in the fragment. unbind releases all three references again.
 */
package com.dorbelia.gege.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomListFragment_ViewBinding implements Unbinder {
    private RoomListFragment target;

    public RoomListFragment_ViewBinding(RoomListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
    }

    @Override
    public void unbind() {
        RoomListFragment target = this.target;
        // target is nulled on the first unbind, so calling it twice throws instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.evEmpty = null;
    }
}
