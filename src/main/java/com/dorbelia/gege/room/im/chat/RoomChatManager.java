/*
 * Connects the Tencent IM SDK to one chat room. It joins the room's group, decodes incoming
 * messages and forwards the results to a single RoomMessageListener, while keeping a local
 * online-user list and member count. enterGroup records the group, listener and conversation, may
 * quit a previous group, then joins and registers the singleton as message listener; exitRoom
 * undoes this through release. Incoming batches flow from onNewMessages to onMessage, which routes
 * group text and tips to handleMemberChange, room custom JSON to handleRoomCustom and one-to-one
 * custom JSON to handleC2CCustom. Outgoing text, system and group messages are sent on new threads
 * through the stored conversation.
 */
package com.dorbelia.gege.room.im.chat;

import android.text.TextUtils;

import com.bx.core.user.UserSession;
import com.bx.infrastructure.common.log.AppLog;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.manager.WelcomeManager;
import com.dorbelia.gege.model.room.OnlineListModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.model.room.robmic.RobMicProcessModel;
import com.dorbelia.gege.model.room.robmic.RobMicRankListModel;
import com.dorbelia.gege.payload.holder.RoomNoticeEvent;
import com.dorbelia.gege.payload.holder.RoomRefreshEvent;
import com.dorbelia.gege.room.im.RoomMessageFactory;
import com.dorbelia.gege.room.im.attachment.CustomTextAttachment;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.attachment.GlobalGiftAttachment;
import com.dorbelia.gege.room.im.attachment.ImSongSelectAttachment;
import com.dorbelia.gege.room.im.attachment.InviteAttachment;
import com.dorbelia.gege.room.im.attachment.LevelUpgradeAttachment;
import com.dorbelia.gege.room.im.attachment.LoveNumberChangeAttachment;
import com.dorbelia.gege.room.im.attachment.MicStateAttachment;
import com.dorbelia.gege.room.im.attachment.MusicPositionAttachment;
import com.dorbelia.gege.room.im.attachment.OnMicAttachment;
import com.dorbelia.gege.room.im.attachment.ResidentApplyAttachment;
import com.dorbelia.gege.room.im.attachment.RobHeartUpdateAttachment;
import com.dorbelia.gege.room.im.attachment.RoomFollowAttachment;
import com.dorbelia.gege.room.im.attachment.RoomUpdateAttachment;
import com.dorbelia.gege.room.im.attachment.UserJoinRoomAttachment;
import com.dorbelia.gege.room.im.listener.RoomMessageListener;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;
import com.dorbelia.gege.room.state.RoomHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.log.QLog;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.business.chat.model.MessageUserInfo;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.operation.message.UIKitRequest;
import com.tencent.qcloud.uikit.operation.message.UIKitRequestDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间内聊天管理器
 */
public class RoomChatManager implements TIMMessageListener {

    /**
     * Static, so the current group id is shared through the single instance; set by enterGroup,
     * cleared by release, used to filter incoming group messages and as the peer of every outgoing
     * message built here.
     */
    private static String groupId;
    private static final String TAG = "a";
    /**
     * Created eagerly; this same instance is the one added to and removed from TIMManager as
     * message listener.
     */
    private static RoomChatManager instance = new RoomChatManager();
    /**
     * Receiver of all decoded room events; null before enterGroup and after release, and several
     * handlers return early when it is null.
     */
    private RoomMessageListener callback;
    /**
     * Ordered list handed to the UI: rebuilt by buildUserList and buildOnlineList, grown by
     * onUserJoin, shrunk by handleMemberChange, and replaced by reference in setOnlineUsers.
     */
    private List<RoomUserOnLineModel> onlineUsers = new ArrayList<>();
    /**
     * True while a sendGroupMessage call waits for the SDK result; further sendGroupMessage calls
     * are dropped until onError or onSent clears it.
     */
    private boolean sending;
    /**
     * Head count passed to onOnlineUsersUpdated; set by buildOnlineList and setOnlineUsers, raised
     * on joins and lowered per removed member, so it need not equal onlineUsers.size().
     */
    private int memberCount;
    /**
     * Group conversation for groupId, fetched in enterGroup; every send method returns without
     * sending while it is null.
     */
    private TIMConversation conversation;
    /**
     * Passed with enterFlag to RoomMessageFactory.sendResidentJoin after a successful join, so
     * setJoinFlag has to run before that join completes to have any effect.
     */
    private boolean joinFlag;
    private boolean enterFlag;

