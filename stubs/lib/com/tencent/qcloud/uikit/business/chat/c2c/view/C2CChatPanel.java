// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): the chat view of a one-to-one conversation.
package com.tencent.qcloud.uikit.business.chat.c2c.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

public class C2CChatPanel extends ChatPanel {

    /** Gets each typed message before it is sent; it sends it by calling sendMessage. */
    public interface SendInterceptor {
        void onSend(MessageInfo messageInfo);
    }

    private String selfAvatar;
    private String peerAvatar;

    public C2CChatPanel(Context context) {
        super(context);
    }

    public C2CChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TIMConversationType getConversationType() {
        return TIMConversationType.C2C;
    }

    /** With a null interceptor typed messages are sent at once. */
    public void initDefault(final SendInterceptor interceptor) {
        initInput(info -> {
            if (interceptor != null) {
                interceptor.onSend(info);
            } else {
                sendMessage(info);
            }
        });
    }

    public void setUserAvatar(String selfAvatar, String peerAvatar) {
        this.selfAvatar = selfAvatar;
        this.peerAvatar = peerAvatar;
    }
}
