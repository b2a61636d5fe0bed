/*
 * Fills CustomCommitDialog's four view fields from the source view and clears them on unbind. No
 * listeners are attached, so unbind only has fields to null.
 */
package com.dorbelia.gege.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class CustomCommitDialog_ViewBinding implements Unbinder {
    private CustomCommitDialog target;

    public CustomCommitDialog_ViewBinding(CustomCommitDialog target, View source) {
        this.target = target;

        // Each lookup is required and typed: a missing view or wrong class fails here with the
        // quoted field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.stvLeftBtn = Utils.findRequiredViewAsType(source, R.id.stvLeftBtn, "field 'stvLeftBtn'", SuperTextView.class);
        target.stvRightBtn = Utils.findRequiredViewAsType(source, R.id.stvRightBtn, "field 'stvRightBtn'", SuperTextView.class);
    }

    @Override
    public void unbind() {
        CustomCommitDialog target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.stvLeftBtn = null;
        target.stvRightBtn = null;
    }
}