    public static RoomChatManager getInstance() {
        return instance;
    }

    /**
     * status 不为 -1 的用户在前，为 -1 的用户在后，并在两组之间增加分割线标记
     */
    private List<RoomUserOnLineModel> buildUserList(List<RoomUserOnLineModel> list) {
        // The input is split into local lists before onlineUsers is cleared; callers pass
        // onlineUsers itself, so clearing first would empty the input. Example: [A status 0, B
        // status -1, C status 2] becomes [A, C, B] with B flagged as divider. Every divider flag
        // is reset first so an old one does not linger.
        List<RoomUserOnLineModel> online = new ArrayList<>();
        List<RoomUserOnLineModel> offline = new ArrayList<>();
        for (RoomUserOnLineModel model : list) {
            model.isDivider = false;
            if (model.status == -1) {
                offline.add(model);
            } else {
                online.add(model);
            }
        }
        onlineUsers.clear();
        onlineUsers.addAll(online);
        // The divider goes on the first -1 user only when both groups are non-empty; a list made
        // only of -1 users gets no divider.
        if (!CollectionUtils.isNullOrEmpty(offline)) {
            if (!CollectionUtils.isNullOrEmpty(online)) {
                offline.get(0).isDivider = true;
            }
            onlineUsers.addAll(offline);
        }

        // Returns the field itself, so callers receive the live list, not a snapshot.
        return onlineUsers;
    }

    private void showGiftMessage(GiftAttachment attachment) {
        // The text line is skipped when either side of the gift is missing; handleRoomCustom has
        // already passed the gift to onGiftReceived by then.
        if (attachment.getFromUser() == null || attachment.getToUser() == null) {
            return;
        }

        CRoomTextMessage message = new CRoomTextMessage(2);
        message.parseGiftMessage(attachment);
        callback.onTextMessageReceived(message);
    }

    private void showResidentApply(ResidentApplyAttachment attachment, boolean showPanel) {
        if (callback == null) {
            return;
        }

        CRoomTextMessage message = new CRoomTextMessage(2);
        // showPanel is true for payload type 1027 and false for 1031.
        message.parseResidentMsg(attachment, showPanel);
        callback.onTextMessageReceived(message);
    }

    /**
     * Builds a user model from the join payload, posts a join line only for users with a nickname,
     * and puts the user at the head of onlineUsers when not already listed.
     */
    private void onUserJoin(UserJoinRoomAttachment attachment) {
        if (callback == null) {
            return;
        }

        CRoomTextMessage message = new CRoomTextMessage(3);
        RoomUserOnLineModel userOnLineModel = new RoomUserOnLineModel();
        userOnLineModel.userId = attachment.userId;
        userOnLineModel.headImg = attachment.headImg;
        userOnLineModel.nickName = attachment.nickName;
        userOnLineModel.starLevel = attachment.starLevel;
        if (!TextUtils.isEmpty(userOnLineModel.nickName)) {//不显示空昵称的系统消息
            message.parseMemberInMessage(userOnLineModel, attachment.resident, attachment.isInvite);
            callback.onTextMessageReceived(message);
        }

        //由于有分割线的存在，因此需重新排列用户
        if (!onlineUsers.contains(userOnLineModel)) {
            // Reached only when contains, which goes through RoomUserOnLineModel's equals, finds
            // no match. In a room RoomHelper reports as a listen room the list is re-partitioned
            // by status so the divider stays correct; otherwise the new user simply stays at index
            // 0.
            if (RoomHelper.isListenRoom()) {
                onlineUsers.add(0, userOnLineModel);
                buildUserList(onlineUsers);
            } else {
                onlineUsers.add(0, userOnLineModel);
            }

            // The count rises only for users newly added to the list, so a repeated join that
            // equals finds does not inflate it.
            memberCount++;            //房间总人数
            callback.onOnlineUsersUpdated(onlineUsers, memberCount);
        }
    }

