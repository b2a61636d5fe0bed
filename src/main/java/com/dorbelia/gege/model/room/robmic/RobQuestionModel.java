/*
 * Holds one question's music data and request fields, with the countdown kept private and exposed
 * only in milliseconds.
 */
package com.dorbelia.gege.model.room.robmic;

public class RobQuestionModel {

    private int burnTime;
    public String musicName;
    public String requestTypeName;
    public String musicUrl;
    public String musicLrc;
    public String author;
    public int requestType;
    public String requestTitle;
    public String requestContent;

    /**
     * 获取倒计时，单位毫秒
     */
    public int getBurnTime() {
        // Converts the stored value by multiplying it by 1000, so a stored 15 is returned as
        // 15000.
        return burnTime * 1000;
    }
}
