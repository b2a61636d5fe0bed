/*
 * Holds everything known about one room in a single object: its text, background and open state,
 * mic application state, the rob-mic mode with its current game and last round result, the room
 * user and on-mic user, red-packet data, rank lists and the current song. Construction passes only
 * a result code and message to BaseModel. Every other field is a plain value that callers set and
 * read through getters and setters, and no method derives, checks or links one field to another.
 * Because the class is Serializable, any non-null object field must hold a serializable type, or
 * writing the object out fails.
 */
package com.dorbelia.gege.model.room;

import com.dorbelia.gege.model.base.BaseModel;
import com.dorbelia.gege.model.room.robmic.GameInfoModel;
import com.dorbelia.gege.model.room.robmic.RoundResultModel;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomDetailModel extends BaseModel implements Serializable {

    private boolean applyMic;   //true已经申请   false可以申请
    private String introduce; //房间介绍
    private String notice; //房间公告
    private String roomBgImg; //房间背景
    private String oldChatRoomId; //旧房间id
    private MatchInfoModel matchInfo; //比赛信息
    private long timestamp; //直播时长

    public GiftProgressModel getGiftProgress() {
        return giftProgress;
    }

    public void setGiftProgress(GiftProgressModel giftProgress) {
        this.giftProgress = giftProgress;
    }

    public MatchInfoModel getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(MatchInfoModel matchInfo) {
        this.matchInfo = matchInfo;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getRoomBgImg() {
        return roomBgImg;
    }

    public void setRoomBgImg(String roomBgImg) {
        this.roomBgImg = roomBgImg;
    }

    /**
     * Reads the open field, which is declared further down; field order in the class has no effect
     * on which getter returns which value.
     */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    private boolean open; //房间状态   false关闭    true开放状态
    private GiftProgressModel giftProgress;
    /**
     * 抢麦模式
     */
    private int mode;

    /**
     * 抢麦模式中当前的游戏信息
     */
    private GameInfoModel gameInfo;

    /**
     * 抢麦模式中上一轮的结果
     */
    private RoundResultModel roundResult;

    /**
     * Shares its type with onMicUserInfo but is a separate reference, so setting one leaves the
     * other unchanged.
     */
    private OnMicUserModel roomUserInfo;

    private OnMicUserModel onMicUserInfo;

    private String token;

    private boolean resident;

    /**
     * Stored as a double, while the amount inside RoomRedpacketModel is a String, so the two
     * cannot be compared without parsing.
     */
    private double redPacketAmount;

    private RoomRedpacketModel redpacket;

    private String redpacketTips;

    /**
     * 当前在线人数
     */
    private int onLineNum;

    /**
     * 排麦数量 大于0 即代表已经申请了排麦
     */
    private int newApplyCount;

    /**
     * Plain int that starts at 0 when nothing sets it, so 0 cannot be told apart from a missing
     * value.
     */
    private int reward;

    private int sequenceNum;

    private int remainderRedPacket;
    /**
     * Uses the same element type as roomRankList but is a separate list; both are typed as
     * ArrayList, so their setters reject other List implementations at compile time.
     */
    private ArrayList<CRoomRankModel> guardSeat;

    private int musicNote;

    private ArrayList<CRoomRankModel> roomRankList;

    private SongDetailModel music;

    /**
     * The only constructor. All fields other than the code and message keep Java defaults (false,
     * 0, null) until a setter runs, so callers must null-check every object and list field.
     */
    public RoomDetailModel(int code, String message) {
        super(code, message);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public SongDetailModel getMusic() {
        return music;
    }

    public void setMusic(SongDetailModel music) {
        this.music = music;
    }

    public OnMicUserModel getRoomUserInfo() {
        return roomUserInfo;
    }

    public void setRoomUserInfo(OnMicUserModel roomUserInfo) {
        this.roomUserInfo = roomUserInfo;
    }

    public OnMicUserModel getOnMicUserInfo() {
        return onMicUserInfo;
    }

    public void setOnMicUserInfo(OnMicUserModel onMicUserInfo) {
        this.onMicUserInfo = onMicUserInfo;
    }

    public String getRedpacketTips() {
        return redpacketTips;
    }

    public void setRedpacketTips(String redpacketTips) {
        this.redpacketTips = redpacketTips;
    }

    /**
     * Plain int with no named values here; it is 0 until set.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public GameInfoModel getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfoModel gameInfo) {
        this.gameInfo = gameInfo;
    }

    public RoundResultModel getRoundResult() {
        return roundResult;
    }

    public void setRoundResult(RoundResultModel roundResult) {
        this.roundResult = roundResult;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isResident() {
        return resident;
    }

    public void setResident(boolean resident) {
        this.resident = resident;
    }

    /**
     * As a double, a value such as 0.1 is held only approximately, so sums of amounts can drift in
     * the last digits.
     */
    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public RoomRedpacketModel getRedpacket() {
        return redpacket;
    }

    public void setRedpacket(RoomRedpacketModel redpacket) {
        this.redpacket = redpacket;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public int getNewApplyCount() {
        return newApplyCount;
    }

    public void setNewApplyCount(int newApplyCount) {
        this.newApplyCount = newApplyCount;
    }

    /**
     * Kept apart from newApplyCount, and nothing here keeps the two in step: applyMic can be false
     * while the count is above 0.
     */
    public boolean isApplyMic() {
        return applyMic;
    }

    public void setApplyMic(boolean applyMic) {
        this.applyMic = applyMic;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(int sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public int getRemainderRedPacket() {
        return remainderRedPacket;
    }

    public void setRemainderRedPacket(int remainderRedPacket) {
        this.remainderRedPacket = remainderRedPacket;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it also changes
     * this model.
     */
    public ArrayList<CRoomRankModel> getGuardSeat() {
        return guardSeat;
    }

    public void setGuardSeat(ArrayList<CRoomRankModel> guardSeat) {
        this.guardSeat = guardSeat;
    }

    public int getMusicNote() {
        return musicNote;
    }

    public void setMusicNote(int musicNote) {
        this.musicNote = musicNote;
    }

    public String getOldChatRoomId() {
        return oldChatRoomId;
    }

    public void setOldChatRoomId(String oldChatRoomId) {
        this.oldChatRoomId = oldChatRoomId;
    }

    public ArrayList<CRoomRankModel> getRoomRankList() {
        return roomRankList;
    }

    public void setRoomRankList(ArrayList<CRoomRankModel> roomRankList) {
        this.roomRankList = roomRankList;
    }
}
