/*
 * Builds room chat messages and sends room notices. Local display messages are CRoomTextMessage
 * objects filled by one of their parse or build methods. IM messages are Tencent MessageInfo
 * wrappers around a TIMMessage, stamped with the device clock and marked as sent by self. Each
 * notice is a JSON envelope of the form {"data": {...}, "type": n}, sent through
 * RoomChatManager.sendSystemMessage with the same n as its argument. Fields about the current user
 * come from UserSession and UserInfoHolder, and the class keeps no state of its own.
 */
package com.dorbelia.gege.room.im;

import com.bx.core.user.UserInfoHolder;
import com.bx.core.user.UserSession;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.room.im.attachment.GlobalGiftAttachment;
import com.dorbelia.gege.room.im.attachment.RoomFollowAttachment;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.im.model.CRoomTextMessage;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间消息创建工厂
 */
public class RoomMessageFactory {

    /**
     * 创建邀请已发送的消息
     */
    public static CRoomTextMessage createInviteSentMessage() {
        CRoomTextMessage message = new CRoomTextMessage(2);
        message.parseInviteMsgSendOut();
        return message;
    }

    /**
     * 创建本地提示消息（不发送）
     */
    public static CRoomTextMessage createTipMessage(String text) {
        CRoomTextMessage message = new CRoomTextMessage(2);
        message.buildTipMsg(text);
        return message;
    }

    /**
     * 创建全站群聊礼物消息
     */
    public static CRoomTextMessage createGlobalGiftMessage(GlobalGiftAttachment attachment) {
        CRoomTextMessage message = new CRoomTextMessage(5, 10000);
        message.parseGlobalGiftMessage(attachment);
        return message;
    }

    /**
     * The custom element carries the bytes of data, and the same string is also kept as extra, so
     * readers of the MessageInfo get the text without decoding the element. data must be non-null,
     * since getBytes is called on it; on Android the bytes are UTF-8.
     */
    public static MessageInfo createCustomMessage(int msgType, String data) {
        MessageInfo info = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        message.addElement(elem);
        info.setSelf(true);
        info.setTIMMessage(message);
        info.setExtra(data);
        long time = System.currentTimeMillis();
        info.setMsgTime(time);
        info.setMsgType(msgType);
        return info;
    }

    /**
     * Same steps as createCustomMessage, with the type fixed at 1013.
     */
    public static MessageInfo createExtraMessage(String data) {
        MessageInfo info = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        message.addElement(elem);
        info.setSelf(true);
        info.setTIMMessage(message);
        info.setExtra(data);
        long time = System.currentTimeMillis();
        info.setMsgTime(time);
        info.setMsgType(1013);
        return info;
    }

    /**
     * Besides the text element, a user profile element from MessageInfoUtil is appended. The
     * sender is set to the logged-in IM user, which the custom builders above leave unset.
     */
    public static MessageInfo createTextMessage(String msg, int msgType) {
        MessageInfo info = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        message.addElement(elem);
        message.addElement(MessageInfoUtil.buildUserProfileElem(false));
        info.setExtra(msg);
        long time = System.currentTimeMillis();
        info.setMsgTime(time);
        info.setSelf(true);
        info.setTIMMessage(message);
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        info.setMsgType(msgType);
        return info;
    }

    /**
     * 发送常驻加入通知
     */
    public static String sendResidentJoin(boolean isResident, boolean isInvite) {
        // Returns only the inner data object as a string, not the envelope that was sent. If
        // building the JSON throws, the stack trace is printed and an empty string is returned.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject dataJson = new JSONObject();
            dataJson.put("userId", UserSession.getInstance().getUserId());
            dataJson.put("nickName", UserInfoHolder.getInstance().getNickName());
            dataJson.put("headImg", UserInfoHolder.getInstance().getHeadImg());
            dataJson.put("starLevel", UserInfoHolder.getInstance().getStarLevel());
            // Flags travel as numbers: isResident true and isInvite false give resident 1 and
            // isInvite 0.
            dataJson.put("resident", isResident ? 1 : 0);
            dataJson.put("isInvite", isInvite ? 1 : 0);
            jsonObject.put("data", dataJson);
            jsonObject.put("type", 1029);
            RoomChatManager.getInstance().sendSystemMessage(1029, jsonObject.toString());
            return dataJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 用户进房间通知
     */

    public static void sendUserEnterNotice(RoomUserOnLineModel onLineModel) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject dataJson = new JSONObject();
            // Identity fields come from the given model, not from the current session as in the
            // other notices.
            dataJson.put("userId", onLineModel.userId);
            dataJson.put("nickName", onLineModel.nickName);
            dataJson.put("headImg", onLineModel.headImg);
            jsonObject.put("data", dataJson);
            jsonObject.put("type", 1025);
            RoomChatManager.getInstance().sendSystemMessage(1025, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注朋友通知
     **/
    public static void sendFollowNotice(String followUserId, String followNickName) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject dataJson = new JSONObject();
            dataJson.put("userId", UserSession.getInstance().getUserId());
            dataJson.put("nickName", UserInfoHolder.getInstance().getNickName());
            dataJson.put("followUserId", followUserId);
            dataJson.put("followNickName", followNickName);
            jsonObject.put("data", dataJson);
            jsonObject.put("type", 1030);
            RoomChatManager.getInstance().sendSystemMessage(1030, jsonObject.toString());

            // After sending, the same data object is parsed into a RoomFollowAttachment and shown
            // locally. If parsing yields null, only the sent notice remains.
            RoomFollowAttachment followAttachment = JsonUtils.fromJson(dataJson.toString(), RoomFollowAttachment.class);
            if (followAttachment != null) {
                RoomChatManager.getInstance().showFollowMessage(followAttachment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建邀请用户上坐的消息
     */
    public static CRoomTextMessage createInviteUserMessage(String content) {
        // The inviter described in the message is the current user, gathered into a
        // RoomUserOnLineModel from the session.
        CRoomTextMessage message = new CRoomTextMessage(5, 10001);
        RoomUserOnLineModel infoModel = new RoomUserOnLineModel();
        infoModel.userId = UserSession.getInstance().getUserId();
        infoModel.headImg = UserInfoHolder.getInstance().getHeadImg();
        infoModel.nickName = UserInfoHolder.getInstance().getNickName();
        message.parseInviteUserMessage(infoModel, content);
        return message;
    }

    /**
     * 发自定义广播消息
     */
    public static void sendContentMessage(String content, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject();
            // The caller chooses the type, and the data holds only a content field. For type 7 and
            // content "hi", the payload is {"data":{"content":"hi"},"type":7}.
            dataJson.put("content", content);
            jsonObject.put("data", dataJson);
            jsonObject.put("type", type);
            RoomChatManager.getInstance().sendSystemMessage(type, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
