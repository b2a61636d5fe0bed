/*
 * One recharge option: amount and originAmount as doubles, a config id, the musical notes granted,
 * a first-recharge reward and rebate, the target OS and a listing pid. All values are stored and
 * returned unchanged, and none is computed from another.
 */
package com.dorbelia.gege.model;

public class RechargeConfigModel {
    /**
     * 费用
     */
    private double amount;
    /**
     * 配置ID
     */
    private int configId;
    /**
     * 首次充值奖励
     */
    private int firstReward;
    /**
     * 音符
     */
    private int musicalNote;
    /**
     * 普通充值
     */
    private double originAmount;
    /**
     * 操作系统
     */
    private String os;
    /**
     * 上架ID
     */
    private String pid;
    /**
     * 首次充值百分比
     */
    private String rebate;

    public double getAmount() {
        return amount;
    }

    public int getConfigId() {
        return configId;
    }

    public int getFirstReward() {
        return firstReward;
    }

    /**
     * An int count returned as stored; nothing here relates it to amount.
     */
    public int getMusicalNote() {
        return musicalNote;
    }

    /**
     * Stored separately from amount; this class never compares the two or computes a discount.
     */
    public double getOriginAmount() {
        return originAmount;
    }

    public String getOs() {
        return os;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Kept as a string rather than a number; nothing here parses it.
     */
    public String getRebate() {
        return rebate;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setFirstReward(int firstReward) {
        this.firstReward = firstReward;
    }

    public void setMusicalNote(int musicalNote) {
        this.musicalNote = musicalNote;
    }

    public void setOriginAmount(double originAmount) {
        this.originAmount = originAmount;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }
}
