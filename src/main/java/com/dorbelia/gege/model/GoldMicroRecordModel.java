/*
 * Serializable summary of gold-microphone records: the income already claimed, the counts held and
 * used, and the list of GoldMicroRecordItemModel entries. The counts and amount are stored apart
 * from the list, and nothing here keeps them consistent with it.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 领取金麦使用记录Model
 */

public class GoldMicroRecordModel implements Serializable {
    /**
     * 已领取金麦收益
     */
    private double amount;

    /**
     * 持有金麦数量
     */
    private int microphoneCount;

    /**
     * 已使用金麦数量
     */
    private int useMicrophoneCount;

    /**
     * 记录列表
     */
    private List<GoldMicroRecordItemModel> list;

    public double getAmount() {
        return amount;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this model; it is null if
     * never set.
     */
    public List<GoldMicroRecordItemModel> getList() {
        return list;
    }

    public int getMicrophoneCount() {
        return microphoneCount;
    }

    public int getUseMicrophoneCount() {
        return useMicrophoneCount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setList(List<GoldMicroRecordItemModel> list) {
        this.list = list;
    }

    public void setMicrophoneCount(int microphoneCount) {
        this.microphoneCount = microphoneCount;
    }

    public void setUseMicrophoneCount(int useMicrophoneCount) {
        this.useMicrophoneCount = useMicrophoneCount;
    }
}
