/*
 * Serializable snapshot of a room's online state: a head count, the full user list, the on-mic
 * user list and two integer mic status codes. Every value is stored exactly as set, with no
 * defaults for the lists.
 */
package com.dorbelia.gege.model.room;

import java.io.Serializable;
import java.util.List;

/**
 * 在线用户
 */
public class OnlineListModel implements Serializable{
	
	/** 在线人数  */
	private int onLineNum;
	/** 用户列表  */
	private List<RoomUserOnLineModel> userList;
	/** 麦上用户列表  */
	private List<RoomUserOnLineModel> onMicList;
	
	/** 麦位状态  */
	private int micStatus;
	/**
	 * This value is independent of micStatus; both are plain ints set separately, and nothing here
	 * ties one to the other.
	 */
	private int onMicStatus;
	
	public int getMicStatus() {
		return micStatus;
	}
	/**
	 * The count is stored as given and is not derived from userList, so the two can differ.
	 */
	public int getOnLineNum() {
		return onLineNum;
	}

	public List<RoomUserOnLineModel> getOnMicList() {
		return onMicList;
	}
	public int getOnMicStatus() {
		return onMicStatus;
	}
	public List<RoomUserOnLineModel> getUserList() {
		return userList;
	}
	public void setMicStatus(int micStatus) {
		this.micStatus = micStatus;
	}
	public void setOnLineNum(int onLineNum) {
		this.onLineNum = onLineNum;
	}
	public void setOnMicList(List<RoomUserOnLineModel> onMicList) {
		this.onMicList = onMicList;
	}
	public void setOnMicStatus(int onMicStatus) {
		this.onMicStatus = onMicStatus;
	}
	public void setUserList(List<RoomUserOnLineModel> userList) {
		this.userList = userList;
	}
}
