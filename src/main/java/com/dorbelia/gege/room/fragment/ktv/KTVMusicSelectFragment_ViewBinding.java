/*
 * Binds KTVMusicSelectFragment's five view fields by id and forwards taps on tvSortBtn to
 * onSortClick through a DebouncingOnClickListener. unbind clears the fields and that listener, and
 * a second unbind call throws IllegalStateException because target is already null.
 */
package com.dorbelia.gege.room.fragment.ktv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class KTVMusicSelectFragment_ViewBinding implements Unbinder {
    private KTVMusicSelectFragment target;

    /**
     * Only tvSortBtn takes clicks, so it is the one view kept for listener removal in unbind.
     */
    private View viewTvSortBtn;

    public KTVMusicSelectFragment_ViewBinding(KTVMusicSelectFragment target, View source) {
        this.target = target;

        View view;
        // These four views are found and cast in one step and get no listener. Each lookup fails
        // if its id is missing from the layout.
        target.llWhosSheet = Utils.findRequiredViewAsType(source, R.id.llWhosSheet, "field 'llWhosSheet'", LinearLayout.class);
        target.ivWhosAvatar = Utils.findRequiredViewAsType(source, R.id.ivWhosAvatar, "field 'ivWhosAvatar'", ImageView.class);
        target.tvWhosSheetName = Utils.findRequiredViewAsType(source, R.id.tvWhosSheetName, "field 'tvWhosSheetName'", TextView.class);
        target.recyclerSong = Utils.findRequiredViewAsType(source, R.id.recyclerSong, "field 'recyclerSong'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvSortBtn, "field 'tvSortBtn' and method 'onSortClick'");
        target.tvSortBtn = Utils.castView(view, R.id.tvSortBtn, "field 'tvSortBtn'", TextView.class);
        viewTvSortBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClick();
            }
        });
    }

    @Override
    public void unbind() {
        KTVMusicSelectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any repeated unbind call hits the check above.
        this.target = null;

        target.llWhosSheet = null;
        target.ivWhosAvatar = null;
        target.tvWhosSheetName = null;
        target.recyclerSong = null;
        target.tvSortBtn = null;

        // Detaching the listener stops taps from calling onSortClick on a released fragment.
        viewTvSortBtn.setOnClickListener(null);
        viewTvSortBtn = null;
    }
}
