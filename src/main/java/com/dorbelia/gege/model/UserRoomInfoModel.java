/*
 * Collects a user's room statistics as seven int counters: ktv and kSing counts and likes,
 * received music notes, listening time and company times. Each is stored and returned as is, with
 * no range check, so negative values pass through unchanged.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

public class UserRoomInfoModel implements Serializable {

    private int ktvLoveCount;
    private int ktvCount;
    private int listenTime;
    private int kSingCount;
    private int ktvReciveMusicNote;
    private int kSingLoveCount;
    private int companyTimes;

    public int getCompanyTimes() {
        return companyTimes;
    }

    public int getKtvCount() {
        return ktvCount;
    }

    public int getKtvLoveCount() {
        return ktvLoveCount;
    }

    public int getKtvReciveMusicNote() {
        return ktvReciveMusicNote;
    }

    public int getListenTime() {
        return listenTime;
    }

    /**
     * The accessors for kSingCount and kSingLoveCount keep the lowercase k, as in getkSingCount
     * and setkSingCount, so callers must use that exact spelling.
     */
    public int getkSingCount() {
        return kSingCount;
    }

    public int getkSingLoveCount() {
        return kSingLoveCount;
    }

    public void setCompanyTimes(int companyTimes) {
        this.companyTimes = companyTimes;
    }

    public void setKtvCount(int ktvCount) {
        this.ktvCount = ktvCount;
    }

    public void setKtvLoveCount(int ktvLoveCount) {
        this.ktvLoveCount = ktvLoveCount;
    }

    public void setKtvReciveMusicNote(int ktvReciveMusicNote) {
        this.ktvReciveMusicNote = ktvReciveMusicNote;
    }

    public void setListenTime(int listenTime) {
        this.listenTime = listenTime;
    }

    public void setkSingCount(int kSingCount) {
        this.kSingCount = kSingCount;
    }

    public void setkSingLoveCount(int kSingLoveCount) {
        this.kSingLoveCount = kSingLoveCount;
    }
}
