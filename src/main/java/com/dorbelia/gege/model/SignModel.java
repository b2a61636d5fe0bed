/*
 * Wraps a sign-in reward; the inner class is non-static, so each reward instance needs an
 * enclosing SignModel.
 */
package com.dorbelia.gege.model;

public class SignModel {
    private SignRewardModel reward;

    public SignRewardModel getReward() {
        return reward;
    }

    public void setReward(SignRewardModel reward) {
        this.reward = reward;
    }

    public class SignRewardModel {
        public int continueDays;
        public int rewardNum;

    }
}
