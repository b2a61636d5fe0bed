/*
 * Pairs a room's basic info with its list of music sheets; both are plain references that are
 * stored as given and stay null until set.
 */
package com.dorbelia.gege.model.room;

import java.util.List;

public class CreateSelectSheetModel {
	/** 房间信息 */
	private RoomBasicModel jdRoomInfo;
	/** 歌单列表 */
	private List<RoomMusicSheetModel> list;
	
	public RoomBasicModel getJdRoomInfo() {
		return jdRoomInfo;
	}
	public List<RoomMusicSheetModel> getList() {
		return list;
	}
	public void setJdRoomInfo(RoomBasicModel jdRoomInfo) {
		this.jdRoomInfo = jdRoomInfo;
	}
	public void setList(List<RoomMusicSheetModel> list) {
		this.list = list;
	}
}
