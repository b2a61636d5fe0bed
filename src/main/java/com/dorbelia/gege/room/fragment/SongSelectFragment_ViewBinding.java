/*
 * Points SongSelectFragment's view fields at views in the inflated layout and routes taps on the
 * sort button to onSortClick. The constructor fills each field from source, and a missing id or a
 * view of the wrong type fails there. unbind clears the fields and the click listener, and it may
 * run only once.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class SongSelectFragment_ViewBinding implements Unbinder {
    private SongSelectFragment target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View sortBtnView;

    public SongSelectFragment_ViewBinding(final SongSelectFragment target, View source) {
        this.target = target;

        View view;
        target.llWhosSheet = Utils.findRequiredViewAsType(source, R.id.llWhosSheet, "field 'llWhosSheet'", LinearLayout.class);
        target.ivWhosAvatar = Utils.findRequiredViewAsType(source, R.id.ivWhosAvatar, "field 'ivWhosAvatar'", ImageView.class);
        target.tvWhosSheetName = Utils.findRequiredViewAsType(source, R.id.tvWhosSheetName, "field 'tvWhosSheetName'", TextView.class);

        target.recyclerSong = Utils.findRequiredViewAsType(source, R.id.recyclerSong, "field 'recyclerSong'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvSortBtn, "field 'tvSortBtn' and method 'onSortClick'");
        target.tvSortBtn = Utils.castView(view, R.id.tvSortBtn, "field 'tvSortBtn'", TextView.class);
        sortBtnView = view;
        // The debouncing listener ignores further taps until it resets on the main thread, so a
        // quick double tap calls onSortClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClick();
            }
        });
    }

    @Override
    public void unbind() {
        SongSelectFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWhosSheet = null;
        target.ivWhosAvatar = null;
        target.tvWhosSheetName = null;

        target.recyclerSong = null;
        target.tvSortBtn = null;


        // Removing the listener stops the button from keeping a reference to the fragment.
        sortBtnView.setOnClickListener(null);
        sortBtnView = null;
    }
}
