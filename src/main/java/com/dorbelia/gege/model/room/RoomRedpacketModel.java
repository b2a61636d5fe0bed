/*
 * Holds the display text for a room red packet: red and white titles and subtitles, a white button
 * title, a sequence id, and the amount with its tip. Every field is a String, stored and returned
 * unchanged, and null until set.
 */
package com.dorbelia.gege.model.room;

import java.io.Serializable;

public class RoomRedpacketModel implements Serializable {
    /**
     * The sequence id is a String here, while RoomDetailModel keeps a separate int sequenceNum;
     * the two are not linked.
     */
    private String sequenceId;
    private String redTitle;
    private String redSubTitle;
    private String whiteTitle;
    private String whiteSubTitle;
    /**
     * Kept as text, so it is shown exactly as given and must be parsed before any arithmetic.
     * RoomDetailModel holds its own amount as a double.
     */
    private String redpacketAmount;
    private String redpacketAmountTips;
    private String whiteButtonTitle;

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getRedTitle() {
        return redTitle;
    }

    public void setRedTitle(String redTitle) {
        this.redTitle = redTitle;
    }

    public String getRedSubTitle() {
        return redSubTitle;
    }

    public void setRedSubTitle(String redSubTitle) {
        this.redSubTitle = redSubTitle;
    }

    public String getWhiteTitle() {
        return whiteTitle;
    }

    public void setWhiteTitle(String whiteTitle) {
        this.whiteTitle = whiteTitle;
    }

    public String getWhiteSubTitle() {
        return whiteSubTitle;
    }

    public void setWhiteSubTitle(String whiteSubTitle) {
        this.whiteSubTitle = whiteSubTitle;
    }

    public String getRedpacketAmount() {
        return redpacketAmount;
    }

    public void setRedpacketAmount(String redpacketAmount) {
        this.redpacketAmount = redpacketAmount;
    }

    public String getRedpacketAmountTips() {
        return redpacketAmountTips;
    }

    public void setRedpacketAmountTips(String redpacketAmountTips) {
        this.redpacketAmountTips = redpacketAmountTips;
    }

    public String getWhiteButtonTitle() {
        return whiteButtonTitle;
    }

    public void setWhiteButtonTitle(String whiteButtonTitle) {
        this.whiteButtonTitle = whiteButtonTitle;
    }
}
