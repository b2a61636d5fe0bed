package com.dorbelia.gege.room.im.attachment;

/**
 * 抢麦时本轮次的用户剩余心动值
 */
public class RobHeartUpdateAttachment extends ImBaseAttachment {

    /**
     * sequenceId : string
     * userId : string
     * countDown : 0
     * roundFlower : 0
     * flowerAnimation : string
     */
    public int countDown;//剩余心动值
    public String sequenceId;
    public String userId;
    public int roundFlower;
    public long timestamp;//消息时间戳
    /**
     * A non-empty value also sends this message to MatchListener; an empty or null value reaches
     * only RobMicListener.
     */
    public String flowerAnimation;//小花字幕动画链接，有值要播放
}
