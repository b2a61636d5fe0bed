/*
 * Connects ShowTimeCountDownView's four annotated fields to views in view_show_time_countdown. The
 * constructor looks each one up by id and type, and throws if any is missing; unbind nulls them
 * once.
 */
package com.dorbelia.gege.view.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

public class ShowTimeCountDownView_ViewBinding implements Unbinder {
    private ShowTimeCountDownView target;

    public ShowTimeCountDownView_ViewBinding(ShowTimeCountDownView target, View source) {
        this.target = target;

        target.ivCountDown = Utils.findRequiredViewAsType(source, R.id.ivCountDown, "field 'ivCountDown'", ImageView.class);
        target.ivDecadeNum = Utils.findRequiredViewAsType(source, R.id.ivDecadeNum, "field 'ivDecadeNum'", ImageView.class);
        target.ivBitNum = Utils.findRequiredViewAsType(source, R.id.ivBitNum, "field 'ivBitNum'", ImageView.class);
        target.llSecond = Utils.findRequiredViewAsType(source, R.id.llSecond, "field 'llSecond'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShowTimeCountDownView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCountDown = null;
        target.ivDecadeNum = null;
        target.ivBitNum = null;
        target.llSecond = null;
    }
}
