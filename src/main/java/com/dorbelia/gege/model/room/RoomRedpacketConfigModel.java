/*
 * Holds one red-packet configuration: an amount, config and packet-type ids, a minimum and maximum
 * music-note count, a number of rounds, a name and a title. Values are stored exactly as given.
 * Nothing here checks that minMusicNote is no greater than maxMusicNote or that rounds is
 * positive.
 */
package com.dorbelia.gege.model.room;

import java.io.Serializable;

public class RoomRedpacketConfigModel  implements Serializable{
    /**
     * Held as a double, unlike the String amount in RoomRedpacketModel.
     */
    private double amount;

    private int configId;

    /**
     * Paired with minMusicNote to give a range. Each bound is set on its own, so a caller that
     * changes one must keep the order itself.
     */
    private int maxMusicNote;

    private int minMusicNote;

    private String name;

    private int packetTypeId;

    private int rounds;

    private String title;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public int getMaxMusicNote() {
        return maxMusicNote;
    }

    public void setMaxMusicNote(int maxMusicNote) {
        this.maxMusicNote = maxMusicNote;
    }

    public int getMinMusicNote() {
        return minMusicNote;
    }

    public void setMinMusicNote(int minMusicNote) {
        this.minMusicNote = minMusicNote;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPacketTypeId() {
        return packetTypeId;
    }

    public void setPacketTypeId(int packetTypeId) {
        this.packetTypeId = packetTypeId;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