    private void dispatchGroupMessage(TIMConversation c, TIMMessage msg) {
        // With no group entered every group message is dropped, and only messages whose
        // conversation peer equals groupId go on.
        if (c == null || c.getPeer() == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        String cid = c.getPeer();
        if (!TextUtils.equals(cid, groupId)) {
            return;
        }
        handleMemberChange(msg);
    }

    /**
     * Payload is a JSON object with an int "type" and, for some types, a "data" string holding the
     * attachment JSON. A payload without "type" is ignored, unknown types fall through, and a
     * missing "data" or malformed JSON raises JSONException, which is printed and swallowed.
     */
    private void handleC2CCustom(TIMElem elem) {
        TIMCustomElem customElem = (TIMCustomElem) elem;

        try {
            JSONObject custom = new JSONObject(new String(customElem.getData()));
            if (!custom.has("type")) {
                return;
            }

            int type = custom.getInt("type");//自定义消息类型
            if (type == 1000) {//预约上麦
                OnMicAttachment micAttachment = JsonUtils.fromJson(custom.getString("data"), OnMicAttachment.class);
                if (micAttachment != null) {
                    callback.onMicOccupied(micAttachment);
                }
            } else if (type == 1002) {
                callback.onRoomJoined();
            } else if (type == 1004) { //等级升级后更新
                LevelUpgradeAttachment levelUpgradeAttachment = JsonUtils.fromJson(custom.getString("data"), LevelUpgradeAttachment.class);
                if (levelUpgradeAttachment != null) {
                    callback.onLevelUpgraded(levelUpgradeAttachment);
                }
            } else if (type == 1011) {
                callback.onRoomLeft();
            } else if (type == 1016) {
                // The type code itself is passed on, so the listener tells 1016 from 1017 by this
                // value alone.
                callback.onOnlineCountChanged(1016);
            } else if (type == 1017) {
                callback.onOnlineCountChanged(1017);
            } else if (type == 1020) {
                callback.onRoomReset();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleMemberChange(TIMMessage message) {
        // Branches on the converted message type: 0 is shown as a user text line, 259 is ignored,
        // and 260 or 261 remove members from onlineUsers.
        MessageInfo msg = MessageInfoUtil.TIMMessage2MessageInfo(message, true);//将消息转化为message
        if (msg == null) {
            return;
        }
        msg.setRead(true);
        if (msg.getMsgType() == 0) {
            showTextWithUser(msg.getTIMMessage());
        } else if (msg.getMsgType() == 259) {
        } else if (msg.getMsgType() == 260 ||
                msg.getMsgType() == 261) {
            // In this branch every element is cast to TIMGroupTipsElem, and each element triggers
            // its own onOnlineUsersUpdated call.
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMGroupTipsElem groupTipsElem = (TIMGroupTipsElem) message.getElement(i);
                Map<String, TIMGroupMemberInfo> changedMembers = groupTipsElem.getChangedGroupMemberInfo();
                // Members are matched by user id; at most one entry per id is removed and
                // memberCount drops only for ids actually found. Example: count 10, changed ids u1
                // and u2, only u1 listed, so u1 is removed and the count becomes 9.
                if (changedMembers.size() > 0) {
                    for (String key : changedMembers.keySet()) {
                        for (int n = 0; n < onlineUsers.size(); n++) {
                            if (TextUtils.equals(onlineUsers.get(n).userId, key)) {
                                onlineUsers.remove(n);
                                memberCount--;
                                break;
                            }
                        }
                    }
                } else {
                    // When the element lists no changed members, the operator member is removed
                    // instead.
                    TIMGroupMemberInfo changedMember = groupTipsElem.getOpGroupMemberInfo();
                    for (int m = 0; m < onlineUsers.size(); m++) {
                        if (TextUtils.equals(onlineUsers.get(m).userId, changedMember.getUser())) {
                            onlineUsers.remove(m);
                            memberCount--;
                            break;
                        }
                    }
                }
                // buildUserList restores status order and the divider after the removals.
                callback.onOnlineUsersUpdated(buildUserList(onlineUsers), memberCount);
            }
        }
    }

    /**
     * Same JSON shape as the one-to-one payload; reached for the current group and for any group
     * WelcomeManager reports as global. Each known type parses "data" into its model and forwards
     * it, dropping null parse results.
     */
    private void handleRoomCustom(TIMElem elem) {
        TIMCustomElem customElem = (TIMCustomElem) elem;//自定义消息
        try {
            JSONObject custom = new JSONObject(new String(customElem.getData()));
            if (!custom.has("type")) {
                return;
            }

            int type = custom.getInt("type");//房间消息
            if (type == 1003) {//礼物
                GiftAttachment giftAttachment = JsonUtils.fromJson(custom.getString("data"), GiftAttachment.class);
                if (giftAttachment != null) {
                    // A gift goes both to the listener and into the chat as a text line.
                    callback.onGiftReceived(giftAttachment);
                    showGiftMessage(giftAttachment);
                }
            } else if (type == 1009) {//切换歌曲
                ImSongSelectAttachment changeModel = JsonUtils.fromJson(custom.getString("data"), ImSongSelectAttachment.class);
                if (changeModel != null) {
                    // A song change that carries no music is ignored.
                    if (changeModel.getMusic() != null) {
                        callback.onSongChanged(changeModel.getMusic());
                    }
                }
            } else if (type == 1006) {
                RoomDetailModel detailModel = JsonUtils.fromJson(custom.getString("data"), RoomDetailModel.class);
                if (detailModel != null) {
                    callback.onRoomDetailUpdated(detailModel);
                }
            } else if (type == 1008) {//房间爱心值变化
                LoveNumberChangeAttachment loveNumberChangeAttachment = JsonUtils.fromJson(custom.getString("data"),
                        LoveNumberChangeAttachment.class);
                if (loveNumberChangeAttachment != null) {
                    callback.onLoveNumberChanged(loveNumberChangeAttachment);
                }
            } else if (type == 1012) {
                MusicPositionAttachment attachment = JsonUtils.fromJson(custom.getString("data"), MusicPositionAttachment.class);
                if (attachment != null) {
                    // Positions above 2000 are passed on 1000 lower, others unchanged. Example:
                    // 2500 becomes 1500, 2000 stays 2000, 2001 becomes 1001.
                    if (attachment.currentPlayTime > 2000) {
                        callback.onCustomMessageReceived(attachment.sequenceId, attachment.currentPlayTime - 1000, attachment.lrcUrl);
                    } else {
                        callback.onCustomMessageReceived(attachment.sequenceId, attachment.currentPlayTime, attachment.lrcUrl);
                    }
                }
            } else if (type == 1010) {
                // Type 1010 reads no data; it only notifies the listener.
                callback.onRoomClosed();
            } else if (type == 1013) {
                CustomTextAttachment customTextAttachment = JsonUtils.fromJson(custom.getString("data"), CustomTextAttachment.class);
                if (customTextAttachment != null) {
                    showTipMessage(customTextAttachment);
                }
            } else if (type == 1014) {
                RoomUpdateAttachment updateAttachment = JsonUtils.fromJson(custom.getString("data"), RoomUpdateAttachment.class);
                if (updateAttachment != null) {
                    callback.onRoomUpdated(updateAttachment);
                }
            } else if (type == 1034) {
                RoomUpdateAttachment updateAttachment = JsonUtils.fromJson(custom.getString("data"), RoomUpdateAttachment.class);
                if (updateAttachment != null) {
                    callback.onRoomInfoChanged(updateAttachment);
                }
            } else if (type == 1018) {
                // Types 1018 and 1021 bypass the listener and are posted as events through
                // EventPoster.
                EventPoster.post(new RoomNoticeEvent());
            } else if (type == 1021) {
                EventPoster.post(new RoomRefreshEvent());
            } else if (type == 1015) {
                // The server list replaces onlineUsers, and getOnLineNum is both stored as
                // memberCount and passed as the count.
                OnlineListModel onlineList = JsonUtils.fromJson(custom.getString("data"), OnlineListModel.class);
                System.out.print("online == " + custom.getString("data"));
                if (onlineList != null) {
                    callback.onOnlineUsersUpdated(
                            buildOnlineList(onlineList, onlineList.getOnLineNum()),
                            onlineList.getOnLineNum());
                }
            } else if (type == 1023) {
                InviteAttachment inviteAttachment = JsonUtils.fromJson(custom.getString("data"), InviteAttachment.class);
                // Only the invited user, as checked by UserSession, reacts to this payload.
                if (inviteAttachment != null && UserSession.isCurrentUser(inviteAttachment.toUid)) {
                    callback.onRoomError();
                }
            } else if (type == 1024) {
                MicStateAttachment micState = JsonUtils.fromJson(custom.getString("data"), MicStateAttachment.class);
                // Mic changes without a target user id are ignored.
                if (micState != null && !TextUtils.isEmpty(micState.toUid)) { //麦位变化
                    callback.onMicStateChanged(micState);
                }
            } else if (type == 1025) {
                RoomUserOnLineModel userOnLineModel = JsonUtils.fromJson(custom.getString("data"), RoomUserOnLineModel.class);
                if (userOnLineModel == null) {
                    return;
                }
                // Announces the member as text only, without touching onlineUsers or memberCount,
                // unlike type 1029.
                CRoomTextMessage message = new CRoomTextMessage(3);
                message.parseMemberInMessage(userOnLineModel, 0, 0);
                callback.onTextMessageReceived(message);
            } else if (type == 1028) {
                GlobalGiftAttachment globalAttachment = JsonUtils.fromJson(custom.getString("data"), GlobalGiftAttachment.class);
                if (globalAttachment == null) {
                    return;
                }
                // Shown only when the payload's roomId differs from the current room id.
                if (globalAttachment.roomId != RoomHelper.getRoomId()) {//全局礼物不在当前房间中显示
                    callback.onTextMessageReceived(RoomMessageFactory.createGlobalGiftMessage(globalAttachment));
                }
            } else if (type == 1019) {
                CRoomTextMessage message = JsonUtils.fromJson(custom.getString("data"), CRoomTextMessage.class);
                if (message == null) {
                    return;
                }
                // The payload is already a full message; only its type is overwritten with 4.
                message.setMsgType(4);
                callback.onTextMessageReceived(message);
            } else if (type == 1029) {//新用户进入房间后将预置消息发送出来
                UserJoinRoomAttachment userJoinRoomAttachment = JsonUtils.fromJson(custom.getString("data"),
                        UserJoinRoomAttachment.class);
                if (userJoinRoomAttachment != null) {
                    // Type 1029 takes the same onUserJoin path as the local join line posted after
                    // applyJoinGroup succeeds.
                    onUserJoin(userJoinRoomAttachment);
                }
            } else if (type == 1030) {//有人关注房间
                RoomFollowAttachment followAttachment = JsonUtils.fromJson(custom.getString("data"), RoomFollowAttachment.class);
                if (followAttachment != null) {
                    showFollowMessage(followAttachment);
                }
            } else if (type == 1027) {
                ResidentApplyAttachment applyAttachment = JsonUtils.fromJson(custom.getString("data"), ResidentApplyAttachment.class);
                if (applyAttachment != null) {
                    // The applicant count reaches the listener only when RoomHelper.isSelfRoomUser
                    // is true, while the text line with panel is shown to everyone.
                    if (RoomHelper.isSelfRoomUser()) {
                        callback.onStatusChanged(applyAttachment.newApplyCount);
                    }
                    showResidentApply(applyAttachment, true);
                }
            } else if (type == 1031) {
                ResidentApplyAttachment applyAttachment = JsonUtils.fromJson(custom.getString("data"), ResidentApplyAttachment.class);
                if (applyAttachment != null) {
                    showResidentApply(applyAttachment, false);
                }
            } else if (type == 1032) {
                RobMicProcessModel model = JsonUtils.fromJson(custom.getString("data"), RobMicProcessModel.class);
                if (model != null) {
                    callback.onRobMicProgress(model);
                }
            } else if (type == 1033) {
                RobMicRankListModel rankListModel = JsonUtils.fromJson(custom.getString("data"), RobMicRankListModel.class);
                if (rankListModel != null) {
                    callback.onRobMicRankUpdated(rankListModel);
                }
            } else if (type == 1035) {//系统消息
                CustomTextAttachment customTextAttachment = JsonUtils.fromJson(custom.getString("data"), CustomTextAttachment.class);
                if (customTextAttachment == null) {
                    return;
                }
                // Uses the payload content alone, unlike type 1013, which goes through
                // showTipMessage and prefixes the nickname.
                CRoomTextMessage message = new CRoomTextMessage(2);
                message.setMsgContent(customTextAttachment.getContent());
                callback.onTextMessageReceived(message);
            } else if (type == 1036) {//抢加成更新
                RobHeartUpdateAttachment heartUpdateAttachment = JsonUtils.fromJson(custom.getString("data"), RobHeartUpdateAttachment.class);
                if (heartUpdateAttachment != null) {
                    callback.onRobHeartUpdated(heartUpdateAttachment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showTextWithUser(TIMMessage msg) {
        // Expects two elements: element 0's text is the content and element 1's text is
        // MessageUserInfo JSON. With fewer than two nothing is shown; a non-text element leaves
        // that part unset.
        if (msg.getElementCount() < 2) {
            return;
        }
        CRoomTextMessage message = new CRoomTextMessage(0);
        if (msg.getElement(0) instanceof TIMTextElem) {
            message.setMsgContent(((TIMTextElem) msg.getElement(0)).getText());
        }
        if (msg.getElement(1) instanceof TIMTextElem) {
            message.setUserInfo(JsonUtils.fromJson(((TIMTextElem) msg.getElement(1)).getText(), MessageUserInfo.class));
        }
        if (callback != null) {
            callback.onTextMessageReceived(message);
        }
    }

    private void release() {
        // Resets room state so a later enterGroup starts fresh, and nulls callback so
        // onNewMessages ignores any late batch; memberCount and sending are left as they are.
        onlineUsers.clear();
        TIMManager.getInstance().removeMessageListener(instance);
        this.callback = null;
        this.groupId = null;
        this.conversation = null;
        this.enterFlag = false;
        this.joinFlag = false;
    }

    private void quitOldGroup(String groupId) {
        // Whether quitting succeeds or fails, joinGroup runs, so a failed quit does not block
        // entering the new group.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onSuccess() {
                joinGroup();
            }

            @Override
            public void onError(int i, String s) {
                AppLog.error(TAG, "quiteGroup failed, code: " + i + "|desc: " + s);
                joinGroup();
            }
        });
    }

    private void joinGroup() {
        // The room owner only registers the listener; others apply to join, and the listener is
        // registered on error too, so messages still arrive after a failed application, but the
        // local join line appears only on success.
        if (RoomHelper.isSelfRoomUser()) { //房间拥有者直接加载消息
            TIMManager.getInstance().addMessageListener(instance);
        } else {
            TIMGroupManager.getInstance().applyJoinGroup(groupId, "some reason", new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    AppLog.error(TAG, "applyJoinGroup err code = " + i + ", desc = " + s);
                    TIMManager.getInstance().addMessageListener(instance);
                }

                @Override
                public void onSuccess() {
                    AppLog.info(TAG, "applyJoinGroup success");
                    // 申请加入成功后，才添加消息接收器
                    TIMManager.getInstance().addMessageListener(instance);
                    // If the string result is non-empty and a callback is still set, it is parsed
                    // as a join payload and fed to onUserJoin, which shows the line locally and
                    // updates the user list.
                    String msg = RoomMessageFactory.sendResidentJoin(enterFlag, joinFlag);
                    if (callback != null && !TextUtils.isEmpty(msg)) {
                        UserJoinRoomAttachment joinRoomAttachment = JsonUtils.fromJson(msg, UserJoinRoomAttachment.class);
                        if (joinRoomAttachment != null) {
                            onUserJoin(joinRoomAttachment);
                        }
                    }
                }
            });
        }
    }

    private void quitGroupSilently() {
        // Quit without follow-up; a failure is only logged.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
                AppLog.error(TAG, "quiteGroup failed, code: " + i + "|desc: " + s);
            }
        });
    }

