/*
 * Connects MyMusicSheetActivity's annotated view fields to views found in the given source view
 * and routes clicks on the import button to onBtnImportClick. The constructor does all lookups and
 * wiring at once; unbind reverses them and may run only once.
 */
package com.dorbelia.gege.ui.activity.user;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;

public class MyMusicSheetActivity_ViewBinding implements Unbinder {
    private MyMusicSheetActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View btnImportView;

    public MyMusicSheetActivity_ViewBinding(final MyMusicSheetActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required and typed: a missing view or wrong class fails here, naming the
        // quoted field in the message.
        target.recyclerSheet = Utils.findRequiredViewAsType(source, R.id.recyclerSheet, "field 'recyclerSheet'", RecyclerView.class);
        target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
        view = Utils.findRequiredView(source, R.id.btnImport, "field 'btnImport' and method 'onBtnImportClick'");
        target.btnImport = Utils.castView(view, R.id.btnImport, "field 'btnImport'", Button.class);
        btnImportView = view;
        // The debouncing listener filters rapid repeat clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnImportClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyMusicSheetActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerSheet = null;
        target.evEmpty = null;
        target.btnImport = null;

        btnImportView.setOnClickListener(null);
        btnImportView = null;
    }
}
