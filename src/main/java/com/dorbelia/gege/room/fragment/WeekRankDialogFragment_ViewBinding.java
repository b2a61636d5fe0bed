/*
 * Points WeekRankDialogFragment's view fields at views in the inflated layout and routes taps on
 * btnSendGift to onBtnSendGiftClick. The constructor fills each field from source, and a missing
 * id or a view of the wrong type fails there. unbind clears every field and the gift listener, and
 * it may run only once.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class WeekRankDialogFragment_ViewBinding implements Unbinder {
    private WeekRankDialogFragment target;

    /**
     * Kept only so unbind can remove the gift button's click listener.
     */
    private View sendGiftView;

    public WeekRankDialogFragment_ViewBinding(final WeekRankDialogFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.tvMyRankNo = Utils.findRequiredViewAsType(source, R.id.tvMyRankNo, "field 'tvMyRankNo'", TextView.class);

        target.ivRankNo = Utils.findRequiredViewAsType(source, R.id.ivRankNo, "field 'ivRankNo'", ImageView.class);
        // viewHolder is declared as a plain View, so it is looked up without a type cast.
        target.viewHolder = Utils.findRequiredView(source, R.id.viewHolder, "field 'viewHolder'");

        target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.ivMyAvatar, "field 'ivMyAvatar'", ImageView.class);

        target.tvContributeCount = Utils.findRequiredViewAsType(source, R.id.tvContributeCount, "field 'tvContributeCount'", TextView.class);

        target.tvNeedNotes = Utils.findRequiredViewAsType(source, R.id.tvNeedNotes, "field 'tvNeedNotes'", TextView.class);

        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        // btnSendGift has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.btnSendGift, "method 'onBtnSendGiftClick'");
        sendGiftView = view;
        // Debouncing drops a second quick tap, so the dialog does not dismiss and call onSendGift
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSendGiftClick();
            }
        });
    }

    @Override
    public void unbind() {
        WeekRankDialogFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        target.tvMyRankNo = null;

        target.ivRankNo = null;
        target.viewHolder = null;

        target.ivMyAvatar = null;

        target.tvContributeCount = null;

        target.tvNeedNotes = null;

        target.tvNickName = null;

        // Removing the listener stops the gift button from keeping a reference to the dialog.
        sendGiftView.setOnClickListener(null);
        sendGiftView = null;
    }
}