    /**
     * Replaces onlineUsers from a server snapshot: on-mic users first, then the remaining users,
     * the first of which is flagged divider. Example: mic [A], users [A, B, C] gives [A, B
     * divider, C]; users [A] alone gives [A] with no divider. With no mic list the user list is
     * copied without a divider. Users found on the mic are removed through the list getUserList
     * returns.
     */
    public List<RoomUserOnLineModel> buildOnlineList(OnlineListModel onlineList, int memberCount) {
        onlineUsers.clear();

        this.memberCount = memberCount;
        if (CollectionUtils.isNullOrEmpty(onlineList.getOnMicList())) {
            if (!CollectionUtils.isNullOrEmpty(onlineList.getUserList())) {
                onlineUsers.addAll(onlineList.getUserList());
            }
        } else {
            //需要对用户列表进行筛选，已经在麦位上的就不用在现有用户中显示了
            List<RoomUserOnLineModel> allUserList = onlineList.getUserList();
            if (!CollectionUtils.isNullOrEmpty(allUserList)) {
                List<RoomUserOnLineModel> onMicList = onlineList.getOnMicList();
                Iterator<RoomUserOnLineModel> allUserIterator = allUserList.iterator();
                while (allUserIterator.hasNext()) {
                    RoomUserOnLineModel onLineModel = allUserIterator.next();
                    for (RoomUserOnLineModel onMicModel : onMicList) {
                        if (TextUtils.equals(onLineModel.userId, onMicModel.userId)) {
                            allUserIterator.remove();
                        }
                    }
                }
                //将麦位上的用户加到onlineUsers中，然后把已在麦位列表的用户在用户列表过滤后加进去
                onlineUsers.addAll(onMicList);
                if (!CollectionUtils.isNullOrEmpty(allUserList)) {
                    allUserList.get(0).isDivider = true;
                    onlineUsers.addAll(allUserList);
                }
            } else {
                onlineUsers.addAll(onlineList.getOnMicList());
            }
        }

        return onlineUsers;
    }

