/*
 * Result of sending a gift: the id of the sent gift, the notes received this time and the running
 * total. Each is an int that stays 0 until set.
 */
package com.dorbelia.gege.model.room;

/**
 * 送出礼物结果
 */

public class GiftSendResultModel{
	
	/** 音符总数量. */
	private int musicNoteCount;
	
	/** 这次得到的音符数量 */
	private int receiveMusicNote;
	
	/** 送出的礼物id */
	private int giftId;

	public int getGiftId() {
		return giftId;
	}

	public int getMusicNoteCount() {
		return musicNoteCount;
	}

	public int getReceiveMusicNote() {
		return receiveMusicNote;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setMusicNoteCount(int musicNoteCount) {
		this.musicNoteCount = musicNoteCount;
	}

	public void setReceiveMusicNote(int receiveMusicNote) {
		this.receiveMusicNote = receiveMusicNote;
	}
	
	

}
