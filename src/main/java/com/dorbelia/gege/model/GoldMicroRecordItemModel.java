/*
 * One serializable entry of a gold-microphone usage record: change type, amount used, resource id
 * and time, each held as given with plain accessors. GoldMicroRecordModel carries a list of these.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

/**
 * Description : 金麦使用记录列表Model
 */

public class GoldMicroRecordItemModel implements Serializable {
    /**
     * 变化类型
     */
    private int changeType;

    /**
     * 使用数量
     */
    private int number;

    /**
     * 资源id
     */
    private String resourceId;

    /**
     * 变化时间
     */
    private String time;

    public int getChangeType() {
        return changeType;
    }

    public int getNumber() {
        return number;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * The time is kept as a string and is not parsed here.
     */
    public String getTime() {
        return time;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
