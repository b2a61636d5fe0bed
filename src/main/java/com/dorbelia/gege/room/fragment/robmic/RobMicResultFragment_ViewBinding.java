/*
 * Butter Knife binding for RobMicResultFragment. The constructor finds each required view in the
 * inflated layout, assigns the fragment's fields and attaches debounced click listeners that call
 * onAvatarClick and onBtnSure. The avatar and confirm-button views are kept so that unbind can
 * detach their listeners after it nulls the fragment's fields. unbind runs once; a second call
 * throws.
 */
package com.dorbelia.gege.room.fragment.robmic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class RobMicResultFragment_ViewBinding implements Unbinder {

    private RobMicResultFragment target;

    /**
     * Kept only for unbind, because the fragment's ivAvatar field is nulled before the listeners
     * are removed and btnSure has no field at all.
     */
    private View avatarView;
    private View sureButtonView;

    public RobMicResultFragment_ViewBinding(RobMicResultFragment target, View source) {
        this.target = target;

        View view;
        // ivAvatar is both a field and a click target, so it is found once and then cast, and the
        // description names both uses for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onAvatarClick'");
        target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        avatarView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarClick();
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tvMyRank, "field 'tvMyRank'", TextView.class);
        target.tvMyLoveCount = Utils.findRequiredViewAsType(source, R.id.tvMyLoveCount, "field 'tvMyLoveCount'", TextView.class);
        target.ivLoveIcon = Utils.findRequiredViewAsType(source, R.id.ivLoveIcon, "field 'ivLoveIcon'", ImageView.class);
        target.groupSelf = Utils.findRequiredViewAsType(source, R.id.groupSelf, "field 'groupSelf'", Group.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // btnSure is bound only to a method, so only its listener is set and the view itself is
        // not assigned to the fragment.
        view = Utils.findRequiredView(source, R.id.btnSure, "method 'onBtnSure'");
        sureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSure();
            }
        });
    }

    @Override
    public void unbind() {
        RobMicResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvMyRank = null;
        target.tvMyLoveCount = null;
        target.ivLoveIcon = null;
        target.groupSelf = null;
        target.recyclerView = null;

        // Removing the listeners stops a view that outlives the binding from calling into the
        // fragment after unbind.
        avatarView.setOnClickListener(null);
        avatarView = null;

        sureButtonView.setOnClickListener(null);
        sureButtonView = null;
    }
}
