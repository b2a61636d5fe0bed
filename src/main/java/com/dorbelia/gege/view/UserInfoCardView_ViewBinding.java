/*
 * Copies five child views of a user info card into the target's fields by id and clears them again
 * on unbind. Each lookup is a required view of a fixed type, so the constructor throws if an id is
 * missing or has another type. The constructor runs first, and unbind may run only once.
 */
package com.dorbelia.gege.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

@SuppressWarnings("all")
public class UserInfoCardView_ViewBinding implements Unbinder {
    private UserInfoCardView target;

    public UserInfoCardView_ViewBinding(UserInfoCardView target, View source) {
        this.target = target;

        target.viewAvatar = Utils.findRequiredViewAsType(source, R.id.viewAvatar, "field 'viewAvatar'", UserAvatarView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.viewAge = Utils.findRequiredViewAsType(source, R.id.viewAge, "field 'viewAge'", UserAgeView.class);
        target.levelView = Utils.findRequiredViewAsType(source, R.id.levelView, "field 'levelView'", UserLevelGroupView.class);
        target.tvGuardNote = Utils.findRequiredViewAsType(source, R.id.tvGuardNote, "field 'tvGuardNote'", TextView.class);
    }

    @Override
    public void unbind() {
        UserInfoCardView target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewAvatar = null;
        target.tvNickname = null;
        target.viewAge = null;
        target.levelView = null;
        target.tvGuardNote = null;
    }
}
