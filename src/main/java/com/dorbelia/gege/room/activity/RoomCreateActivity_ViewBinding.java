/*
 * Binds RoomCreateActivity's views and click handlers from an inflated layout, and undoes this in
 * unbind. The constructor finds each required view by id and casts it into the activity's field.
 * For the cover, the open button and the change-sheet view, it keeps a reference and sets a
 * debouncing listener that calls the matching activity method. unbind clears the target, sets
 * every bound field to null and removes the three listeners, and a second call throws.
 */
package com.dorbelia.gege.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RoomCreateActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private RoomCreateActivity target;

    /**
     * Kept only so unbind can remove their listeners. The activity has no field for tvChangeOther,
     * so changeOtherView is its only reference.
     */
    private View coverView;
    private View openButtonView;
    private View changeOtherView;

    public RoomCreateActivity_ViewBinding(RoomCreateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description text when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.ivAddCover, "field 'ivAddCover' and method 'onAddCoverClick'");
        target.ivAddCover = Utils.castView(view, R.id.ivAddCover, "field 'ivAddCover'", ImageView.class);
        coverView = view;
        // The debouncing listener drops rapid repeated clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddCoverClick();
            }
        });
        target.ivAddIcon = Utils.findRequiredViewAsType(source, R.id.ivAddIcon, "field 'ivAddIcon'", ImageView.class);
        target.tvAddCoverTip = Utils.findRequiredViewAsType(source, R.id.tvAddCoverTip, "field 'tvAddCoverTip'", TextView.class);
        target.flowMusicSheet = Utils.findRequiredViewAsType(source, R.id.flowMusicSheet, "field 'flowMusicSheet'", TagFlowLayout.class);
        target.flowRoomTag = Utils.findRequiredViewAsType(source, R.id.flowRoomTag, "field 'flowRoomTag'", TagFlowLayout.class);
        target.etRoomName = Utils.findRequiredViewAsType(source, R.id.etRoomName, "field 'etRoomName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvOpenBtn, "field 'tvOpenBtn' and method 'onTvOpenBtnClick'");
        target.tvOpenBtn = Utils.castView(view, R.id.tvOpenBtn, "field 'tvOpenBtn'", TextView.class);
        openButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvOpenBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChangeOther, "method 'getMusicSheetClick'");
        changeOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getMusicSheetClick();
            }
        });
    }

    @Override
    public void unbind() {
        RoomCreateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a later call fails at the null check.
        this.target = null;

        target.ivAddCover = null;
        target.ivAddIcon = null;
        target.tvAddCoverTip = null;
        target.flowMusicSheet = null;
        target.flowRoomTag = null;
        target.etRoomName = null;
        target.tvOpenBtn = null;

        coverView.setOnClickListener(null);
        coverView = null;
        openButtonView.setOnClickListener(null);
        openButtonView = null;
        changeOtherView.setOnClickListener(null);
        changeOtherView = null;
    }
}
