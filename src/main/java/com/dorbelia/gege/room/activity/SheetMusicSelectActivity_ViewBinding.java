/*
 * Binds SheetMusicSelectActivity's song list and sort button from the source view, and routes
 * debounced sort-button clicks to onSortBtnClick. unbind clears both fields and the listener, and
 * it throws on a second call because the activity reference is nulled first.
 */
package com.dorbelia.gege.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class SheetMusicSelectActivity_ViewBinding implements Unbinder {
    private SheetMusicSelectActivity activity;
    /**
     * Kept only so unbind can remove the sort button's listener, which captures the activity.
     */
    private View sortBtnView;

    public SheetMusicSelectActivity_ViewBinding(final SheetMusicSelectActivity activity, View source) {
        this.activity = activity;
        activity.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recyclerSearch, "field 'recyclerSearch'", RecyclerView.class);
        // The same view is stored both raw and cast to TextView, and castView throws if the type
        // differs.
        activity.tvSortBtn = Utils.castView(sortBtnView = Utils.findRequiredView(source, R.id.tvSortBtn, "field 'tvSortBtn' and method 'onSortBtnClick'"), R.id.tvSortBtn, "field 'tvSortBtn'", TextView.class);
        sortBtnView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onSortBtnClick();
            }
        });
    }

    public void unbind() {
        SheetMusicSelectActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        activity = null;

        target.recyclerSearch = null;
        target.tvSortBtn = null;

        sortBtnView.setOnClickListener(null);
        sortBtnView = null;
    }
}
