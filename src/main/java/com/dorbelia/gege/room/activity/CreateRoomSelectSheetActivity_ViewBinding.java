/*
 * Connects CreateRoomSelectSheetActivity to its layout. It assigns the three annotated view fields
 * from the source view and sends debounced clicks on the confirm button to onOpenRoomClick. unbind
 * clears those fields and the click listener, and it may run only once.
 */
package com.dorbelia.gege.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;

public class CreateRoomSelectSheetActivity_ViewBinding implements Unbinder {
    private CreateRoomSelectSheetActivity target;

    /**
     * Kept so unbind can detach the click listener; the activity's field is cleared separately.
     */
    private View openRoomView;

    public CreateRoomSelectSheetActivity_ViewBinding(final CreateRoomSelectSheetActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The required lookup throws when the id is missing from the layout; the message names
        // both the field and the click method.
        view = Utils.findRequiredView(source, R.id.tvOpenRoom, "field 'tvOpenRoom' and method 'onOpenRoomClick'");
        target.tvOpenRoom = Utils.castView(view, R.id.tvOpenRoom, "field 'tvOpenRoom'", TextView.class);
        openRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenRoomClick();
            }
        });
        target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
    }

    @Override
    public void unbind() {
        CreateRoomSelectSheetActivity target = this.target;
        // A second unbind finds target already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvOpenRoom = null;
        target.evEmpty = null;

        openRoomView.setOnClickListener(null);
        openRoomView = null;
    }
}
