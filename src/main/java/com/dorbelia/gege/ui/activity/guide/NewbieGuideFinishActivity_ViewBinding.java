/*
 * Connects NewbieGuideFinishActivity to its layout by filling its six view fields from the source
 * view. stvJoinNow also gets a debounced listener that calls onClickJoinNow. unbind nulls every
 * field and detaches the listener.
 */
package com.dorbelia.gege.ui.activity.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class NewbieGuideFinishActivity_ViewBinding implements Unbinder {
    private NewbieGuideFinishActivity target;

    private View view2131297378;

    public NewbieGuideFinishActivity_ViewBinding(final NewbieGuideFinishActivity target, View source) {
        this.target = target;

        View view;
        target.ivPacketType = Utils.findRequiredViewAsType(source, R.id.ivPacketType, "field 'ivPacketType'", ImageView.class);
        target.tvRedPacketAmount = Utils.findRequiredViewAsType(source, R.id.tvRedPacketAmount, "field 'tvRedPacketAmount'", TextView.class);
        target.tvInPacket = Utils.findRequiredViewAsType(source, R.id.tvInPacket, "field 'tvInPacket'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click handler, and castView throws if the view
        // is not a SuperTextView.
        view = Utils.findRequiredView(source, R.id.stvJoinNow, "field 'stvJoinNow' and method 'onClickJoinNow'");
        target.stvJoinNow = Utils.castView(view, R.id.stvJoinNow, "field 'stvJoinNow'", SuperTextView.class);
        view2131297378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJoinNow();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second call finds null and throws instead of touching
        // released views.
        NewbieGuideFinishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPacketType = null;
        target.tvRedPacketAmount = null;
        target.tvInPacket = null;
        target.tvDesc = null;
        target.recyclerView = null;
        target.stvJoinNow = null;

        // The listener is detached so the view no longer refers back to the activity after
        // unbinding.
        view2131297378.setOnClickListener(null);
        view2131297378 = null;
    }
}
