/*
 * Holds one gift event as received from room IM: the gift, its sender and receiver, the gift count
 * and combo count, and the room id, sequence id and timestamp. It also carries room state
 * delivered with the gift: a note count, the current on-mic user, the weekly ranking list, a gift
 * progress model and the guard seat list. Every member is a plain getter or setter with no checks,
 * so any field can still be null or zero. RoomImPresenter.onGiftReceived passes the same instance
 * to the room listener first and then to the match listener.
 */
package com.dorbelia.gege.room.im.attachment;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.GiftModel;
import com.dorbelia.gege.model.room.GiftProgressModel;
import com.dorbelia.gege.model.room.OnMicUserModel;

import java.util.ArrayList;

/**
 * 主要是打赏
 */
public class GiftAttachment {

    /**
     * Null when the payload has no gift; getGiftName guards against this, but getGift does not.
     */
    private GiftModel gift;
    private UserInfoModel fromUser;
    private UserInfoModel toUser;
    private int giftNum;

    private String sequenceId;

    private int roomId;

    private int recvMusicNoteCount;//获得的音符数
    private OnMicUserModel onMicUserInfo;//当前麦上用户信息

    /**
     * The lists are stored and returned by reference: the setters keep the caller's list and the
     * getters hand out that same list, so changes made by one holder are seen by all.
     */
    private ArrayList<CRoomRankModel> roomWeekRankingList;//榜单数据
    private GiftProgressModel giftProgress;//送礼进度点
    private ArrayList<CRoomRankModel> guardSeat;

    private int hitNum;//连击数
    private long timestamp;

    public UserInfoModel getFromUser() {
        return fromUser;
    }

    public GiftModel getGift() {
        return gift;
    }

    /**
     * Returns an empty string instead of null when no gift is set, so a caller can show the name
     * without its own null check.
     */
    public String getGiftName() {
        return gift != null ? gift.getName() : "";
    }

    public int getGiftNum() {
        return giftNum;
    }

    public GiftProgressModel getGiftProgress() {
        return giftProgress;
    }

    public ArrayList<CRoomRankModel> getGuardSeat() {
        return guardSeat;
    }

    public int getHitNum() {
        return hitNum;
    }

    public OnMicUserModel getOnMicUserInfo() {
        return onMicUserInfo;
    }

    public int getRecvMusicNoteCount() {
        return recvMusicNoteCount;
    }

    public int getRoomId() {
        return roomId;
    }

    public ArrayList<CRoomRankModel> getRoomWeekRankingList() {
        return roomWeekRankingList;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UserInfoModel getToUser() {
        return toUser;
    }


    public void setFromUser(UserInfoModel fromUser) {
        this.fromUser = fromUser;
    }

    public void setGift(GiftModel gift) {
        this.gift = gift;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftProgress(GiftProgressModel giftProgress) {
        this.giftProgress = giftProgress;
    }

    public void setGuardSeat(ArrayList<CRoomRankModel> guardSeat) {
        this.guardSeat = guardSeat;
    }

    public void setHitNum(int hitNum) {
        this.hitNum = hitNum;
    }

    public void setOnMicUserInfo(OnMicUserModel onMicUserInfo) {
        this.onMicUserInfo = onMicUserInfo;
    }

    public void setRecvMusicNoteCount(int recvMusicNoteCount) {
        this.recvMusicNoteCount = recvMusicNoteCount;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomWeekRankingList(ArrayList<CRoomRankModel> roomWeekRankingList) {
        this.roomWeekRankingList = roomWeekRankingList;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToUser(UserInfoModel toUser) {
        this.toUser = toUser;
    }

}
