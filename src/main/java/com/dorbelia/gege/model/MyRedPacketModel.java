/*
 * One serializable red-packet record: its name, owner and record ids, the total and withdrawable
 * amounts, a withdrawal percentage, int flags for accumulation and help, a status, the gold
 * microphones it needs, and a nested RedPacketHelpInfoModel. Every field is stored and returned
 * unchanged through its getter and setter. The class computes nothing, so percent is not derived
 * from canCashAmount and totalAmount here, and no field is checked against another.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

/**
 * Description : 红包记录列表Model
 */

public class MyRedPacketModel implements Serializable {

    /**
     * 可提现金额
     */
    private double canCashAmount;

    /**
     * 是否累计提现
     */
    private int isAccumulate;

    /**
     * 是否需要帮助
     */
    private int isNeedHelp;

    /**
     * 红包名
     */
    private String name;

    /**
     * 需要金麦数量
     */
    private int needGoldMicrophone;

    /**
     * 助力信息
     */
    private RedPacketHelpInfoModel packetHelpInfo;

    /**
     * 提现百分比
     */
    private int percent;

    /**
     * 状态
     */
    private int status;

    /**
     * 总金额
     */
    private double totalAmount;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户红包ID
     */
    private String userRedpacketId;

    /**
     * A double held without rounding. Like totalAmount, it is not compared with the other money
     * field.
     */
    public double getCanCashAmount() {
        return canCashAmount;
    }

    /**
     * The accumulate flag is kept as a raw int; no values are interpreted here.
     */
    public int getIsAccumulate() {
        return isAccumulate;
    }

    /**
     * The help flag is returned as stored; whether it agrees with packetHelpInfo is not checked.
     */
    public int getIsNeedHelp() {
        return isNeedHelp;
    }

    public String getName() {
        return name;
    }

    public int getNeedGoldMicrophone() {
        return needGoldMicrophone;
    }

    /**
     * Returns the nested help-info object itself, or null if it was never set.
     */
    public RedPacketHelpInfoModel getPacketHelpInfo() {
        return packetHelpInfo;
    }

    /**
     * A plain int percentage; no range such as 0 to 100 is enforced here.
     */
    public int getPercent() {
        return percent;
    }

    /**
     * The status code is returned as stored, and this class gives no meaning to its values.
     */
    public int getStatus() {
        return status;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * The update time is kept as a string and is not parsed.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserRedpacketId() {
        return userRedpacketId;
    }

    public void setCanCashAmount(double canCashAmount) {
        this.canCashAmount = canCashAmount;
    }

    public void setIsAccumulate(int isAccumulate) {
        this.isAccumulate = isAccumulate;
    }

    public void setIsNeedHelp(int isNeedHelp) {
        this.isNeedHelp = isNeedHelp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedGoldMicrophone(int needGoldMicrophone) {
        this.needGoldMicrophone = needGoldMicrophone;
    }

    public void setPacketHelpInfo(RedPacketHelpInfoModel packetHelpInfo) {
        this.packetHelpInfo = packetHelpInfo;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRedpacketId(String userRedpacketId) {
        this.userRedpacketId = userRedpacketId;
    }
}
