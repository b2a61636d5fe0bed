// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): the one-to-one chat state: the blacklist (kept by the IM stand-in), the profile of the user chatted with, and the watcher of the unread count of the other conversations.
package com.tencent.qcloud.uikit.business.chat.c2c.model;

import com.bx.core.model.UserInfoModel;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;

public class C2CChatManager implements SessionManager.MessageUnreadWatcher {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private static final C2CChatManager INSTANCE = new C2CChatManager();

    private MessageUnreadWatcher unreadWatcher;
    private UserInfoModel oppositeUserInfo;

    public static C2CChatManager getInstance() {
        return INSTANCE;
    }

    public void addBlack(String userId) {
        TIMFriendshipManager.getInstance().setBlocked(userId, true);
    }

    public void deleteBlack(String userId) {
        TIMFriendshipManager.getInstance().setBlocked(userId, false);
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
