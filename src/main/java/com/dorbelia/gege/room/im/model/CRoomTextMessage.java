/*
 * Room chat message whose item type is the msgType given at construction or later set, so one
 * class backs several row kinds. The parse and build methods turn an online-user model or an
 * attachment into a colored SpannableStringBuilder stored as spanMsgContent, and most of them also
 * record a MessageUserInfo for the avatar and sender checks. Plain text or an image address
 * travels in msgContent instead. The provider classes read spanMsgContent, msgContent, userInfo
 * and btnTextType when binding rows.
 */
package com.dorbelia.gege.room.im.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bx.core.user.UserInfoHolder;
import com.bx.core.user.UserSession;
import com.bx.infrastructure.common.utils.JsonUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.util.SpanUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomUserOnLineModel;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.attachment.GlobalGiftAttachment;
import com.dorbelia.gege.room.im.attachment.ResidentApplyAttachment;
import com.dorbelia.gege.room.im.attachment.RoomFollowAttachment;
import com.dorbelia.gege.room.state.RoomHelper;
import com.tencent.qcloud.uikit.business.chat.model.MessageUserInfo;

public class CRoomTextMessage extends CRoomMessage {

    /**
     * 消息类型
     */
    private int msgType = CRoomMsgType.TEXT;
    /**
     * 消息内容
     */
    private String msgContent;
    /**
     * 带Span的消息内容
     */
    protected SpannableStringBuilder spanMsgContent;
    /***
     * 发送用户信息
     */
    private MessageUserInfo userInfo;

    /**
     * Holds a CRoomMsgType sub type (10000 or 10001) that OneBtnMsgProvider turns into a button
     * label; it stays 0 with the one-argument constructor.
     */
    private int btnTextType;

    /**
     * JSON form of a global gift attachment, set only by parseGlobalGiftMessage and null
     * otherwise.
     */
    private String attachment;

    public CRoomTextMessage(int msgType) {
        this.msgType = msgType;
    }

    public CRoomTextMessage(int msgType, int btnTextType) {
        this.msgType = msgType;
        this.btnTextType = btnTextType;
    }

    @Override
    public int getItemType() {
        return msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public SpannableStringBuilder getSpanMsgContent() {
        return spanMsgContent;
    }

    public void setSpanMsgContent(SpannableStringBuilder spanMsgContent) {
        this.spanMsgContent = spanMsgContent;
    }

    public MessageUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MessageUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getBtnTextType() {
        return btnTextType;
    }

    public void setBtnTextType(int btnTextType) {
        this.btnTextType = btnTextType;
    }

    // ========================================构造消息======================================================

    /**
     * 构造新人进房间消息
     */
    public void parseMemberInMessage(RoomUserOnLineModel model, int msgType, int inviteState) {
        int white = ResourceUtils.getColor(R.color.color_FFFFFF);
        int gray = ResourceUtils.getColor(R.color.white_60);
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.setDefaultColor(0xFFFFFFFF);
        // With an empty nickname nothing is appended, so the span is empty, but the user info
        // below is still set.
        if (!TextUtils.isEmpty(model.nickName)) {
            // The msgType parameter shadows the field. When it is 1 the item type switches to
            // RESIDENT_MEMBER_IN and the whole line is white. For example, a KTV room with
            // starLevel 2 gives the resident singer label, then the nickname, then the arrival
            // suffix.
            if (msgType == 1) {
                setMsgType(CRoomMsgType.RESIDENT_MEMBER_IN);
                String streamStr;
                if (RoomHelper.isKtvOrPrivateKtv() && model.starLevel > 0) {
                    streamStr = "驻场歌手 ";
                } else {
                    streamStr = "驻场成员 ";
                }
                spanUtils.append(streamStr + model.nickName + " 来了").setForegroundColor(white);
            } else {
                // Otherwise the item type stays as constructed. An inviteState of 1 appends the
                // accepted-invite suffix; any other value appends the plain arrival suffix. Both
                // suffixes are in white_60 after a white nickname.
                if (inviteState == 1) {
                    spanUtils.append(model.nickName).setForegroundColor(white);
                    spanUtils.append(" 接受了邀请,赶来了").setForegroundColor(gray);
                } else {
                    spanUtils.append(model.nickName).setForegroundColor(white);
                    spanUtils.append(" 来了").setForegroundColor(gray);
                }
            }
        }
        // The model's id, avatar and nickname become the sender, which the arrival providers use
        // for the avatar and for the current-user check.
        MessageUserInfo userInfo = new MessageUserInfo();
        userInfo.setSendUserId(model.userId);
        userInfo.setSendAvatar(model.headImg);
        userInfo.setSendNickname(model.nickName);
        setUserInfo(userInfo);
        setSpanMsgContent(spanUtils.create());
    }

    /**
     * Builds "sender gives to receiver: gift", e.g. A, the connector, "B: " and then "Rose" in
     * gold. Nicknames are white and the connector is white_60. Each name or gift part is dropped
     * when empty, but the connector is always added. getFromUser and getToUser must be non-null
     * here.
     */
    public void parseGiftMessage(GiftAttachment attachment) {
        MessageUserInfo userInfo = new MessageUserInfo();
        userInfo.setSendUserId(attachment.getFromUser().userId);
        userInfo.setSendAvatar(attachment.getFromUser().headImg);
        userInfo.setSendNickname(attachment.getFromUser().nickName);
        setUserInfo(userInfo);

        int white = ResourceUtils.getColor(R.color.color_FFFFFF);
        int gray = ResourceUtils.getColor(R.color.white_60);
        int gold = ResourceUtils.getColor(R.color.color_FFD76F);
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.setDefaultColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(attachment.getFromUser().nickName)) {
            spanUtils.append(attachment.getFromUser().nickName).setForegroundColor(white);
        }
        String prefix = " 送给 ";
        spanUtils.append(prefix).setForegroundColor(gray);
        if (!TextUtils.isEmpty(attachment.getToUser().nickName)) {
            spanUtils.append(attachment.getToUser().nickName + ": ").setForegroundColor(white);
        }
        if (!TextUtils.isEmpty(attachment.getGiftName())) {
            spanUtils.append(attachment.getGiftName()).setForegroundColor(gold);
        }
        setSpanMsgContent(spanUtils.create());
    }

