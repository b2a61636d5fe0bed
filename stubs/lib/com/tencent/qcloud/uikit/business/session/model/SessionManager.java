// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): the conversations that hold messages, with their unread counts; watchers hear of every change on the main thread.
package com.tencent.qcloud.uikit.business.session.model;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.uikit.api.session.ISessionProvider;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.common.BackgroundTasks;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager implements TIMMessageListener {

    public interface SessionRefreshWatcher {
        void sessionRefresh(ISessionProvider provider);
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private static final SessionManager INSTANCE = new SessionManager();

    private final List<SessionRefreshWatcher> refreshWatchers = new CopyOnWriteArrayList<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new CopyOnWriteArrayList<>();
    private final Set<String> deleted = new HashSet<>();

    private SessionManager() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void addSessionRefreshWatcher(SessionRefreshWatcher watcher) {
        if (watcher != null && !refreshWatchers.contains(watcher)) {
            refreshWatchers.add(watcher);
        }
    }

    public void removeSessionRefreshWatcher(SessionRefreshWatcher watcher) {
        refreshWatchers.remove(watcher);
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    /** Lists the sessions to callback (may be null) and to every watcher. */
    public void loadSession(final IUIKitCallBack callback) {
        final ISessionProvider provider = buildProvider();
        final int unread = getTotalUnread(provider);
        BackgroundTasks.getInstance().runOnUiThread(() -> {
            if (callback != null) {
                callback.onSuccess(provider);
            }
            for (SessionRefreshWatcher watcher : refreshWatchers) {
                watcher.sessionRefresh(provider);
            }
            for (MessageUnreadWatcher watcher : unreadWatchers) {
                watcher.updateUnread(unread);
            }
        });
    }

    /** Hides the session with this peer until a new message comes in it. */
    public void deleteSession(String peer) {
        // Here the session is only hidden in memory and its conversation stays in TIMManager's
        // list, whereas the kit's deleteSession deletes the conversation through TIMManager.
        synchronized (deleted) {
            deleted.add(peer);
        }
        loadSession(null);
    }

    /** A message was sent or read in the conversation with this peer. */
    public void onSessionChanged(String peer) {
        synchronized (deleted) {
            deleted.remove(peer);
        }
        loadSession(null);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (msg.getConversation() != null) {
                synchronized (deleted) {
                    deleted.remove(msg.getConversation().getPeer());
                }
            }
        }
        loadSession(null);
        return false;
    }

    private ISessionProvider buildProvider() {
        final List<SessionInfo> sessions = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            synchronized (deleted) {
                if (deleted.contains(conversation.getPeer())) {
                    continue;
                }
            }
            boolean group = conversation.getType() == TIMConversationType.Group;
            sessions.add(new SessionInfo(conversation.getPeer(), group,
                    MessageInfoUtil.TIMMessage2MessageInfo(conversation.getLastMsg(), group),
                    (int) conversation.getUnreadMessageNum()));
        }
        return () -> sessions;
    }

    private static int getTotalUnread(ISessionProvider provider) {
        int unread = 0;
        for (SessionInfo session : provider.getDataSource()) {
            unread += session.getUnRead();
        }
        return unread;
    }
}
