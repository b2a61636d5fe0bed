// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): one conversation in the session list: its peer, last message and unread count.
package com.tencent.qcloud.uikit.business.session.model;

import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;

public class SessionInfo {
    private final String peer;
    private final boolean group;
    private final MessageInfo lastMessage;
    private final int unRead;

    SessionInfo(String peer, boolean group, MessageInfo lastMessage, int unRead) {
        this.peer = peer;
        this.group = group;
        this.lastMessage = lastMessage;
        this.unRead = unRead;
    }

    public String getPeer() {
        return peer;
    }

    public boolean isGroup() {
        return group;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    /** Milliseconds since the epoch of the last message. */
    public long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.getMsgTime();
    }

    public int getUnRead() {
        return unRead;
    }
}
