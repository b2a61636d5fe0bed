/*
 * Holds a match result: a red packet, a weekly rank and the last and pass flags. The fields are
 * public and also have getters and setters. It implements Serializable, so Java serialization of
 * an instance with a non-null redpacket also needs RoomRedpacketModel to be serializable.
 */
package com.dorbelia.gege.room.im.attachment;

import com.dorbelia.gege.model.room.RoomRedpacketModel;

import java.io.Serializable;

/**
 * 选手PK结果通知
 */
public class MatchResultAttachment implements Serializable {

    public RoomRedpacketModel redpacket;
    public int weekRank;
    public boolean last;
    public boolean pass;

    public MatchResultAttachment() {
    }

    /**
     * Sets only pass; redpacket stays null, weekRank 0 and last false.
     */
    public MatchResultAttachment(boolean pass) {
        this.pass = pass;
    }

    public RoomRedpacketModel getRedpacket() {
        return redpacket;
    }

    public int getWeekRank() {
        return weekRank;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isPass() {
        return pass;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public void setRedpacket(RoomRedpacketModel redpacket) {
        this.redpacket = redpacket;
    }

    public void setWeekRank(int weekRank) {
        this.weekRank = weekRank;
    }
}
