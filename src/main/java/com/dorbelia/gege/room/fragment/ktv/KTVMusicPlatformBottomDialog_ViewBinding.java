/*
 * Connects KTVMusicPlatformBottomDialog's annotated fields and click methods to views in its
 * inflated layout, and undoes that in unbind. The constructor looks up each id as a required view,
 * casts it to the field's type and attaches a DebouncingOnClickListener that forwards to the
 * dialog's handler. Clickable views are kept in fields so unbind can remove their listeners.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.dorbelia.gege.room.fragment.ktv;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class KTVMusicPlatformBottomDialog_ViewBinding implements Unbinder {
    private KTVMusicPlatformBottomDialog target;

    /**
     * These view references exist only so unbind can detach each click listener later.
     */
    private View viewStvUpset;

    private View viewTvSortBtn;

    private View viewTvImportMusic;

    public KTVMusicPlatformBottomDialog_ViewBinding(KTVMusicPlatformBottomDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.stvUpset, "field 'stvUpset' and method 'onUpsetClick'");
        target.stvUpset = Utils.castView(view, R.id.stvUpset, "field 'stvUpset'", SuperTextView.class);
        viewStvUpset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpsetClick();
            }
        });
        // recyclerUser gets no click handler, so no view reference is stored for it.
        target.recyclerUser = Utils.findRequiredViewAsType(source, R.id.recyclerUser, "field 'recyclerUser'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvSortBtn, "field 'tvSortBtn' and method 'onSortClick'");
        target.tvSortBtn = Utils.castView(view, R.id.tvSortBtn, "field 'tvSortBtn'", TextView.class);
        viewTvSortBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClick();
            }
        });
        // tvImportMusic has only a click method and no field on the dialog, so nothing is cast or
        // assigned.
        view = Utils.findRequiredView(source, R.id.tvImportMusic, "method 'onImportMusicClick'");
        viewTvImportMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImportMusicClick();
            }
        });
    }

    @Override
    public void unbind() {
        KTVMusicPlatformBottomDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later unbind call hits the IllegalStateException check
        // above.
        this.target = null;

        target.stvUpset = null;
        target.recyclerUser = null;
        target.tvSortBtn = null;

        // Removing the listeners means taps on these views can no longer call into the released
        // dialog.
        viewStvUpset.setOnClickListener(null);
        viewStvUpset = null;
        viewTvSortBtn.setOnClickListener(null);
        viewTvSortBtn = null;
        viewTvImportMusic.setOnClickListener(null);
        viewTvImportMusic = null;
    }
}