    /**
     * Single white_60 segment with no user info set.
     */
    public void buildTipMsg(String msg) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(msg).setForegroundColor(ResourceUtils.getColor(R.color.white_60));
        setSpanMsgContent(spanUtils.create());
    }

    /**
     * Builds "follower followed-verb target" with the names in white and the verb in white_60;
     * either name is left out when empty.
     */
    public void parseFollowMsg(RoomFollowAttachment attachment) {
        int white = ResourceUtils.getColor(R.color.color_FFFFFF);
        int gray = ResourceUtils.getColor(R.color.white_60);
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.setDefaultColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(attachment.nickName)) {
            String nickName = attachment.nickName;
            spanUtils.append(nickName).setForegroundColor(white);
        }
        spanUtils.append(" 关注了 ").setForegroundColor(gray);
        if (!TextUtils.isEmpty(attachment.followNickName)) {
            String nickName = attachment.followNickName;
            spanUtils.append(nickName).setForegroundColor(white);
        }
        setSpanMsgContent(spanUtils.create());
    }


    /**
     * The sender recorded here is the signed-in user, taken from the session and the user holder,
     * not anyone in the attachment. The attachment is also serialized for getAttachment.
     */
    public void parseGlobalGiftMessage(GlobalGiftAttachment attachment) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(attachment.content).setForegroundColor(ResourceUtils.getColor(R.color.color_FFFFFF));

        MessageUserInfo userInfo = new MessageUserInfo();
        userInfo.setSendUserId(UserSession.getSession().getUserId());
        userInfo.setSendAvatar(UserInfoHolder.getInstance().getHeadImg());
        userInfo.setSendNickname(UserInfoHolder.getInstance().getNickName());
        setUserInfo(userInfo);
        this.attachment = JsonUtils.toJson(attachment);
        setSpanMsgContent(spanUtils.create());
    }

    /**
     * A true isResidentApply gives the applied-to-join wording; false gives the
     * became-resident-member wording. Only the nickname is optional.
     */
    public void parseResidentMsg(ResidentApplyAttachment attachment, boolean isResidentApply) {
        int white = ResourceUtils.getColor(R.color.color_FFFFFF);
        int gray = ResourceUtils.getColor(R.color.white_60);
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.setDefaultColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(attachment.nickName)) {
            spanUtils.append(attachment.nickName).setForegroundColor(white);
        }
        if (isResidentApply) {
            spanUtils.append(" 申请 ").setForegroundColor(gray);
            spanUtils.append("入驻房间").setForegroundColor(white);
        } else {
            spanUtils.append(" 成为了 ").setForegroundColor(gray);
            spanUtils.append("驻场成员").setForegroundColor(white);
        }
        setSpanMsgContent(spanUtils.create());
    }

    /**
     * The caller's content becomes the whole white line, and the invite target, not the sender, is
     * recorded as the user info.
     */
    public void parseInviteUserMessage(RoomUserOnLineModel target, String content) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(content).setForegroundColor(ResourceUtils.getColor(R.color.color_FFFFFF));

        MessageUserInfo userInfo = new MessageUserInfo();
        userInfo.setSendUserId(target.userId);
        userInfo.setSendAvatar(target.headImg);
        userInfo.setSendNickname(target.nickName);
        setUserInfo(userInfo);

        setSpanMsgContent(spanUtils.create());
    }


    /**
     * Fixed confirmation line with no user info set.
     */
    public void parseInviteMsgSendOut() {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.setDefaultColor(0xFFFFFFFF);
        int white = ResourceUtils.getColor(R.color.color_FFFFFF);
        spanUtils.append("邀请已发送，你的小伙伴正在赶来").setForegroundColor(white);
        setSpanMsgContent(spanUtils.create());
    }

    public String getAttachment() {
        return attachment;
    }
}
