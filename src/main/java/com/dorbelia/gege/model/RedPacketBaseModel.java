/*
 * Groups red packet summary data: a packet count, a nested MyRedPacketModel, a gold microphone
 * count, two money amounts and three red point strings. Every field is set and read only through
 * unvalidated accessors. The nested model is stored by reference, so edits to the object passed to
 * setRedPacket show through getRedPacket.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

public class RedPacketBaseModel implements Serializable {
    private int packetNum;
    private MyRedPacketModel redPacket;
    private int goldMicrophone;
    /**
     * The red point fields are Strings rather than flags, and nothing in this class interprets
     * them.
     */
    private String cashRedPoint;
    private String microphoneRedPoint;
    /**
     * Both amounts are doubles, so sums such as 0.1 plus 0.2 give 0.30000000000000004; round them
     * before showing or comparing them.
     */
    private double withdrawalAmount;
    private double cashAmount;
    private String packetRedPoint;

    public double getCashAmount() {
        return cashAmount;
    }

    public String getCashRedPoint() {
        return cashRedPoint;
    }

    public int getGoldMicrophone() {
        return goldMicrophone;
    }

    public String getMicrophoneRedPoint() {
        return microphoneRedPoint;
    }

    public int getPacketNum() {
        return packetNum;
    }

    public String getPacketRedPoint() {
        return packetRedPoint;
    }

    public MyRedPacketModel getRedPacket() {
        return redPacket;
    }

    public double getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCashRedPoint(String cashRedPoint) {
        this.cashRedPoint = cashRedPoint;
    }

    public void setGoldMicrophone(int goldMicrophone) {
        this.goldMicrophone = goldMicrophone;
    }

    public void setMicrophoneRedPoint(String microphoneRedPoint) {
        this.microphoneRedPoint = microphoneRedPoint;
    }

    public void setPacketNum(int packetNum) {
        this.packetNum = packetNum;
    }

    public void setPacketRedPoint(String packetRedPoint) {
        this.packetRedPoint = packetRedPoint;
    }

    public void setRedPacket(MyRedPacketModel redPacket) {
        this.redPacket = redPacket;
    }

    public void setWithdrawalAmount(double withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }
}
