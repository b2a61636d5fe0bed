// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): builds kit messages from IM messages and the logged-in user's profile.
package com.tencent.qcloud.uikit.business.chat.model;

import com.bx.core.model.UserInfoModel;
import com.bx.core.user.UserInfoHolder;
import com.bx.core.user.UserSession;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageInfoUtil {
    private MessageInfoUtil() {
    }

    /** Null for a null message or one without elements. */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage msg, boolean isGroup) {
        if (msg == null || msg.getElementCount() == 0) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(msg);
        info.setMsgId(msg.getMsgId());
        info.setFromUser(msg.getSender());
        info.setSelf(msg.isSelf());
        info.setMsgTime(msg.timestamp() * 1000);
        info.setPeer(msg.getConversation() != null ? msg.getConversation().getPeer() : null);
        info.setGroup(isGroup);
        info.setRead(msg.isRead());
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        TIMElem elem = msg.getElement(0);
        switch (elem.getType()) {
            case Text:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(((TIMTextElem) elem).getText());
                break;
            case Custom:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                info.setExtra(new String(((TIMCustomElem) elem).getData()));
                break;
            case GroupTips:
                switch (((TIMGroupTipsElem) elem).getTipsType()) {
                    case Join:
                        info.setMsgType(MessageInfo.MSG_TYPE_GROUP_JOIN);
                        break;
                    case Quit:
                        info.setMsgType(MessageInfo.MSG_TYPE_GROUP_QUIT);
                        break;
                    default:
                        info.setMsgType(MessageInfo.MSG_TYPE_GROUP_KICK);
                        break;
                }
                break;
            default:
                return null;
        }
        return info;
    }

    /** A text message from the logged-in user, not yet sent. */
    public static MessageInfo buildTextMessage(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(message);
        info.setSelf(true);
        info.setRead(true);
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis());
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }

    /**
     * The logged-in user's id, nickname, avatar and levels under the field names of MessageUserInfo.
     * Every caller passes false; the flag changes nothing here.
     */
    public static JSONObject buildUserInfo(boolean flag) {
        UserInfoModel user = UserInfoHolder.getInstance().getUserInfo();
        JSONObject json = new JSONObject();
        try {
            json.put("sendUserId", UserSession.getInstance().getUserId());
            json.put("sendNickname", user.nickName);
            json.put("sendAvatar", user.headImg);
            json.put("wealthLevel", user.wealthLevel);
            json.put("djLevel", user.djLevel);
            json.put("starLevel", user.starLevel);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** A text element that carries buildUserInfo as JSON, added after the text of a message. */
    public static TIMElem buildUserProfileElem(boolean flag) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(buildUserInfo(flag).toString());
        return elem;
    }
}