    /**
     * Builds a custom message through RoomMessageFactory and returns without sending when no
     * conversation exists; it does not use the sending flag, so it can overlap with
     * sendGroupMessage.
     */
    public void sendSystemMessage(int type, String message) {
        final MessageInfo info = RoomMessageFactory.createCustomMessage(type, message);
        if (conversation == null) {
            return;
        }

        info.setPeer(groupId);
        info.setRead(true);
        info.setGroup(true);
        info.setFromUser(TIMManager.getInstance().getLoginUser());

        // The send runs on a new thread and both its success and failure are ignored.
        new Thread() {
            @Override
            public void run() {
                conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack() {
                        public void onSent(TIMMessage msg) {
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess(Object o) {
                            onSent((TIMMessage)o);
                        }
                    });
            }
        }.start();
    }

    public void showTipMessage(CustomTextAttachment customTextAttachment) {
        CRoomTextMessage message = new CRoomTextMessage(2);
        // The tip text is the nickname, a full-width colon, then the content.
        message.buildTipMsg(customTextAttachment.getNickName() + "：" + customTextAttachment.getContent());
        callback.onTextMessageReceived(message);
    }

    public void showFollowMessage(RoomFollowAttachment followAttachment) {
        if (callback == null) {
            return;
        }
        CRoomTextMessage message = new CRoomTextMessage(2);
        message.parseFollowMsg(followAttachment);
        callback.onTextMessageReceived(message);
    }

