/*
 * Connects EditAvatarView's annotated fields to views in its inflated layout and clears them again
 * on unbind.
 */
package com.dorbelia.gege.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class EditAvatarView_ViewBinding implements Unbinder {
    private EditAvatarView target;

    public EditAvatarView_ViewBinding(EditAvatarView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing or the view has a
        // different type, so the layout must contain all five views.
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.successImage = Utils.findRequiredViewAsType(source, R.id.success_image, "field 'successImage'", ImageView.class);
        target.contentImage = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'contentImage'", ImageView.class);
        target.statusOuterLayout = Utils.findRequiredViewAsType(source, R.id.status_outer_layout, "field 'statusOuterLayout'", CircleFrameLayout.class);
        target.failIcon = Utils.findRequiredViewAsType(source, R.id.fail_icon, "field 'failIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        EditAvatarView target = this.target;
        // A second unbind throws, because target is cleared here before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be released even while the EditAvatarView stays
        // alive.
        target.progressbar = null;
        target.successImage = null;
        target.contentImage = null;
        target.statusOuterLayout = null;
        target.failIcon = null;
    }
}
