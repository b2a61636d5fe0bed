/*
 * Connects KSongSurviveActivity to its layout: it assigns recyclerView from the source view, and
 * unbind sets it back to null.
 */
package com.dorbelia.gege.room.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class KSongSurviveActivity_ViewBinding implements Unbinder {
    private KSongSurviveActivity target;

    public KSongSurviveActivity_ViewBinding(KSongSurviveActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        KSongSurviveActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
