/*
 * Holds the state for a survival match screen: remaining red packets, an online user count, a list
 * of topics, and the new-hand red packet flag and amount. Values go in and out only through plain
 * accessors.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;
import java.util.List;

public class SurvivalMatchModel implements Serializable {
    private int remainderRedPacket;
    private List<TopicModel> topic;
    private int onlineUser;
    /**
     * This flag is an int rather than a boolean, so its meaning rests on the values the sender
     * uses; this class does not check them.
     */
    private int isNewHandRedPacket;
    private double NewHandRedPacketAmount;

    public int getIsNewHandRedPacket() {
        return isNewHandRedPacket;
    }

    public double getNewHandRedPacketAmount() {
        return NewHandRedPacketAmount;
    }

    public int getOnlineUser() {
        return onlineUser;
    }

    public int getRemainderRedPacket() {
        return remainderRedPacket;
    }

    public List<TopicModel> getTopic() {
        return topic;
    }

    public void setIsNewHandRedPacket(int isNewHandRedPacket) {
        this.isNewHandRedPacket = isNewHandRedPacket;
    }

    public void setNewHandRedPacketAmount(double newHandRedPacketAmount) {
        NewHandRedPacketAmount = newHandRedPacketAmount;
    }

    public void setOnlineUser(int onlineUser) {
        this.onlineUser = onlineUser;
    }

    public void setRemainderRedPacket(int remainderRedPacket) {
        this.remainderRedPacket = remainderRedPacket;
    }

    public void setTopic(List<TopicModel> topic) {
        this.topic = topic;
    }
}
