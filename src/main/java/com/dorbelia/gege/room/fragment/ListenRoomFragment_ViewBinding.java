/*
 * Wires ListenRoomFragment's views to its fields and click handlers, building on
 * BaseRoomFragment_ViewBinding. The constructor looks up each required view in source and assigns
 * it to the target. It also attaches debounced click listeners to stvRowMicro, flMicState and
 * stvMusicPlatform, and keeps those three views so unbind can detach them. unbind clears the
 * target's fields and listeners, then hands over to the base class.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class ListenRoomFragment_ViewBinding extends BaseRoomFragment_ViewBinding {
    private ListenRoomFragment target;

    private View stvRowMicroView;

    private View flMicStateView;

    private View stvMusicPlatformView;

    public ListenRoomFragment_ViewBinding(final ListenRoomFragment target, View source) {
        // The base binding runs first, so the fields declared in BaseRoomFragment, which
        // ListenRoomFragment uses, are set before the fields below.
        super(target, source);

        this.target = target;
        target.tvMusicTime = Utils.findRequiredViewAsType(source, R.id.tvMusicTime, "field 'tvMusicTime'", TextView.class);
        target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
        View view;
        // This view is needed both as a field and as a click source, so it is found once, cast to
        // SuperTextView and kept for unbind.
        view = Utils.findRequiredView(source, R.id.stvRowMicro, "field 'stvRowMicro' and method 'stvMusicSheetClick'");
        target.stvRowMicro = Utils.castView(view, R.id.stvRowMicro, "field 'stvRowMicro'", SuperTextView.class);
        stvRowMicroView = view;
        stvRowMicroView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.stvMusicSheetClick();
            }
        });
        target.tvKtvOnlineCount = Utils.findRequiredViewAsType(source, R.id.tvKtvOnlineCount, "field 'tvKtvOnlineCount'", TextView.class);
        target.rcvOnlineUser = Utils.findRequiredViewAsType(source, R.id.rcvOnlineUser, "field 'rcvOnlineUser'", RecyclerView.class);
        target.tvAddUserGuideTip = Utils.findRequiredViewAsType(source, R.id.tvAddUserGuideTip, "field 'tvAddUserGuideTip'", TextView.class);

        // Only the click is bound here; no flMicState field is assigned in this class.
        view = Utils.findRequiredView(source, R.id.flMicState, "method 'onMicEnableClick'");
        flMicStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onMicEnableClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.stvMusicPlatform, "method 'onMusicPlatFormClick'");
        stvMusicPlatformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onMusicPlatFormClick();
            }
        });
    }

    @Override
    public void unbind() {
        final ListenRoomFragment target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means a second unbind call hits the exception above
        // instead of clearing twice.
        this.target = null;

        target.tvMusicTime = null;
        target.tvMusicName = null;
        target.stvRowMicro = null;
        target.tvKtvOnlineCount = null;
        target.rcvOnlineUser = null;
        target.tvAddUserGuideTip = null;

        // Listeners are removed before the views are dropped, so a click after unbind no longer
        // reaches the fragment.
        stvRowMicroView.setOnClickListener(null);
        stvRowMicroView = null;

        flMicStateView.setOnClickListener(null);
        flMicStateView = null;
        stvMusicPlatformView.setOnClickListener(null);
        stvMusicPlatformView = null;

        // The base class unbinds last, after this class's own fields and listeners are gone.
        super.unbind();
    }
}
