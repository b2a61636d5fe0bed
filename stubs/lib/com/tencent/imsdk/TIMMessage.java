// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): a message: its elements, sender, time and conversation.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong();

    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private String msgId = "";
    private String sender;
    private long timestamp;
    private boolean read;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    /** The element at this index, or null past the end. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since the epoch at which the message was sent. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        String loginUser = TIMManager.getInstance().getLoginUser();
        return sender != null && sender.equals(loginUser);
    }

    public boolean isRead() {
        return read || isSelf();
    }

    void markRead() {
        read = true;
    }

    /** Stamps the message as sent now by sender in conversation. */
    void onSent(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.msgId = sender + "-" + System.currentTimeMillis() + "-" + SEQ.incrementAndGet();
    }
}
