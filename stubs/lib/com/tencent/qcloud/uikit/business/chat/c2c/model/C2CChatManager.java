// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): the one-to-one chat state: the blacklist, the profile of the user chatted with, and the watcher of the unread count of the other conversations.
package com.tencent.qcloud.uikit.business.chat.c2c.model;

import com.bx.core.model.UserInfoModel;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;

import java.util.HashSet;
import java.util.Set;

public class C2CChatManager implements SessionManager.MessageUnreadWatcher {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private static final C2CChatManager INSTANCE = new C2CChatManager();

    private final Set<String> blacklist = new HashSet<>();
    private MessageUnreadWatcher unreadWatcher;
    private UserInfoModel oppositeUserInfo;

    public static C2CChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addBlack(String userId) {
        blacklist.add(userId);
    }

    public synchronized void deleteBlack(String userId) {
        blacklist.remove(userId);
    }

    public void setOppositeUserInfo(UserInfoModel info) {
        oppositeUserInfo = info;
    }

    public void setMessageUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatcher = watcher;
        SessionManager.getInstance().addUnreadWatcher(this);
        SessionManager.getInstance().loadSession(null);
    }

    /** Forgets the chat's profile and unread watcher. */
    public void destroyC2CChat() {
        SessionManager.getInstance().removeUnreadWatcher(this);
        unreadWatcher = null;
        oppositeUserInfo = null;
    }

    @Override
    public void updateUnread(int count) {
        if (unreadWatcher != null) {
            unreadWatcher.updateUnread(count);
        }
    }
}
