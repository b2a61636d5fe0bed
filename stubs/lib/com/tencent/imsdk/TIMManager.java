// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): the logged-in user, the conversations and the message listeners of this process.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_MESSAGE = 6013;

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private volatile String loginUser;
    private Handler mainHandler;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, final TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "identifier and userSig are required"));
            return;
        }
        loginUser = identifier;
        post(callback::onSuccess);
    }

    public void logout(final TIMCallBack callback) {
        loginUser = null;
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    /** The logged-in user's id, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        // Like the SDK's local store, each signed-in account keeps its own conversations.
        String key = loginUser + "/" + type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** Every conversation of the logged-in user that holds a message, the one with the latest message first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (Map.Entry<String, TIMConversation> entry : conversations.entrySet()) {
            if (entry.getKey().startsWith(loginUser + "/") && entry.getValue().getLastMsg() != null) {
                list.add(entry.getValue());
            }
        }
        Collections.reverse(list);
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMsg().timestamp(), a.getLastMsg().timestamp()));
        return list;
    }

    /** A C2C message to the logged-in user arrives in the conversation with its sender. */
    void onMessageSent(TIMConversation conversation, TIMMessage msg) {
        if (conversation.getType() != TIMConversationType.C2C || !conversation.getPeer().equals(loginUser)) {
            return;
        }
        List<TIMMessage> msgs = Collections.singletonList(msg);
        for (TIMMessageListener listener : listeners) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }

    /**
     * A message from another user or the IM server's admin account reaches this process, as the IM server
     * pushes it: a C2C message only to its addressee unless they have blocked its sender, a group message only to
     * the group's members (a group unknown here counts as one the user is in). It is kept in its conversation and
     * handed to the listeners on the main thread.
     */
    void deliver(TIMConversationType type, String peer, String sender, TIMMessage msg) {
        String user = loginUser;
        if (user == null || (type == TIMConversationType.C2C && (!peer.equals(user) || TIMFriendshipManager.getInstance().isBlocked(user, sender)))
                || (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer, user))) {
            return;
        }
        TIMConversation conversation = getConversation(type, type == TIMConversationType.C2C ? sender : peer);
        msg.onSent(conversation, sender);
        conversation.receive(msg);
        List<TIMMessage> msgs = Collections.singletonList(msg);
        post(() -> {
            for (TIMMessageListener listener : listeners) {
                if (listener.onNewMessages(msgs)) {
                    break;
                }
            }
        });
    }

    synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
