/*
 * Binds KtvSheetSelectBottomFragment's tabSheet, vpSheet and flSearch fields. Debounced clicks on
 * flSearch go to onSearchClick, and clicks on ivBack go to onBackClick. unbind clears the fields
 * and both listeners, and a second call throws IllegalStateException because target is already
 * null.
 */
package com.dorbelia.gege.room.fragment.ktv;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorbelia.gege.R;

public class KtvSheetSelectBottomFragment_ViewBinding implements Unbinder {
    private KtvSheetSelectBottomFragment target;

    /**
     * Both click views are kept only so unbind can remove their listeners.
     */
    private View viewFlSearch;

    private View viewIvBack;

    public KtvSheetSelectBottomFragment_ViewBinding(KtvSheetSelectBottomFragment target, View source) {
        this.target = target;

        View view;
        // tabSheet and vpSheet get no listeners; each lookup fails if its id is missing from the
        // layout.
        target.tabSheet = Utils.findRequiredViewAsType(source, R.id.tabSheet, "field 'tabSheet'", SlidingTabLayout.class);
        target.vpSheet = Utils.findRequiredViewAsType(source, R.id.vpSheet, "field 'vpSheet'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.flSearch, "field 'flSearch' and method 'onSearchClick'");
        target.flSearch = Utils.castView(view, R.id.flSearch, "field 'flSearch'", FrameLayout.class);
        viewFlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        // ivBack has no field on the fragment, only the click method, so it is looked up without a
        // cast.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        KtvSheetSelectBottomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any repeated unbind call hits the check above.
        this.target = null;

        target.tabSheet = null;
        target.vpSheet = null;
        target.flSearch = null;

        // Detaching both listeners stops taps from reaching the released dialog.
        viewFlSearch.setOnClickListener(null);
        viewFlSearch = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
