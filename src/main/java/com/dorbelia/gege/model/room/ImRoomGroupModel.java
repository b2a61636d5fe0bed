/*
 * Links a group id to a room id; both are kept as strings and accessed through plain getters and
 * setters.
 */
package com.dorbelia.gege.model.room;

public class ImRoomGroupModel {
	
	private String groupId;
	private String roomId;

	public String getGroupId() {
		return groupId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
}