    //成功的消息发送和接收回来
    public void onMessage(TIMMessage msg, TIMConversation conv) {
        // Only the first element decides routing; empty messages, a null or Invalid first element,
        // and messages without a conversation are dropped.
        if (msg.getElementCount() <= 0) {
            return;
        }
        TIMElem elem = msg.getElement(0);       //获取消息的内容元素
        if (elem == null) {
            QLog.e("MessageInfoUtil", "msg found null elem");
            return;
        }
        TIMElemType elemType = elem.getType();  //获取元素的类型
        if (elemType == TIMElemType.Invalid) {
            QLog.e("MessageInfoUtil", "invalid");
            return;
        }

        if (conv == null) {
            return;
        }

        if (conv.getType() == TIMConversationType.Group) {//群消息
            if (elemType == TIMElemType.Text || elemType == TIMElemType.GroupTips) {//文字 或者群提示消息
                dispatchGroupMessage(conv, msg);
            } else if (elemType == TIMElemType.Custom) {//自定义消息
                // Custom messages from other groups are ignored unless WelcomeManager reports that
                // group as global.
                if (WelcomeManager.getInstance().isGlobalGroup(conv.getPeer()) || TextUtils.equals(conv.getPeer(), groupId)) {
                    handleRoomCustom(elem);
                }
            }
        } else if (conv.getType() == TIMConversationType.C2C) {
            // In one-to-one conversations only custom payloads are handled; other element types
            // are ignored.
            if (elem.getType() == TIMElemType.Custom) {
                handleC2CCustom(elem);
            }
        }
    }

