/*
 * Numbers the scenes a hi or welcome message can belong to; WelcomeManager compares getType() with
 * a raw int to pick a message list.
 */
package com.dorbelia.gege.constant;

/**
 * hi 消息场景类型
 */
public enum HiMsgSceneType {
    C2C_CHAT(1, "1v1聊天"),
    KTV_HI(2, "ktv房间hi"),
    DJ_HI(3, "dj房间hi"),
    KTV_WELCOME(4, "ktv房间欢迎"),
    DJ_WELCOME(5, "听歌房欢迎"),
    RAINBOW(6, "彩虹屁");

    private int type;
    private String desc;

    HiMsgSceneType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }
}
