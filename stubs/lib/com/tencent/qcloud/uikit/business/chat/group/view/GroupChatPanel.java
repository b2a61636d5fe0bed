// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): the chat view of a group.
package com.tencent.qcloud.uikit.business.chat.group.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

public class GroupChatPanel extends ChatPanel {
    private final PageTitleBar titleBar;

    public GroupChatPanel(Context context) {
        this(context, null);
    }

    public GroupChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleBar = new PageTitleBar(context);
        addView(titleBar, 0);
    }

    public PageTitleBar getTitleBar() {
        return titleBar;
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
