/*
 * Groups a room's list of resident singers with the owner's entry and the current user's own
 * entry. Each is a plain reference that stays null until set.
 */
package com.dorbelia.gege.model.room;

import java.util.List;

public class ResidentListModel {
	/** 歌手 */
	private List<ResidentModel> singerList;
	/** 群主 */
	private ResidentModel owner;
	/** 我的信息 */
	private ResidentModel myInfo;
	public ResidentModel getMyInfo() {
		return myInfo;
	}
	public ResidentModel getOwner() {
		return owner;
	}
	public List<ResidentModel> getSingerList() {
		return singerList;
	}
	public void setMyInfo(ResidentModel myInfo) {
		this.myInfo = myInfo;
	}
	public void setOwner(ResidentModel owner) {
		this.owner = owner;
	}
	public void setSingerList(List<ResidentModel> singerList) {
		this.singerList = singerList;
	}
 
}
