/*
 * Binds the fragment's annotated fields to views from its layout and routes clicks on the save and
 * more views to onSaveClick and onMoreClick through debouncing listeners. unbind reverses all of
 * this, and calling it a second time throws.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RoomEditBottomFragment_ViewBinding implements Unbinder {
    private RoomEditBottomFragment target;

    private View saveClickView;
    private View moreClickView;

    /**
     * Each required lookup throws if the id is missing or has the wrong type, naming the field in
     * the message; tvSave is looked up once and used both as the field and as the click target.
     */
    public RoomEditBottomFragment_ViewBinding(RoomEditBottomFragment target, View view) {
        this.target = target;
        target.etRoomName = Utils.findRequiredViewAsType(view, R.id.etRoomName, "field 'etRoomName'", EditText.class);
        target.flowRoomTag = Utils.findRequiredViewAsType(view, R.id.flowRoomTag, "field 'flowRoomTag'", TagFlowLayout.class);
        target.flowMusicSheet = Utils.findRequiredViewAsType(view, R.id.flowRoomMusicSheet, "field 'flowMusicSheet'", TagFlowLayout.class);
        target.recyclerBg = Utils.findRequiredViewAsType(view, R.id.recyclerBg, "field 'recyclerBg'", RecyclerView.class);
        View saveView = Utils.findRequiredView(view, R.id.tvSave, "field 'tvSave' and method 'onSaveClick'");
        target.tvSave = Utils.castView(saveView, R.id.tvSave, "field 'tvSave'", TextView.class);
        saveClickView = saveView;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
        // the save twice.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        target.musicGroup = Utils.findRequiredViewAsType(view, R.id.musicGroup, "field 'musicGroup'", Group.class);
        // tvMore has no field; it is looked up only to attach the click handler.
        moreClickView = Utils.findRequiredView(view, R.id.tvMore, "method 'onMoreClick'");
        moreClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        RoomEditBottomFragment target = this.target;
        // Clearing target first is what lets a second unbind detect that the bindings are gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRoomName = null;
        target.flowRoomTag = null;
        target.flowMusicSheet = null;
        target.recyclerBg = null;
        target.tvSave = null;
        target.musicGroup = null;

        // Removing the listeners stops the views from keeping a reference to the fragment after
        // unbinding.
        saveClickView.setOnClickListener(null);
        saveClickView = null;
        moreClickView.setOnClickListener(null);
        moreClickView = null;
    }
}
