/*
 * Lists the stages of a room challenge round plus other room activities, each with an integer code
 * read through getType and a Chinese label.
 */
package com.dorbelia.gege.room.model;

/**
 * 挑战赛轮次流程
 * <p>
 * 房间内挑战赛一般流程是准备-选歌-比赛-表演-礼物-荣耀用户-结束
 */

public enum RoomMatchProcess {
    INIT(0, "初始"),
    REDAY(1, "准备中"),
    LISTEN(2, "选歌"),
    MATCHING(3, "比赛中"),
    SHOWTIME(4, "表演时间"),
    GIFT(5, "礼物时间"),
    HONOUR(6, "荣耀时间"),
    FINISH(7, "完成"),
    KTV(8, "KTV演唱"),
    /**
     * ROBMIC uses code 10; no constant here uses 9.
     */
    ROBMIC(10, "抢麦");

    private int type;
    private String desc;

    RoomMatchProcess(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }
}
