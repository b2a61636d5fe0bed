/*
 * Connects ListenSheetSelectBottomFragment's fields to views found by id in the dialog layout. It
 * wires the add and back buttons to addSongClick and onBackClick through debouncing click
 * listeners. The two clickable views are also kept here so that unbind, which may run only once,
 * can remove their listeners after nulling the fragment's fields.
 */
package com.dorbelia.gege.room.fragment.listen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorbelia.gege.R;

public class ListenSheetSelectBottomFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second call finds null and throws IllegalStateException.
     */
    private ListenSheetSelectBottomFragment target;

    private View viewAddBtn;

    private View viewBack;

    public ListenSheetSelectBottomFragment_ViewBinding(final ListenSheetSelectBottomFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description when the id is missing from the layout.
        target.tabSheet = Utils.findRequiredViewAsType(source, R.id.tabSheet, "field 'tabSheet'", SlidingTabLayout.class);
        target.vpSheet = Utils.findRequiredViewAsType(source, R.id.vpSheet, "field 'vpSheet'", ViewPager.class);
        target.flSearch = Utils.findRequiredViewAsType(source, R.id.flSearch, "field 'flSearch'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivAddBtn, "field 'ivAddBtn' and method 'addSongClick'");
        target.ivAddBtn = Utils.castView(view, R.id.ivAddBtn, "field 'ivAddBtn'", ImageView.class);
        viewAddBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addSongClick();
            }
        });
        target.rlVolumeSet = Utils.findRequiredViewAsType(source, R.id.rlVolumeSet, "field 'rlVolumeSet'", RelativeLayout.class);
        target.sbMusic = Utils.findRequiredViewAsType(source, R.id.sbMusic, "field 'sbMusic'", SeekBar.class);
        target.tvMusicVolumeSize = Utils.findRequiredViewAsType(source, R.id.tvMusicVolumeSize, "field 'tvMusicVolumeSize'", TextView.class);
        // The back button has no field in the fragment, so this is the only reference to it, kept
        // for unbinding.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        ListenSheetSelectBottomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabSheet = null;
        target.vpSheet = null;
        target.flSearch = null;
        target.ivAddBtn = null;
        target.rlVolumeSet = null;
        target.sbMusic = null;
        target.tvMusicVolumeSize = null;

        // Removing the listeners drops each view's reference to the fragment held through its
        // listener.
        viewAddBtn.setOnClickListener(null);
        viewAddBtn = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
