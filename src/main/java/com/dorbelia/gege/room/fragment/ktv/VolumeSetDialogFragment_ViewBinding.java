/*
 * Connects the views of the volume dialog's layout to VolumeSetDialogFragment's fields and click
 * methods, and later detaches them. The constructor looks up each required view by id in the
 * source view and casts it into the target's field. For each clickable view it keeps a private
 * reference and installs a debouncing listener that forwards to the target. unbind may run only
 * once: it nulls the target fields, removes every listener it installed and drops the kept
 * references.
 */
package com.dorbelia.gege.room.fragment.ktv;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;

public class VolumeSetDialogFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind call sees null and throws.
     */
    private VolumeSetDialogFragment target;

    /**
     * Clickable views are kept here so unbind can remove their listeners; the matching fields in
     * the target are nulled separately.
     */
    private View viewEarSwitch;

    private View viewReverbOriginal;

    private View viewReverbKTV;

    private View viewReverbPopular;

    private View viewReverbRecordStudio;

    private View viewConcert;

    private View viewSetDefault;

    public VolumeSetDialogFragment_ViewBinding(final VolumeSetDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description in its message if the id is missing
        // from the layout, so a renamed id breaks at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.ivEarSwitch, "field 'ivEarSwitch' and method 'onEarSwitch'");
        target.ivEarSwitch = Utils.castView(view, R.id.ivEarSwitch, "field 'ivEarSwitch'", SwitchCompat.class);
        viewEarSwitch = view;
        // ButterKnife's DebouncingOnClickListener ignores a rapid repeat click, so a fast double
        // tap does not toggle the ear monitor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onEarSwitch();
            }
        });
        // Seek bars and labels get no listener here; the fragment attaches its own seek bar
        // listeners in initData.
        target.sbEar = Utils.findRequiredViewAsType(source, R.id.sbEar, "field 'sbEar'", SeekBar.class);
        target.sbMusic = Utils.findRequiredViewAsType(source, R.id.sbMusic, "field 'sbMusic'", SeekBar.class);
        target.tvEarVolumeSize = Utils.findRequiredViewAsType(source, R.id.tvEarVolumeSize, "field 'tvEarVolumeSize'", TextView.class);
        target.tvMusicVolumeSize = Utils.findRequiredViewAsType(source, R.id.tvMusicVolumeSize, "field 'tvMusicVolumeSize'", TextView.class);
        // All five reverb buttons call the same onReverbClick and pass the clicked view, whose id
        // selects the mode.
        view = Utils.findRequiredView(source, R.id.stvReverbOriginal, "field 'stvReverbOriginal' and method 'onReverbClick'");
        target.stvReverbOriginal = Utils.castView(view, R.id.stvReverbOriginal, "field 'stvReverbOriginal'", SuperTextView.class);
        viewReverbOriginal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReverbClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.stvReverbKTV, "field 'stvReverbKTV' and method 'onReverbClick'");
        target.stvReverbKTV = Utils.castView(view, R.id.stvReverbKTV, "field 'stvReverbKTV'", SuperTextView.class);
        viewReverbKTV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReverbClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.stvReverbPopular, "field 'stvReverbPopular' and method 'onReverbClick'");
        target.stvReverbPopular = Utils.castView(view, R.id.stvReverbPopular, "field 'stvReverbPopular'", SuperTextView.class);
        viewReverbPopular = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReverbClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.stvReverbRecordStudio, "field 'stvReverbRecordStudio' and method 'onReverbClick'");
        target.stvReverbRecordStudio = Utils.castView(view, R.id.stvReverbRecordStudio, "field 'stvReverbRecordStudio'", SuperTextView.class);
        viewReverbRecordStudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReverbClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.stvConcert, "field 'stvConcert' and method 'onReverbClick'");
        target.stvConcert = Utils.castView(view, R.id.stvConcert, "field 'stvConcert'", SuperTextView.class);
        viewConcert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReverbClick(clicked);
            }
        });
        // The reset button has no field in the fragment, so the only reference to it, kept for
        // unbinding, is here.
        view = Utils.findRequiredView(source, R.id.stvSetDefault, "method 'onSetDefaultClick'");
        viewSetDefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSetDefaultClick();
            }
        });
    }

    @Override
    public void unbind() {
        VolumeSetDialogFragment target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null, and any later use of them from the
        // fragment would hit null.
        target.ivEarSwitch = null;
        target.sbEar = null;
        target.sbMusic = null;
        target.tvEarVolumeSize = null;
        target.tvMusicVolumeSize = null;
        target.stvReverbOriginal = null;
        target.stvReverbKTV = null;
        target.stvReverbPopular = null;
        target.stvReverbRecordStudio = null;
        target.stvConcert = null;

        // Removing the listeners cuts the link from each view back to the target that the
        // anonymous listener holds.
        viewEarSwitch.setOnClickListener(null);
        viewEarSwitch = null;
        viewReverbOriginal.setOnClickListener(null);
        viewReverbOriginal = null;
        viewReverbKTV.setOnClickListener(null);
        viewReverbKTV = null;
        viewReverbPopular.setOnClickListener(null);
        viewReverbPopular = null;
        viewReverbRecordStudio.setOnClickListener(null);
        viewReverbRecordStudio = null;
        viewConcert.setOnClickListener(null);
        viewConcert = null;
        viewSetDefault.setOnClickListener(null);
        viewSetDefault = null;
    }
}
