/*
 * Extends the user info model with three string fields: gift contribution, message text and note
 * count, each read and written by plain accessors.
 */
package com.dorbelia.gege.model.room;

import com.bx.core.model.UserInfoModel;

public class CRoomRankModel extends UserInfoModel{

	private static final long serialVersionUID = 1L;
	
	/** 礼物贡献 */
	private String giftCount;
	/** IM消息文本 */
	private String msg;
	/** 音符数量 */
	private String musicNoteCount;
	

	public String getGiftCount() {
		return giftCount;
	}

	public String getMsg() {
		return msg;
	}

	public String getMusicNoteCount() {
		return musicNoteCount;
	}

	public void setGiftCount(String giftCount) {
		this.giftCount = giftCount;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMusicNoteCount(String musicNoteCount) {
		this.musicNoteCount = musicNoteCount;
	}
	
}
