/*
 * Connects the five view fields of MusicRecordActivity to their layout views by ID, and clears
 * them again. The constructor looks up each view in the given root and fails on a view that is
 * missing or of the wrong type. unbind nulls the fields, and a second call throws.
 */
package com.dorbelia.gege.ui.activity.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;
import com.dorbelia.gege.view.GuideRecordView;
import com.dorbelia.gege.view.lrcview.LrcView;

public class MusicRecordActivity_ViewBinding implements Unbinder {
    private MusicRecordActivity target;

    public MusicRecordActivity_ViewBinding(MusicRecordActivity target, View source) {
        this.target = target;

        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
        target.tvRedPacketNumber = Utils.findRequiredViewAsType(source, R.id.tvRedPacketNumber, "field 'tvRedPacketNumber'", TextView.class);
        target.recordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'", GuideRecordView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
        target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'lrcView'", LrcView.class);
    }

    @Override
    public void unbind() {
        MusicRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind hit the check above.
        this.target = null;

        target.tvSongName = null;
        target.tvRedPacketNumber = null;
        target.recordView = null;
        target.ivSelect = null;
        // A null lrcView also stops the lyric loop in MusicRecordActivity from rescheduling
        // itself.
        target.lrcView = null;
    }
}
