/*
 * Listens for room invites sent as custom messages in one global IM group. joinRoom reads the
 * group id and applies to join; once the apply returns, the shared instance registers as message
 * listener. handleMessage keeps only custom elements from that group, and handleInviteElem parses
 * them. For invites to another room it replaces the pending invite and notifies the callback,
 * whose owner then calls pollInvite to take it if it has not expired. leaveRoom drops the callback
 * and quits the group, then the listener is removed.
 */
package com.dorbelia.gege.im.invite;

import android.text.TextUtils;

import com.bx.infrastructure.common.log.AppLog;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.dorbelia.gege.im.callback.RoomInviteCallback;
import com.dorbelia.gege.manager.WelcomeManager;
import com.dorbelia.gege.model.message.RoomInviteMsgModel;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.state.RoomHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.log.QLog;
import com.tencent.qcloud.uikit.operation.message.UIKitRequest;
import com.tencent.qcloud.uikit.operation.message.UIKitRequestDispatcher;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomInviteManager implements TIMMessageListener {

    private static final String TAG = RoomChatManager.class.getSimpleName();
    private static RoomInviteManager instance = new RoomInviteManager();
    /**
     * handleInviteElem clears the queue before each offer, so a new invite replaces any one still
     * waiting.
     */
    private ConcurrentLinkedQueue<RoomInviteMsgModel> pendingInvites = new ConcurrentLinkedQueue<>();

    private RoomInviteCallback listener;
    /**
     * Static, set by joinRoom; it filters conversations in handleMessage and is the target of both
     * join and quit.
     */
    private static String groupId;

    public static RoomInviteManager getInstance() {
        return instance;
    }

    /**
     * Called only with Custom elements, so the cast holds. The payload is read as JSON, and only a
     * "type" of 1026 has its "data" string parsed into RoomInviteMsgModel. Malformed JSON is
     * printed and dropped. listener is used unchecked, relying on the null checks in
     * handleMessage.
     */
    private void handleInviteElem(TIMElem elem) {
        TIMCustomElem elem2;
        try {
            elem2 = (TIMCustomElem) elem;
            JSONObject jsonObject = new JSONObject(new String(elem2.getData()));
            int type;
            if (jsonObject.has("type")) {
                type = jsonObject.getInt("type");
                if (type == 1026) {
                    String dataContent = jsonObject.getString("data");
                    RoomInviteMsgModel model = JsonUtils.fromJson(dataContent, RoomInviteMsgModel.class);
                    if (model != null) {
                        // 忽略当前所在房间的邀请
                        if (RoomHelper.getRoomId() != model.roomId) {
                            pendingInvites.clear();
                            pendingInvites.offer(model);
                            listener.onInviteReceived();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void removeMessageListener() {
        TIMManager manager = TIMManager.getInstance();
        manager.removeMessageListener(instance);
    }

    private void joinGroup() {
        // With no group id nothing is joined and the listener is never registered, so no invites
        // arrive.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        TIMGroupManager manager = TIMGroupManager.getInstance();
        manager.applyJoinGroup(groupId, "some reason", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                AppLog.error(TAG, "applyJoinGroup err code = " + i + ", desc = " + s);

                // 没有加到房间，但是本地接受消息都接收
                TIMManager manager = TIMManager.getInstance();
                manager.addMessageListener(instance);
            }

            @Override
            public void onSuccess() {
                AppLog.info(TAG, "applyJoinGroup success");

                TIMManager manager = TIMManager.getInstance();
                manager.addMessageListener(instance);
            }
        });
    }

    private void quitGroup() {
        TIMGroupManager manager = TIMGroupManager.getInstance();
        // Uses the current static groupId. On success the UIKit session for that group is deleted
        // through a "model_session"/"delete" request; on either outcome the message listener is
        // removed.
        manager.quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                AppLog.error(TAG, "quiteGroup failed, code: " + i + "|desc: " + s);
                removeMessageListener();
            }

            @Override
            public void onSuccess() {
                UIKitRequest request = new UIKitRequest();
                request.setModel("model_session");
                request.setAction("delete");
                request.setRequest(groupId);
                UIKitRequestDispatcher.getInstance().dispatchRequest(request);
                removeMessageListener();
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Without a callback nothing is processed; false is returned on every path.
        if (listener == null) {
            return false;
        }
        for (TIMMessage message : list) {
            handleMessage(message, message.getConversation());
        }
        return false;
    }

    public void setListener(RoomInviteCallback listener) {
        this.listener = listener;
    }

    /**
     * Only the first element of each message is examined. Invalid and null elements are logged.
     * Other elements are dropped unless the conversation is a group whose peer equals groupId and
     * the element is Custom.
     */
    public void handleMessage(TIMMessage message, TIMConversation conversation) {
        if (message.getElementCount() > 0) {
            TIMElem timElem = message.getElement(0);
            if (null != timElem) {
                final TIMElemType type = timElem.getType();
                if (type == TIMElemType.Invalid) {
                    QLog.e("MessageInfoUtil", "invalid");
                } else {
                    if (conversation == null) {
                        return;
                    }
                    if (listener == null) {
                        return;
                    }
                    if (conversation.getType() == TIMConversationType.Group) {
                        if (type == TIMElemType.Custom) {
                            if (!TextUtils.equals(conversation.getPeer(), groupId)) {
                                return;
                            }
                            handleInviteElem(timElem);
                        }
                    }
                }
            } else {
                QLog.e("MessageInfoUtil", "msg found null elem");
            }
        }
    }

    public void joinRoom() {
        groupId = WelcomeManager.getInstance().getGlobalGroup();
        joinGroup();
    }

    public void leaveRoom() {
        // Cleared before the quit request, so messages delivered until the listener is removed
        // stop at the null check in onNewMessages.
        listener = null;
        quitGroup();
    }

    /**
     * Drains the queue until it finds an invite younger than WelcomeManager's expiry, dropping
     * expired ones, and returns null when none is left. Example: with a 30000 ms expiry, an invite
     * stamped 30000 ms ago is dropped because the test is >=, while one stamped 29999 ms ago is
     * returned.
     */
    public RoomInviteMsgModel pollInvite() {
        RoomInviteMsgModel invite;
        while (!pendingInvites.isEmpty()) {
            invite = pendingInvites.poll();
            if (invite != null) {
                long now = System.currentTimeMillis();
                boolean expired = (now - invite.timestamp) >= WelcomeManager.getInstance().getInviteExpireMillis();
                if (!expired) {
                    return invite;
                }
            }
        }
        return null;
    }
}
