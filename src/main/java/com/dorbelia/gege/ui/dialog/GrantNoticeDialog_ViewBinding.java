/*
 * Binds GrantNoticeDialog's two permission rows from the source view and routes clicks on tvNext,
 * through a debouncing listener, to onClickEvent with the clicked view. unbind clears the fields
 * and the listener and throws if called again.
 */
package com.dorbelia.gege.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;
import com.dorbelia.gege.view.DrawableCenterTextView;

public class GrantNoticeDialog_ViewBinding implements Unbinder {
    private GrantNoticeDialog target;

    /**
     * tvNext has no field in the dialog, so its view is held here only to remove the listener in
     * unbind.
     */
    private View tvNextView;

    public GrantNoticeDialog_ViewBinding(final GrantNoticeDialog target, View source) {
        this.target = target;

        View view;
        target.dctPhoneGrant = Utils.findRequiredViewAsType(source, R.id.dctPhoneGrant, "field 'dctPhoneGrant'", DrawableCenterTextView.class);
        target.dctStorageGrant = Utils.findRequiredViewAsType(source, R.id.dctStorageGrant, "field 'dctStorageGrant'", DrawableCenterTextView.class);
        view = Utils.findRequiredView(source, R.id.tvNext, "method 'onClickEvent'");
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, although onClickEvent does not read it.
                target.onClickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        GrantNoticeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dctPhoneGrant = null;
        target.dctStorageGrant = null;

        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
