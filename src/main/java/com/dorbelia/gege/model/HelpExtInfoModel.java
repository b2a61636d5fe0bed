/*
 * Serializable pair of a help count and a reward amount for a share-to-help feature, with plain
 * getters and setters.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

/**
 * Description : 助力分享相关信息Model
 */

public class HelpExtInfoModel implements Serializable {
    /**
     * 助力计数
     */
    private int helpCount;
    /**
     * 助力金额
     */
    private double reward;

    public int getHelpCount() {
        return helpCount;
    }

    /**
     * Stored as a double, with no rounding applied here.
     */
    public double getReward() {
        return reward;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }
}
