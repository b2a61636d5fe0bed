/*
 * Gives each rob-mic request kind an int code that starts at 0 and follows declaration order,
 * exposed by getType().
 */
package com.dorbelia.gege.constant;

/**
 * 抢麦请求类型
 */

public enum RobMicRequestType {
    music(0, "歌曲"),
    normalQuestion(1, "正常题目"),
    sbQuestion(2, "沙雕题目"),
    emojiBag(3, "表情包");

    private int type;
    private String desc;

    RobMicRequestType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }
}
