/*
 * Binds RoomNoticeDialog's input field and button by id and routes button clicks to onTvSureClick
 * through a DebouncingOnClickListener, which drops clicks that follow too closely. unbind clears
 * both fields and the click listener.
 */
package com.dorbelia.gege.room.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;

/**
 * 房间公告对话框视图绑定类
 */
public class RoomNoticeDialog_ViewBinding implements Unbinder {

    private RoomNoticeDialog target;
    private View sureView;

    public RoomNoticeDialog_ViewBinding(RoomNoticeDialog target, View source) {
        this.target = target;

        // 公告内容输入框
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tvNoticeContent, "field 'tvNoticeContent'", EditText.class);

        // 确认按钮
        View view;
        // The button is looked up once as a View and kept in sureView so unbind can detach its
        // listener, then cast for the field.
        view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onTvSureClick'");
        target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTvSureClick();
            }
        });
    }

    @Override
    public void unbind() {
        RoomNoticeDialog target = this.target;
        // A second unbind throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 公告内容输入框
        target.tvNoticeContent = null;

        // 确认按钮
        target.tvSure = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
