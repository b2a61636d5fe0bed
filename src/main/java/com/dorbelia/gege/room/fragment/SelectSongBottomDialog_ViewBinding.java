/*
 * Connects SelectSongBottomDialog to its inflated layout. It stores tvSheetName, ivBack and
 * stvSearchSong in the dialog's fields and attaches debounced clicks that call onBackClick and
 * onSearchSongClick. unbind clears those fields and detaches the listeners, and may run only once.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class SelectSongBottomDialog_ViewBinding implements Unbinder {
    private SelectSongBottomDialog target;

    private View ivBackView;

    private View stvSearchSongView;

    public SelectSongBottomDialog_ViewBinding(final SelectSongBottomDialog target, View source) {
        this.target = target;

        target.tvSheetName = Utils.findRequiredViewAsType(source, R.id.tvSheetName, "field 'tvSheetName'", TextView.class);
        // ivBack is both a field and a click target, so the view is found once, cast for the
        // field, and reused for the listener.
        ivBackView = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
        target.ivBack = Utils.castView(ivBackView, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        stvSearchSongView = Utils.findRequiredView(source, R.id.stvSearchSong, "field 'stvSearchSong' and method 'onSearchSongClick'");
        target.stvSearchSong = Utils.castView(stvSearchSongView, R.id.stvSearchSong, "field 'stvSearchSong'", SuperTextView.class);
        stvSearchSongView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchSongClick();
            }
        });
    }

    @Override
    public void unbind() {
        SelectSongBottomDialog target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSheetName = null;
        target.ivBack = null;
        target.stvSearchSong = null;

        // Removing the listeners drops their captured reference to the dialog, so the views no
        // longer keep it reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        stvSearchSongView.setOnClickListener(null);
        stvSearchSongView = null;
    }
}
