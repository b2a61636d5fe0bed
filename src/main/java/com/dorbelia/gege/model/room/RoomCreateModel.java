/*
 * Wraps the room info returned when a DJ room is created; it stays null until set.
 */
package com.dorbelia.gege.model.room;

/**
 * 创建DJ房间成功
 */
public class RoomCreateModel {
	private RoomBasicModel roomInfo; // 创建的房间信息

	public RoomBasicModel getRoomInfo() {
		return roomInfo;
	}

	public void setRoomInfo(RoomBasicModel roomInfo) {
		this.roomInfo = roomInfo;
	}

}
