/*
 * Shows the room notice passed to newInstance and lets the room's own user edit and publish it.
 * The single tvSure button acts on its current label: the edit label opens the keyboard, the
 * publish label sends the text through updateSheetName, and any other label dismisses. A text
 * watcher switches between edit and publish by comparing the field with the original notice. When
 * the view model's sheet-name value emits, publishNotice broadcasts a system message, notifies the
 * listener and closes.
 */
package com.dorbelia.gege.room.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.utils.ToastUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.dorbelia.gege.R;
import com.dorbelia.gege.listener.SimpleTextWatcher;
import com.dorbelia.gege.dialog.KeyboardUtils;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.viewmodel.RoomMusicSheetViewModel;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomNoticeDialog extends BaseDialogFragment {
    @BindView(R.id.tvNoticeContent)
    EditText tvNoticeContent;
    @BindView(R.id.tvSure)
    TextView tvSure;
    private RoomNoticeDialog.NoticeUpdateListener noticeListener;
    private RoomMusicSheetViewModel viewModel;

    private String noticeText;

    /**
     * The notice is kept in the arguments under "notice"; null or empty leaves the field blank.
     */
    public static RoomNoticeDialog newInstance(String notice) {
        RoomNoticeDialog dialog = new RoomNoticeDialog();
        Bundle bundle = new Bundle();

        bundle.putString("notice", notice);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_notice;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            noticeText = getArguments().getString("notice");
            //首次进入查看公告 赋值公告
            if (!TextUtils.isEmpty(noticeText)) {
                tvNoticeContent.setText(noticeText);
            }
        }
        //是否是自己房间，展示编辑按钮
        boolean selfRoom = RoomHelper.isSelfRoomUser();
        // Only the room's own user gets a focusable field; everyone else sees the sure string, and
        // a click on it dismisses.
        if (selfRoom) {
            tvSure.setText("编辑");
            tvNoticeContent.setFocusable(true);
            tvNoticeContent.setFocusableInTouchMode(true);
        } else {
            tvSure.setText(ResourceUtils.getString(R.string.sure));
        }
        viewModel = LViewModelProviders.of(this, RoomMusicSheetViewModel.class);

        // Each value emitted after updateSheetName is what publishNotice broadcasts, not the field
        // text.
        viewModel.getSheetName().observe(this, this::publishNotice);
        // Added after the initial setText, so loading the notice keeps the edit label; typing back
        // the original text restores it.
        tvNoticeContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.equals(s, noticeText)) {
                    tvSure.setText("编辑");
                } else {
                    tvSure.setText("发布");
                }
                // The warning is not a one-off: it shows on every change while the length stays at
                // 120 or more, and the text is not trimmed here.
                if (s.toString().length() >= 120) {
                    ToastUtils.showToast("最多只能输入120个字符");
                }
            }
        });
        setupTouchListener();
    }

    @OnClick(R.id.tvSure)
    public void onTvSureClick() {
        // The branch follows the button's label, so the labels set in initData and the watcher act
        // as the dialog's state.
        String newNoticeContent = tvSure.getText().toString();
        if (TextUtils.equals(newNoticeContent, "编辑")) {
            KeyboardUtils.showSoftInput(tvNoticeContent);
            if (!TextUtils.isEmpty(tvNoticeContent.getText()))
                tvNoticeContent.setSelection(tvNoticeContent.getText().length());
        } else if (TextUtils.equals(newNoticeContent, "发布")) {
            viewModel.updateSheetName(RoomHelper.getRoomId(), tvNoticeContent.getText().toString());
        } else {
            dismiss();
        }
    }

    /**
     * 发布公告 页面消息展示
     */
    private void publishNotice(String notice) {
        // Builds {"data":{"roomId","notice"},"type":1034} and sends it under the same code 1034.
        // On a JSON error the stack trace is printed and the listener, keyboard hide and dismiss
        // still run.
        ToastUtils.showToast("公告更改成功");
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("roomId", RoomHelper.getRoomId());
            data.put("notice", notice);
            jsonObject.put("data", data);
            jsonObject.put("type", 1034);
            RoomChatManager.getInstance().sendSystemMessage(1034, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (noticeListener != null)
            noticeListener.noticeUpdate(notice);
        KeyboardUtils.hideSoftInput(tvNoticeContent);
        dismiss();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        getDialog().getWindow().getDecorView().setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
    }

    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        // The keyboard hides only on ACTION_DOWN when a focused view still has a window token;
        // returning false leaves the touch unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    public void setNoticeUpdateListener(RoomNoticeDialog.NoticeUpdateListener noticeListener) {
        this.noticeListener = noticeListener;
    }

    /**
     * Package-private, so only classes in this package can implement it and register through
     * setNoticeUpdateListener.
     */
    interface NoticeUpdateListener {
        void noticeUpdate(String notice);
    }
}
