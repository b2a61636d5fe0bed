/*
 * Wires the edit-profile screen's views to EditUserInfoActivity. The constructor looks up each
 * required view in the inflated layout, assigns it to the activity's field, and attaches a
 * debouncing click listener that calls the matching handler. unbind undoes all of this, which is
 * why the clickable views are also kept in private fields. etNickName is bound without a listener,
 * and tvSaveBtn gets a listener but no activity field.
 */
package com.dorbelia.gege.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;
import com.dorbelia.gege.view.EditAvatarView;
import com.dorbelia.gege.view.UserInfoLinearLayout;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, which is how a second unbind is detected.
     */
    private EditUserInfoActivity target;

    private View avatarView;
    private View avatarDescView;
    private View birthdayView;
    private View genderView;
    private View regionView;
    private View envView;
    private View saveView;

    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string is
        // used in that error.
        view = Utils.findRequiredView(source, R.id.editViewAvatar, "field 'editViewAvatar' and method 'onAvatarSelect'");
        target.editViewAvatar = Utils.castView(view, R.id.editViewAvatar, "field 'editViewAvatar'", EditAvatarView.class);
        avatarView = view;
        // DebouncingOnClickListener drops rapid repeat taps. Both the avatar image and its caption
        // open the same action sheet.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAvatarDesc, "field 'tvAvatarDesc' and method 'onAvatarSelect'");
        target.tvAvatarDesc = Utils.castView(view, R.id.tvAvatarDesc, "field 'tvAvatarDesc'", TextView.class);
        avatarDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarSelect();
            }
        });
        // The nickname box needs no click wiring; the activity sets its editor listener itself.
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.viewGender, "field 'viewGender' and method 'onGenderClick'");
        target.viewGender = Utils.castView(view, R.id.viewGender, "field 'viewGender'", UserInfoLinearLayout.class);
        genderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGenderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewBirthday, "field 'viewBirthday' and method 'onBirthdayClick'");
        target.viewBirthday = Utils.castView(view, R.id.viewBirthday, "field 'viewBirthday'", UserInfoLinearLayout.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBirthdayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewRegion, "field 'viewRegion' and method 'onRegionClick'");
        target.viewRegion = Utils.castView(view, R.id.viewRegion, "field 'viewRegion'", UserInfoLinearLayout.class);
        regionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewEnv, "field 'viewEnv' and method 'onViewEnvClick'");
        target.viewEnv = Utils.castView(view, R.id.viewEnv, "field 'viewEnv'", UserInfoLinearLayout.class);
        envView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewEnvClick();
            }
        });
        // Save has no activity field and is kept here only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tvSaveBtn, "method 'onSaveClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        EditUserInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the views after unbinding.
        target.editViewAvatar = null;
        target.tvAvatarDesc = null;
        target.etNickName = null;
        target.viewGender = null;
        target.viewBirthday = null;
        target.viewRegion = null;
        target.viewEnv = null;

        // Each listener refers to target, so removing them stops the views from keeping the
        // activity alive.
        avatarView.setOnClickListener(null);
        avatarView = null;
        avatarDescView.setOnClickListener(null);
        avatarDescView = null;
        genderView.setOnClickListener(null);
        genderView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        regionView.setOnClickListener(null);
        regionView = null;
        envView.setOnClickListener(null);
        envView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
