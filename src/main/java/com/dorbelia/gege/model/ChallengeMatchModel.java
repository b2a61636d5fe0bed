/*
 * Serializable holder for the challenge-match section of the home payload, read and written
 * through plain getters and setters, with freeChallenge kept as a string.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

/**
 * Description : 挑战赛Model
 */

public class ChallengeMatchModel implements Serializable {

    private int topNum;
    private String freeChallenge;

    public String getFreeChallenge() {
        return freeChallenge;
    }

    public int getTopNum() {
        return topNum;
    }

    public void setFreeChallenge(String freeChallenge) {
        this.freeChallenge = freeChallenge;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }
}
