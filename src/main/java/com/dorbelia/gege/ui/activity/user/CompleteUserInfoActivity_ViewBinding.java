/*
 * Binds the views of a CompleteUserInfoActivity layout to the activity's fields and sends their
 * clicks to its handler methods, using ButterKnife's runtime helpers. The constructor looks up
 * each view by id inside the given source view, casts it to the field's type where a field exists,
 * and installs a debouncing click listener that calls the matching activity method. It keeps its
 * own reference to every view that has a listener, so unbind can detach them later. unbind is
 * meant to run once after construction; it clears both the activity's fields and the stored views,
 * and a second call throws.
 */
package com.dorbelia.gege.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class CompleteUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private CompleteUserInfoActivity target;

    /**
     * These are the views that carry click listeners. They are kept here because ivGetPicture and
     * ivClearInput have no field on the activity, so unbind could not reach them any other way.
     */
    private View viewIvBack;
    private View viewIvGenderMan;
    private View viewIvGenderWoman;
    private View viewIvAvatar;
    private View viewBtnGenderSave;
    private View viewBtnAvatarSave;
    private View viewBtnNicknameSave;
    private View viewBtnBirthdaySave;
    private View viewIvGetPicture;
    private View viewIvClearInput;

    /**
     * Every lookup goes through a findRequired helper, so an id missing from source makes
     * construction throw with the description string instead of leaving a field null.
     */
    public CompleteUserInfoActivity_ViewBinding(final CompleteUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler; it only matters for the error
        // message when the view is absent.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops repeat clicks until it re-enables on a later main-thread
        // pass, so a rapid double tap calls onBackClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        // These four containers are bound as plain fields with no listener attached.
        target.user_gender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'user_gender'", ConstraintLayout.class);
        target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", ConstraintLayout.class);
        target.user_nickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'user_nickname'", ConstraintLayout.class);
        target.user_birthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'user_birthday'", ConstraintLayout.class);

        view = Utils.findRequiredView(source, R.id.ivGenderMan, "field 'ivGenderMan' and method 'onGenderManClick'");
        target.ivGenderMan = Utils.castView(view, R.id.ivGenderMan, "field 'ivGenderMan'", ImageView.class);
        viewIvGenderMan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGenderManClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ivGenderWoman, "field 'ivGenderWoman' and method 'onGenderWomanClick'");
        target.ivGenderWoman = Utils.castView(view, R.id.ivGenderWoman, "field 'ivGenderWoman'", ImageView.class);
        viewIvGenderWoman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGenderWomanClick();
            }
        });
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.etNickname, "field 'etNickname'", EditText.class);

        // ivAvatar and ivGetPicture both call onAvatarSelect, so tapping either one starts the
        // same handler.
        view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onAvatarSelect'");
        target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        viewIvAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarSelect();
            }
        });
        // flDataPicker is only assigned here; nothing in this binding attaches behaviour to it.
        target.flDataPicker = Utils.findRequiredViewAsType(source, R.id.flDataPicker, "field 'flDataPicker'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.btnGenderSave, "field 'btnGenderSave' and method 'onGenderSaveClick'");
        target.btnGenderSave = Utils.castView(view, R.id.btnGenderSave, "field 'btnGenderSave'", Button.class);
        viewBtnGenderSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGenderSaveClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnAvatarSave, "field 'btnAvatarSave' and method 'onAvatarSaveClick'");
        target.btnAvatarSave = Utils.castView(view, R.id.btnAvatarSave, "field 'btnAvatarSave'", Button.class);
        viewBtnAvatarSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarSaveClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnNicknameSave, "field 'btnNicknameSave' and method 'onNicknameSaveClick'");
        target.btnNicknameSave = Utils.castView(view, R.id.btnNicknameSave, "field 'btnNicknameSave'", Button.class);
        viewBtnNicknameSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNicknameSaveClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnBirthdaySave, "field 'btnBirthdaySave' and method 'onBirthdaySaveClick'");
        target.btnBirthdaySave = Utils.castView(view, R.id.btnBirthdaySave, "field 'btnBirthdaySave'", Button.class);
        viewBtnBirthdaySave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBirthdaySaveClick();
            }
        });

        // No activity field receives this view. Only the listener is attached, and
        // viewIvGetPicture is the only reference kept for cleanup.
        view = Utils.findRequiredView(source, R.id.ivGetPicture, "method 'onAvatarSelect'");
        viewIvGetPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarSelect();
            }
        });

        // Like ivGetPicture, this view is bound only for its click handler, onNameClearClick, and
        // has no field on the activity.
        view = Utils.findRequiredView(source, R.id.ivClearInput, "method 'onNameClearClick'");
        viewIvClearInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNameClearClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the method keep using the activity after this.target has
        // been cleared.
        CompleteUserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means a later unbind call hits the exception above,
        // even if an earlier call had failed partway through.
        this.target = null;

        // Nulling the fields drops the activity's references to the views. Only the fields that
        // the constructor assigned are cleared.
        target.ivBack = null;
        target.user_gender = null;
        target.user_avatar = null;
        target.user_nickname = null;
        target.user_birthday = null;
        target.ivGenderMan = null;
        target.ivGenderWoman = null;
        target.etNickname = null;
        target.ivAvatar = null;
        target.flDataPicker = null;
        target.btnGenderSave = null;
        target.btnAvatarSave = null;
        target.btnNicknameSave = null;
        target.btnBirthdaySave = null;

        // Each anonymous listener captures target, so it is removed from its view before the
        // reference is dropped; otherwise the view hierarchy would keep the activity reachable
        // through it.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvGenderMan.setOnClickListener(null);
        viewIvGenderMan = null;
        viewIvGenderWoman.setOnClickListener(null);
        viewIvGenderWoman = null;
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewBtnGenderSave.setOnClickListener(null);
        viewBtnGenderSave = null;
        viewBtnAvatarSave.setOnClickListener(null);
        viewBtnAvatarSave = null;
        viewBtnNicknameSave.setOnClickListener(null);
        viewBtnNicknameSave = null;
        viewBtnBirthdaySave.setOnClickListener(null);
        viewBtnBirthdaySave = null;
        // The two field-less views are cleaned up the same way, through their stored references.
        viewIvGetPicture.setOnClickListener(null);
        viewIvGetPicture = null;
        viewIvClearInput.setOnClickListener(null);
        viewIvClearInput = null;
    }
}
