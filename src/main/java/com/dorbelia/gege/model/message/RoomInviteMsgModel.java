/*
 * Plain holder for a room invite message: time, room id, sender name, avatar and text.
 */
package com.dorbelia.gege.model.message;

public class RoomInviteMsgModel {
	public long timestamp;
	public int roomId;
	public String nickname;
	public String headImg;
	public String content;
}
