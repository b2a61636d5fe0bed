// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): a conversation with one user or a group. It keeps its messages in this process; answers come on the main thread, as the SDK gives them.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Sends as the logged-in user. The message is kept in this conversation; like the IM server, it is
     * handed to the message listeners only when it is addressed to the logged-in user (a C2C message to
     * oneself), never back to its sender.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        final String sender = manager.getLoginUser();
        if (sender == null) {
            manager.post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (msg == null || msg.getElementCount() == 0) {
            manager.post(() -> callback.onError(TIMManager.ERR_INVALID_MESSAGE, "empty message"));
            return;
        }
        msg.onSent(this, sender);
        synchronized (this) {
            messages.add(msg);
        }
        manager.post(() -> {
            callback.onSuccess(msg);
            manager.onMessageSent(TIMConversation.this, msg);
        });
    }

    /** A received message: kept unread here. */
    synchronized void receive(TIMMessage msg) {
        messages.add(msg);
    }

    /** The messages of this conversation, oldest first. */
    public synchronized List<TIMMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage message : messages) {
            if (!message.isRead()) {
                unread++;
            }
        }
        return unread;
    }

    public synchronized void setReadMessage() {
        for (TIMMessage message : messages) {
            message.markRead();
        }
    }
}
