/*
 * Dialog with three share targets. All of them build the same invitation text from the app name,
 * the current room template's name and the room number, then hand it to ShareManager with a target
 * key. Each tap closes the dialog after starting the share.
 */
package com.dorbelia.gege.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.share.ShareManager;
import com.dorbelia.gege.share.model.ShareModel;

/**
 * 分享房间：把带房间号的邀请文字发到微信好友、朋友圈或 QQ 好友。
 * The text holds the app name, the room type and the number in brackets, which is what the
 * receiver's app reads back from the clipboard (ClipboardHelper) to open the room.
 */
public class RoomShareDialog extends BaseDialogFragment {

    private String roomNo;

    public static RoomShareDialog newInstance(String roomNo) {
        RoomShareDialog dialog = new RoomShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomNo", roomNo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_share;
    }

    @Override
    protected void initData() {
        // Missing arguments or a missing key give an empty room number, which still goes into the
        // text as ().
        roomNo = getArguments() != null ? getArguments().getString("roomNo", "") : "";
        rootView.findViewById(R.id.tvShareWechat).setOnClickListener(v -> share("wechatFriends", v));
        rootView.findViewById(R.id.tvShareMoment).setOnClickListener(v -> share("wechatMoment", v));
        rootView.findViewById(R.id.tvShareQQ).setOnClickListener(v -> share("qqFriends", v));
    }

    private void share(String shareType, View v) {
        String appName = ResourceUtils.getString(R.string.app_name);
        // For example, app name A, template name K and room 123 give 【A】我在K房间(123)等你 followed by
        // the rest of the sentence.
        String text = "【" + appName + "】我在" + RoomHelper.getRoomTemplate().getName() + "房间(" + roomNo
                + ")等你，复制这段话打开" + appName + "就能进来";
        // Only the QQ text gets the （QQ） suffix; the two WeChat targets share the text unchanged.
        if ("qqFriends".equals(shareType)) {
            text += "（QQ）";
        }
        ShareModel model = new ShareModel();
        model.shareObjectType = 1;
        // The title is the app name, and the description carries the whole invitation text.
        model.shareTitle = appName;
        model.shareDescription = text;
        ShareManager.getInstance().startShareActivity(getActivity(), model, shareType);
        dismiss();
    }
}
