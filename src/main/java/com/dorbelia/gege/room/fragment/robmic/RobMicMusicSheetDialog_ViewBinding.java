/*
 * Butter Knife binding for RobMicMusicSheetDialog: the constructor finds the required recyclerView
 * in the inflated view and assigns it to the dialog, and unbind clears it again.
 */
package com.dorbelia.gege.room.fragment.robmic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class RobMicMusicSheetDialog_ViewBinding implements Unbinder {

    private RobMicMusicSheetDialog target;

    public RobMicMusicSheetDialog_ViewBinding(RobMicMusicSheetDialog target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RobMicMusicSheetDialog target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
