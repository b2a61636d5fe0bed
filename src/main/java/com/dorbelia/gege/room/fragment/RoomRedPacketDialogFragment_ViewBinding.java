/*
 * Connects RoomRedPacketDialogFragment to its inflated layout. The constructor looks up each bound
 * view in source and writes it into the fragment's fields. It also attaches debounced click
 * listeners to two views, which call onGotoMyRedPacket and onRedPacketOpenClick. unbind reverses
 * all of this once, clearing the fragment's fields and detaching the listeners.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.view.AmountView;

public class RoomRedPacketDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a second unbind call be detected.
     */
    private RoomRedPacketDialogFragment target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners later.
     */
    private View btnOpenRedPacketView;

    private View stvScanMyRedPacketView;

    public RoomRedPacketDialogFragment_ViewBinding(final RoomRedPacketDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different type.
        // The quoted text names the field in that error.
        target.clReadyOpen = Utils.findRequiredViewAsType(source, R.id.clReadyOpen, "field 'clReadyOpen'", ConstraintLayout.class);
        target.ivRedPacketType1 = Utils.findRequiredViewAsType(source, R.id.ivRedPacketType1, "field 'ivRedPacketType1'", ImageView.class);
        target.tvMatchSort1 = Utils.findRequiredViewAsType(source, R.id.tvMatchSort1, "field 'tvMatchSort1'", TextView.class);
        target.clRedPacket = Utils.findRequiredViewAsType(source, R.id.clRedPacket, "field 'clRedPacket'", ConstraintLayout.class);
        target.ivRedTitle = Utils.findRequiredViewAsType(source, R.id.ivRedTitle, "field 'ivRedTitle'", ImageView.class);
        target.tvRedSubTitle = Utils.findRequiredViewAsType(source, R.id.tvRedSubTitle, "field 'tvRedSubTitle'", TextView.class);
        target.ivLeftLine = Utils.findRequiredViewAsType(source, R.id.ivLeftLine, "field 'ivLeftLine'", ImageView.class);
        target.ivRightLine = Utils.findRequiredViewAsType(source, R.id.ivRightLine, "field 'ivRightLine'", ImageView.class);
        target.amountView = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'amountView'", AmountView.class);
        target.tvIntoAccount = Utils.findRequiredViewAsType(source, R.id.tvIntoAccount, "field 'tvIntoAccount'", TextView.class);
        target.tvWhiteTitle = Utils.findRequiredViewAsType(source, R.id.tvWhiteTitle, "field 'tvWhiteTitle'", TextView.class);
        target.tvWhiteSubTitle = Utils.findRequiredViewAsType(source, R.id.tvWhiteSubTitle, "field 'tvWhiteSubTitle'", TextView.class);
        // This view is both stored in a field and wired to a click handler, so it is looked up
        // once and then cast.
        stvScanMyRedPacketView = Utils.findRequiredView(source, R.id.stvScanMyRedPacket, "field 'stvScanMyRedPacket' and method 'onGotoMyRedPacket'");
        target.stvScanMyRedPacket = Utils.castView(stvScanMyRedPacketView, R.id.stvScanMyRedPacket, "field 'stvScanMyRedPacket'", SuperTextView.class);
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive while an earlier click
        // is still being debounced, so a double tap does not open the activity twice.
        stvScanMyRedPacketView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGotoMyRedPacket();
            }
        });
        // The open button has no field in the fragment. It is looked up only to attach the click
        // handler.
        btnOpenRedPacketView = Utils.findRequiredView(source, R.id.btnOpenRedPacket, "method 'onRedPacketOpenClick'");
        btnOpenRedPacketView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRedPacketOpenClick();
            }
        });
    }

    @Override
    public void unbind() {
        RoomRedPacketDialogFragment target = this.target;
        // Calling unbind twice fails here rather than on a null view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clReadyOpen = null;
        target.ivRedPacketType1 = null;
        target.tvMatchSort1 = null;
        target.clRedPacket = null;
        target.ivRedTitle = null;
        target.tvRedSubTitle = null;
        target.ivLeftLine = null;
        target.ivRightLine = null;
        target.amountView = null;
        target.tvIntoAccount = null;
        target.tvWhiteTitle = null;
        target.tvWhiteSubTitle = null;
        target.stvScanMyRedPacket = null;

        // The anonymous listeners hold the final target. Removing them means the views no longer
        // reference the fragment after unbind.
        stvScanMyRedPacketView.setOnClickListener(null);
        stvScanMyRedPacketView = null;
        btnOpenRedPacketView.setOnClickListener(null);
        btnOpenRedPacketView = null;
    }
}
