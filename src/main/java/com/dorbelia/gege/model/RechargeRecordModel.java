/*
 * Holds one recharge or balance-change record as a Serializable bean of five fields, each read and
 * written through a plain getter and setter with no checks.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

public class RechargeRecordModel implements Serializable {
    private long resourceId;
    private int changeType;
    private int number;
    /**
     * Time is kept as a String, so nothing here parses or orders it; callers compare or format it
     * themselves.
     */
    private String time;
    private String changeDesc;

    public String getChangeDesc() {
        return changeDesc;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getNumber() {
        return number;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getTime() {
        return time;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
