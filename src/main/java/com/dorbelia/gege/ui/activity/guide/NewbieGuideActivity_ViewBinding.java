/*
 * Connects NewbieGuideActivity to its layout: it looks up revSong in the source view and gives
 * three views debounced click listeners that call onChangeNextPage, onShow and onSing. Each
 * clicked view is kept in a field so unbind can detach its listener later.
 */
package com.dorbelia.gege.ui.activity.guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class NewbieGuideActivity_ViewBinding implements Unbinder {
    private NewbieGuideActivity target;

    private View view2131297483;
    private View view2131296754;
    private View view2131296755;

    public NewbieGuideActivity_ViewBinding(final NewbieGuideActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing from the layout, so a missing view fails
        // here instead of causing a null dereference later.
        target.revSong = Utils.findRequiredViewAsType(source, R.id.revSong, "field 'revSong'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvChangeNextPage, "method 'onChangeNextPage'");
        view2131297483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeNextPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBtnShow, "method 'onShow'");
        view2131296754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShow();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBtnSing, "method 'onSing'");
        view2131296755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSing();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second call finds null and throws instead of touching
        // views that were already released.
        NewbieGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.revSong = null;

        view2131297483.setOnClickListener(null);
        view2131297483 = null;
        view2131296754.setOnClickListener(null);
        view2131296754 = null;
        view2131296755.setOnClickListener(null);
        view2131296755 = null;
    }
}
