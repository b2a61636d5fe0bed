/*
 * Copies the three level badges of the group view into its fields by id, each as a required
 * UserLevelView, and nulls them on unbind. A second unbind throws.
 */
package com.dorbelia.gege.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

@SuppressWarnings("all")
public class UserLevelGroupView_ViewBinding implements Unbinder {
    private UserLevelGroupView target;

    public UserLevelGroupView_ViewBinding(UserLevelGroupView target, View source) {
        this.target = target;

        target.wealthLevel = Utils.findRequiredViewAsType(source, R.id.wealthLevel, "field 'wealthLevel'", UserLevelView.class);
        target.starLevel = Utils.findRequiredViewAsType(source, R.id.starLevel, "field 'starLevel'", UserLevelView.class);
        target.djLevel = Utils.findRequiredViewAsType(source, R.id.djLevel, "field 'djLevel'", UserLevelView.class);
    }

    @Override
    public void unbind() {
        UserLevelGroupView target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wealthLevel = null;
        target.starLevel = null;
        target.djLevel = null;
    }
}
