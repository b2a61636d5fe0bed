/*
 * Serializable bundle of a DJ room's basic state: ids, name, status, owner profile, background,
 * tag, follow flag, notice, online count, current sheet and song, and owner status. Every field is
 * private, with a one-line getter and setter that store values as given and do no validation.
 * Unset fields keep Java's defaults of 0, false or null.
 */
package com.dorbelia.gege.model.room;

import java.io.Serializable;

/**
 * DJ房间model
 */
public class RoomBasicModel implements Serializable {
	/**
	 * The room has three identifiers of different types: the int roomId, the string roomNo and the
	 * string chatRoomId for the IM chat room. Callers must pass the right one to each lookup.
	 */
	private int roomId; // 房间
	private int roomType; // 房间类型
	private String chatRoomId; // im聊天室id
	private String roomNo; // 房间号
	private String name; // 房间名
	/**
	 * A plain int code; the setter accepts any value without range checks.
	 */
	private int status; // 房间状态
	/**
	 * The owner's user id is held as a string, unlike the int roomId.
	 */
	private String userId; // 用户id
	private String nickName; // 房主昵称
	private String headImg; // 房主头像
	private int gender; // 性别
	private String bgImg; // 背景图片
	private String tag; // 标签
	/**
	 * tag and tagId are set independently, so nothing here keeps the label in step with its id.
	 */
	private int tagId; // 标签id
	private boolean follow; // 是否关注
	private String notice; // 房间公告
	/**
	 * Stored as given and not computed from any user list.
	 */
	private int onLineNum; // 在线人数
	/**
	 * musicSheetId and musicSheetName are also set separately, so a caller that changes the sheet
	 * must update both.
	 */
	private int musicSheetId; // 当前使用的歌单
	private String musicSheetName; // 当前使用的歌单
	private String musicName; // 音乐名
	private int userStatus; //房主状态

	public String getBgImg() {
		return bgImg;
	}

	public String getChatRoomId() {
		return chatRoomId;
	}

	public int getGender() {
		return gender;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getMusicName() {
		return musicName;
	}

	public int getMusicSheetId() {
		return musicSheetId;
	}

	public String getMusicSheetName() {
		return musicSheetName;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNotice() {
		return notice;
	}

	public int getOnLineNum() {
		return onLineNum;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public int getRoomType() {
		return roomType;
	}

	public int getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

	public int getTagId() {
		return tagId;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isFollow() {
		return follow;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	public void setChatRoomId(String chatRoomId) {
		this.chatRoomId = chatRoomId;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setMusicSheetId(int musicSheetId) {
		this.musicSheetId = musicSheetId;
	}

	public void setMusicSheetName(String musicSheetName) {
		this.musicSheetName = musicSheetName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setOnLineNum(int onLineNum) {
		this.onLineNum = onLineNum;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The owner status accessors sit apart from the others but work the same way: a plain read and
	 * write of userStatus.
	 */
	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}
}
