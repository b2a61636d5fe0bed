/*
 * Carries the help totals for one red packet: its id, two helper counts, two amounts and a list of
 * extra helper entries. The list is stored and returned as the same reference, so a caller that
 * changes it also changes this model.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;
import java.util.List;

/**
 * 总助力人
 */
public class RedPacketHelpInfoModel implements Serializable {

    private String packetId;
    /**
     * 额外助力人数
     */
    private int extHelpCount;
    /**
     * 提现总金额
     */
    private double totalAmount;
    /**
     * 可提现金额
     */
    private double canCashAmount;

    /**
     * Stays null until setExtInfo is called, so readers must check for null before iterating.
     */
    private List<HelpExtInfoModel> extInfo;
    /**
     * 已助力人数
     */
    private int helpCount;

    /**
     * Returned as stored; nothing checks that it stays at or below totalAmount.
     */
    public double getCanCashAmount() {
        return canCashAmount;
    }

    public int getExtHelpCount() {
        return extHelpCount;
    }

    public List<HelpExtInfoModel> getExtInfo() {
        return extInfo;
    }

    public int getHelpCount() {
        return helpCount;
    }

    public String getPacketId() {
        return packetId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setCanCashAmount(double canCashAmount) {
        this.canCashAmount = canCashAmount;
    }

    public void setExtHelpCount(int extHelpCount) {
        this.extHelpCount = extHelpCount;
    }

    public void setExtInfo(List<HelpExtInfoModel> extInfo) {
        this.extInfo = extInfo;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
