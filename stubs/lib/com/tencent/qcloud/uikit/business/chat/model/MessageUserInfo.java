// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): who sent a message, as carried inside the message (JSON through Gson).
package com.tencent.qcloud.uikit.business.chat.model;

public class MessageUserInfo {
    private String sendUserId;
    private String sendNickname;
    private String sendAvatar;
    private int wealthLevel;
    private int djLevel;
    private int starLevel;

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendNickname() {
        return sendNickname;
    }

    public void setSendNickname(String sendNickname) {
        this.sendNickname = sendNickname;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getDjLevel() {
        return djLevel;
    }

    public int getStarLevel() {
        return starLevel;
    }
}
