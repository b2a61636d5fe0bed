/*
 * Holds a mic-queue list together with the current user's apply state and the count of red packets
 * left. The three fields are independent plain values.
 */
package com.dorbelia.gege.model.room;

import java.util.List;

public class RoomMicSortListModel {
    private List<RoomMicSortModel> list;
    private boolean isApplyMic;//isApplyMic为true，我才能推荐歌曲，否则弹窗提示
    private int remainderRedPacket; //剩余红包数

    public List<RoomMicSortModel> getList() {
        return list;
    }

    public void setList(List<RoomMicSortModel> list) {
        this.list = list;
    }

    public int getRemainderRedPacket() {
        return remainderRedPacket;
    }

    public void setRemainderRedPacket(int remainderRedPacket) {
        this.remainderRedPacket = remainderRedPacket;
    }

    /**
     * Uses a get prefix instead of is, so a bean-style reader sees a property named isApplyMic.
     * The value is false until set.
     */
    public boolean getIsApplyMic() {
        return isApplyMic;
    }

    public void setIsApplyMic(boolean isApplyMic) {
        this.isApplyMic = isApplyMic;
    }
}
