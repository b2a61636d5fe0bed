/*
 * Binds BaseRoomFragment's view fields and click handlers to a root view, and later undoes that
 * binding. The constructor looks up each required view by id in the source view, casts it to the
 * field's type and assigns it on the target. Clickable views get a debouncing listener that
 * forwards to a handler on the target, and each is also kept in a field here so unbind can detach
 * it. unbind must come after construction and can succeed only once: it clears the target's
 * fields, removes every stored listener and drops the references.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.view.UserLevelView;

/**
 * Implements Butter Knife's Unbinder, so the fragment can hold this object and call unbind when
 * its views go away.
 */
public class BaseRoomFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; unbind sets it to null, which marks the
     * bindings as cleared.
     */
    private BaseRoomFragment target;
    /**
     * Each view* field holds a view that was given a click listener, so unbind can remove that
     * listener. For the share, message, gift and private-message views these fields are the only
     * references kept here, since the target gets no field for them.
     */
    private View viewHostAvatar;
    private View viewUserLevel;
    private View viewResidentTag;
    private View viewNote;
    private View viewHi;
    private View viewSend;
    private View viewTaskBox;
    private View viewShareBtn;
    private View viewMsg;
    private View viewGiftBtn;
    private View viewPrivateMsg;

    /**
     * Every lookup here is required: if an id is missing from source, or a view has the wrong
     * type, Butter Knife throws, and the description string (field and method names) goes into the
     * error message.
     */
    public BaseRoomFragment_ViewBinding(final BaseRoomFragment target, View source) {
        this.target = target;

        // One local variable is reused for each clickable view, and each value is copied into its
        // own view* field before the next lookup.
        View view;
        view = Utils.findRequiredView(source, R.id.ivHostAvatar, "field 'ivHostAvatar' and method 'onHostAvatarClick'");
        target.ivHostAvatar = (ImageView) Utils.castView(view, R.id.ivHostAvatar, "field 'ivHostAvatar'", ImageView.class);
        viewHostAvatar = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until a reset posted
        // after the first click has run, so a fast double tap calls the handler once. The
        // anonymous listener captures the final target parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHostAvatarClick();
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.stvFollow = Utils.findRequiredViewAsType(source, R.id.stvFollow, "field 'stvFollow'", SuperTextView.class);
        target.viewAge = Utils.findRequiredViewAsType(source, R.id.viewAge, "field 'viewAge'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.userLevel, "field 'userLevel' and method 'onUserLevelClick'");
        target.userLevel = (UserLevelView) Utils.castView(view, R.id.userLevel, "field 'userLevel'", UserLevelView.class);
        viewUserLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onUserLevelClick();
            }
        });
        // The resident tag forwards to onUserLevelClick, the same handler as the level view, so
        // tapping either one has the same effect.
        view = Utils.findRequiredView(source, R.id.flResidentTag, "field 'flResidentTag' and method 'onUserLevelClick'");
        target.flResidentTag = (FrameLayout) Utils.castView(view, R.id.flResidentTag, "field 'flResidentTag'", FrameLayout.class);
        viewResidentTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onUserLevelClick();
            }
        });
        target.tvResidentLevel = Utils.findRequiredViewAsType(source, R.id.tvResidentLevel, "field 'tvResidentLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.flNote, "field 'flNote' and method 'onNoteClick'");
        target.flNote = (FrameLayout) Utils.castView(view, R.id.flNote, "field 'flNote'", FrameLayout.class);
        viewNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onNoteClick();
            }
        });
        target.lotCombo = Utils.findRequiredViewAsType(source, R.id.lotCombo, "field 'lotCombo'", LottieAnimationView.class);
        target.tvReadyOnMic = Utils.findRequiredViewAsType(source, R.id.tvReadyOnMic, "field 'tvReadyOnMic'", TextView.class);
        target.lotRipple = Utils.findRequiredViewAsType(source, R.id.lotRipple, "field 'lotRipple'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.ivHi, "field 'ivHi' and method 'onHiClick'");
        target.ivHi = (ImageView) Utils.castView(view, R.id.ivHi, "field 'ivHi'", ImageView.class);
        viewHi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHiClick();
            }
        });
        // ilBottom and mIlInput are bound as plain View with no cast, so any view type with those
        // ids is accepted.
        target.ilBottom = Utils.findRequiredView(source, R.id.ilBottom, "field 'ilBottom'");
        target.mIlInput = Utils.findRequiredView(source, R.id.ilInput, "field 'mIlInput'");
        target.mEtChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'mEtChat'", EditText.class);
        target.flMicState = Utils.findRequiredViewAsType(source, R.id.flMicState, "field 'flMicState'", FrameLayout.class);
        target.ivMicState = Utils.findRequiredViewAsType(source, R.id.ivMicState, "field 'ivMicState'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onSendMsg'");
        target.mBtnSend = (Button) Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSendMsg();
            }
        });
        target.rcvRoomMsgList = Utils.findRequiredViewAsType(source, R.id.rcvRoomMsgList, "field 'rcvRoomMsgList'", RecyclerView.class);
        target.tvUnreadMsgCount = Utils.findRequiredViewAsType(source, R.id.tvUnreadMsgCount, "field 'tvUnreadMsgCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivTaskBox, "field 'ivTaskBox' and method 'onTaskBoxClick'");
        target.ivTaskBox = (ImageView) Utils.castView(view, R.id.ivTaskBox, "field 'ivTaskBox'", ImageView.class);
        viewTaskBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // onTaskBoxClick is the only handler here that receives the clicked view as an
                // argument.
                target.onTaskBoxClick(p0);
            }
        });
        target.stvTaskTimer = Utils.findRequiredViewAsType(source, R.id.stvTaskTimer, "field 'stvTaskTimer'", SuperTextView.class);
        // This and the next three bindings only attach click handlers, so the target has no field
        // for these views and unbind does not null anything on it for them.
        view = Utils.findRequiredView(source, R.id.flShareBtn, "method 'onShareClick'");
        viewShareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.svtMsg, "method 'onChatClicked'");
        viewMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onChatClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivGiftBtn, "method 'onGiftClick'");
        viewGiftBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onGiftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPrivateMsg, "method 'onPrivateMsgClick'");
        viewPrivateMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onPrivateMsgClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy is checked before this.target is cleared, so a second unbind throws
        // IllegalStateException instead of dereferencing null.
        BaseRoomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to its views so they can be collected once the view
        // hierarchy is gone.
        target.ivHostAvatar = null;
        target.tvNickname = null;
        target.stvFollow = null;
        target.viewAge = null;
        target.userLevel = null;
        target.flResidentTag = null;
        target.tvResidentLevel = null;
        target.flNote = null;
        target.lotCombo = null;
        target.tvReadyOnMic = null;
        target.lotRipple = null;
        target.ivHi = null;
        target.ilBottom = null;
        target.mIlInput = null;
        target.mEtChat = null;
        target.flMicState = null;
        target.ivMicState = null;
        target.mBtnSend = null;
        target.rcvRoomMsgList = null;
        target.tvUnreadMsgCount = null;
        target.ivTaskBox = null;
        target.stvTaskTimer = null;

        // Each anonymous listener holds the fragment through the captured target, so removing the
        // listeners breaks the link from the views back to the fragment before the view references
        // are dropped.
        viewHostAvatar.setOnClickListener(null);
        viewHostAvatar = null;
        viewUserLevel.setOnClickListener(null);
        viewUserLevel = null;
        viewResidentTag.setOnClickListener(null);
        viewResidentTag = null;
        viewNote.setOnClickListener(null);
        viewNote = null;
        viewHi.setOnClickListener(null);
        viewHi = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewTaskBox.setOnClickListener(null);
        viewTaskBox = null;
        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;
        viewMsg.setOnClickListener(null);
        viewMsg = null;
        viewGiftBtn.setOnClickListener(null);
        viewGiftBtn = null;
        viewPrivateMsg.setOnClickListener(null);
        viewPrivateMsg = null;
    }
}
