/*
 * Wraps a room's basic info together with two private-KTV values, a paid flag and a music-note
 * count. All three are plain fields that are never checked.
 */
package com.dorbelia.gege.model.room;

public class RoomInfoModel {
    private RoomBasicModel roomInfo;  // 房间基本信息
    private boolean isPayPriKtv;
    private int priKtvMusicNote;

    public boolean isPayPriKtv() {
        return isPayPriKtv;
    }

    /**
     * The accessors follow the bean rule for a boolean property named payPriKtv, while the field
     * itself is named isPayPriKtv.
     */
    public void setPayPriKtv(boolean payPriKtv) {
        isPayPriKtv = payPriKtv;
    }

    public int getPriKtvMusicNote() {
        return priKtvMusicNote;
    }

    public void setPriKtvMusicNote(int priKtvMusicNote) {
        this.priKtvMusicNote = priKtvMusicNote;
    }

    public RoomBasicModel getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomBasicModel roomInfo) {
        this.roomInfo = roomInfo;
    }
}
