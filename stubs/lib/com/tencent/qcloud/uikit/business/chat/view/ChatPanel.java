// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): a chat view that lists the messages of one conversation and sends what is typed through the IM SDK.
package com.tencent.qcloud.uikit.business.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.List;

/**
 * Each message shows as one line of plain text, right-aligned for the user's own and marked "! "
 * when sending failed, with no avatars or bubbles, and only text can be typed. TUIKit's own chat
 * panel draws message bubbles with avatars.
 */
public abstract class ChatPanel extends LinearLayout implements TIMMessageListener {

    /** Told the id of the user whose message was tapped. */
    public interface ChatPanelEvent {
        void onUserClick(String userId);
    }

    private final ListView messageList;
    private final EditText input;
    private final Button sendButton;
    private final ArrayAdapter<MessageInfo> adapter;
    private String chatId;
    private TIMConversation conversation;
    private ChatPanelEvent event;

    public ChatPanel(Context context) {
        this(context, null);
    }

    public ChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        adapter = new ArrayAdapter<MessageInfo>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                MessageInfo info = getItem(position);
                row.setPadding(24, 12, 24, 12);
                row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
                String text = textOf(info);
                row.setText(info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? "! " + text : text);
                return row;
            }
        };
        messageList = new ListView(context);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener((parent, view, position, id) -> {
            MessageInfo info = adapter.getItem(position);
            if (event != null && info.getFromUser() != null) {
                event.onUserClick(info.getFromUser());
            }
        });
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("输入消息");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        bar.addView(sendButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract TIMConversationType getConversationType();

    /** The send button hands the typed text to sender. */
    protected void initInput(final MessageSender sender) {
        sendButton.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            input.setText("");
            sender.send(MessageInfoUtil.buildTextMessage(text));
        });
    }

    protected interface MessageSender {
        void send(MessageInfo messageInfo);
    }

    public void initDefaultEvent(ChatPanelEvent event) {
        this.event = event;
    }

    /** Shows the conversation with this user or group and marks it read. */
    public void setBaseChatId(String chatId) {
        this.chatId = chatId;
        conversation = TIMManager.getInstance().getConversation(getConversationType(), chatId);
        adapter.clear();
        for (TIMMessage message : conversation.getMessages()) {
            MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(message, isGroup());
            if (info != null) {
                adapter.add(info);
            }
        }
        conversation.setReadMessage();
        TIMManager.getInstance().addMessageListener(this);
        SessionManager.getInstance().onSessionChanged(chatId);
    }

    public void sendMessage(final MessageInfo info) {
        if (conversation == null) {
            UIUtils.toastLongMessage("no chat");
            return;
        }
        info.setPeer(chatId);
        info.setGroup(isGroup());
        info.setSelf(true);
        info.setRead(true);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        adapter.add(info);
        conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                adapter.notifyDataSetChanged();
                UIUtils.toastLongMessage(desc);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                info.setMsgId(message.getMsgId());
                info.setFromUser(message.getSender());
                adapter.notifyDataSetChanged();
                SessionManager.getInstance().onSessionChanged(chatId);
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        boolean shown = false;
        for (TIMMessage msg : msgs) {
            TIMConversation c = msg.getConversation();
            if (c != null && c.getType() == getConversationType() && TextUtils.equals(c.getPeer(), chatId)) {
                MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(msg, isGroup());
                if (info != null && !info.isSelf()) {
                    adapter.add(info);
                    shown = true;
                }
            }
        }
        if (shown) {
            conversation.setReadMessage();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onDetachedFromWindow();
    }

    private boolean isGroup() {
        return getConversationType() == TIMConversationType.Group;
    }

    private static String textOf(MessageInfo info) {
        TIMMessage message = info.getTIMMessage();
        if (message != null && message.getElement(0) instanceof TIMTextElem) {
            return ((TIMTextElem) message.getElement(0)).getText();
        }
        return info.getExtra() == null ? "" : String.valueOf(info.getExtra());
    }
}
