/*
 * Holds one withdrawal record with an amount, an award, a creation time and a name as Strings, and
 * an int status. Unlike most models here, it is not Serializable.
 */
package com.dorbelia.gege.model;

public class WithdrawalRecordModel {
    /**
     * Both amounts are doubles, so round them before display.
     */
    private double amount, award;
    private String createTime,name;
    private int status;

    public double getAmount() {
        return amount;
    }

    public double getAward() {
        return award;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAward(double award) {
        this.award = award;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
