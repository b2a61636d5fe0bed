// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): the chat view of a group.
package com.tencent.qcloud.uikit.business.chat.group.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

public class GroupChatPanel extends ChatPanel {

    public GroupChatPanel(Context context) {
        super(context);
    }

    public GroupChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TIMConversationType getConversationType() {
        return TIMConversationType.Group;
    }

    /** Typed messages are sent at once. */
    public void initDefault() {
        initInput(this::sendMessage);
    }
}