    public synchronized void sendGroupMessage(final MessageInfo info, final IUIKitCallBack uiCallback) {
        // synchronized together with the sending flag allows one outstanding send; a call made
        // during a send or before enterGroup returns silently without calling uiCallback.
        if (sending || conversation == null) {
            return;
        }
        sending = true;
        info.setPeer(groupId);
        info.setSelf(true);         //是自己发的消息
        info.setRead(true);
        info.setGroup(true);        //群组消息或者群系统消息
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        // The flag is cleared later from the SDK callback, outside this lock.
        new Thread() {
            @Override
            public void run() {
                conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {                //发送消息失败
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        //错误码 code 含义请参见错误码表
                        QLog.i(TAG, "sendGroupMessage fail:" + code + "=" + desc);
                        sending = false;
                        if (uiCallback != null) {
                            uiCallback.onError(TAG, code, desc);
                        }
                        // info ends with status 3 after failure or 2 after success; uiCallback
                        // hears only about errors.
                        info.setStatus(3);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onSent((TIMMessage) o);
                    }

                    public void onSent(TIMMessage message) {        //发送消息成功
                        QLog.i(TAG, "sendGroupMessage onSuccess");
                        sending = false;
                        info.setStatus(2);
                        info.setMsgId(message.getMsgId());
                        // The sent message is echoed into the chat through showTextWithUser, so it
                        // must use the two-element text layout to appear.
                        showTextWithUser(message);
                    }
                });
            }
        }.start();
    }

    public void deleteGroup(String groupId) {
        // Both outcomes of the deletion are ignored.
        TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {//回调接口
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void createGroup(String groupName, final IUIKitCallBack uiCallback) {
        // Creates a "Public" group that anyone may join; uiCallback must not be null because both
        // outcomes call it, and success passes the new group id.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("Public", groupName);//创建群组参数
        param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);//表示加群无需审批
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                uiCallback.onError(TAG, code, desc);
                QLog.e(TAG, "createGroup failed, code: " + code + "|desc: " + desc);
            }

            @Override
            public void onSuccess(String o) {
                onCreated(o);
            }

            public void onCreated(String groupId) {
                uiCallback.onSuccess(groupId);
            }
        });
    }

    public void enterGroup(String newGroupId, String oldGroupId, boolean enterFlag, RoomMessageListener listener) {
        // Fields are set before joining so joinGroup and later callbacks see the new group and
        // listener. Example: old "g1", new "g2" quits g1 and then joins g2; an empty or equal old
        // id joins directly.
        groupId = newGroupId;
        this.callback = listener;
        this.enterFlag = enterFlag;
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);

        if (!TextUtils.isEmpty(oldGroupId) && !TextUtils.equals(newGroupId, oldGroupId)) {
            quitOldGroup(oldGroupId);
        } else {
            joinGroup();
        }
    }

    public void setOnlineUsers(List<RoomUserOnLineModel> list, int memberCount) {
        // Keeps the given list itself, so later joins and removals here change the caller's list.
        onlineUsers = list;
        this.memberCount = memberCount;
    }

    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
    }

    public void exitRoom() {
        // Owners of a non-match room stay in the group; everyone else quits it.
        if (RoomHelper.isMatchRoom() || !RoomHelper.isSelfRoomUser()) {
            quitGroupSilently();
        }
        UIKitRequest request = new UIKitRequest();
        request.setModel("model_session");
        request.setAction("delete");
        request.setRequest(groupId);
        // The delete request uses groupId, so it has to be sent before release clears that field.
        UIKitRequestDispatcher.getInstance().dispatchRequest(request);
        release();
    }

    public void sendTextMessage(String text) {
        // Like sendSystemMessage, but on success the sent message is fed back into onMessage,
        // taking the same route as received group text.
        final MessageInfo info = RoomMessageFactory.createTextMessage(text, 0);
        if (conversation == null) {
            return;
        }

        info.setPeer(groupId);
        info.setRead(true);
        info.setGroup(true);
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        new Thread() {
            @Override
            public void run() {
                conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack() {
                    public void onSent(TIMMessage msg) {
                        onMessage(msg, msg.getConversation());
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onSent((TIMMessage)o);
                    }
                });
            }
        }.start();
    }

    public boolean containsUser(String uid) {
        // Matches by user id across the whole list, whatever each entry's status.
        if (!CollectionUtils.isNullOrEmpty(onlineUsers)) {
            for (RoomUserOnLineModel userOnLineModel : onlineUsers) {
                if (TextUtils.equals(uid, userOnLineModel.userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isUserOnMic(String uid) {
        if (onlineUsers != null) {
            for (RoomUserOnLineModel userOnLineModel : onlineUsers) {
                // Only entries whose status is not -1 count, the same test buildUserList uses to
                // place users in front of the divider.
                if (userOnLineModel.status != -1 &&
                        TextUtils.equals(userOnLineModel.userId, uid)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // After release the callback is null, so a batch arriving then is not processed; otherwise
        // each message in the batch is routed through onMessage.
        if (callback == null) {
            return false;
        }
        for (TIMMessage msg : msgs) {
            onMessage(msg, msg.getConversation());
        }

        //返回true后，SDK将不再抛出该消息给上层，需要SDK调用TIMManager.getInstance().getConversation(msg.getConversation().getType(), msg.getConversation().getPeer()).setReadMessage(msg, null);手动设置这条消息已读
        return false;
    }

}
