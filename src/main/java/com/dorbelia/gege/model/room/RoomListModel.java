/*
 * Holds one room list response: the item list, counts of red packets already taken and still
 * remaining, a red-packet amount and a room id. All are plain fields, with no relation enforced
 * between them.
 */
package com.dorbelia.gege.model.room;

import java.util.List;

public class RoomListModel {
    /**
     * Null until set. The getter returns this list itself, so changes a caller makes to it show up
     * here.
     */
    private List<RoomListItemModel> list;
    /**
     * Stored apart from remainderRedPacketNum; nothing here keeps the two adding up to any total.
     */
    private int alreadyRedPacketNum;
    private int remainderRedPacketNum;
    /**
     * Held as a double, so fractional amounts are approximate.
     */
    private double redPacketAmount;
    private int roomId;

    public List<RoomListItemModel> getList() {
        return list;
    }

    public void setList(List<RoomListItemModel> list) {
        this.list = list;
    }

    public int getAlreadyRedPacketNum() {
        return alreadyRedPacketNum;
    }

    public void setAlreadyRedPacketNum(int alreadyRedPacketNum) {
        this.alreadyRedPacketNum = alreadyRedPacketNum;
    }

    public int getRemainderRedPacketNum() {
        return remainderRedPacketNum;
    }

    public void setRemainderRedPacketNum(int remainderRedPacketNum) {
        this.remainderRedPacketNum = remainderRedPacketNum;
    }

    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
