/*
 * Extends the user info model with the on-mic user's current song (name, URL, lyrics and time as
 * strings), flower and love counts, the like-allowed and resident flags, and a burn time.
 */
package com.dorbelia.gege.model.room;

import com.bx.core.model.UserInfoModel;

public class OnMicUserModel extends UserInfoModel{
	/** 音乐名 */
	private String musicName;
	private String musicUrl;
	private String musicLrc;
	/**
	 * The song time is kept as a string, so callers must parse it before comparing or computing
	 * with it.
	 */
	private String musicTime;
	/** 烟花数目 */
	private int sequenceFlowerCount;
	/** 爱心数目 */
	private int sequenceLoveCount;
	/** 是否允许点赞 */
	private boolean isLove;
	/** 是否是驻唱 */
	private boolean resident;
	/** 烟花 燃烧时间 */
	private int burnTime;	
	
	public int getBurnTime() {
		return burnTime;
	}
	public String getMusicLrc() {
		return musicLrc;
	}

	public String getMusicName() {
		return musicName;
	}

	public String getMusicTime() {
		return musicTime;
	}

	public String getMusicUrl() {
		return musicUrl;
	}
	public int getSequenceFlowerCount() {
		return sequenceFlowerCount;
	}
	/**
	 * sequenceId is not declared in this class, so this getter and the matching setter read and
	 * write the field inherited from the parent user model.
	 */
	public String getSequenceId() {
		return sequenceId;
	}
	public int getSequenceLoveCount() {
		return sequenceLoveCount;
	}
	/**
	 * The boolean accessors follow the bean pattern for booleans: isLove pairs with setLove, and
	 * isResident pairs with setResident.
	 */
	public boolean isLove() {
		return isLove;
	}
	public boolean isResident() {
		return resident;
	}
	public void setBurnTime(int burnTime) {
		this.burnTime = burnTime;
	}
	public void setLove(boolean isLove) {
		this.isLove = isLove;
	}
	public void setMusicLrc(String musicLrc) {
		this.musicLrc = musicLrc;
	}
	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}
	public void setMusicTime(String musicTime) {
		this.musicTime = musicTime;
	}
	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}
	public void setResident(boolean resident) {
		this.resident = resident;
	}
	public void setSequenceFlowerCount(int sequenceFlowerCount) {
		this.sequenceFlowerCount = sequenceFlowerCount;
	}
	public void setSequenceId(String sequenceId) {
		this.sequenceId = sequenceId;
	}

	public void setSequenceLoveCount(int sequenceLoveCount) {
		this.sequenceLoveCount = sequenceLoveCount;
	
	}
}
