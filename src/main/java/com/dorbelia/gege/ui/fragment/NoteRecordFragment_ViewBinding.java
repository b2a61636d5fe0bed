/*
 * Butter Knife view binder for NoteRecordFragment. The constructor looks up the recyclerView and
 * evEmpty views in the given layout root by id and assigns them to the fragment's bound fields.
 * unbind nulls those fields so the fragment no longer holds its views.
 */
package com.dorbelia.gege.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;

public class NoteRecordFragment_ViewBinding implements Unbinder {
    private NoteRecordFragment target;

    public NoteRecordFragment_ViewBinding(NoteRecordFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
    }

    @Override
    public void unbind() {
        NoteRecordFragment target = this.target;
        // Bindings can be cleared only once; a repeat call throws because target was already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.evEmpty = null;
    }
}
