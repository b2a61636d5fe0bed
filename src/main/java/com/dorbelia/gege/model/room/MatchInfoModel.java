/*
 * Extends the match result attachment with a countdown, a ribbon flag, a match state and a pairing
 * sequence id, all accessed through plain getters and setters.
 */
package com.dorbelia.gege.model.room;

import com.dorbelia.gege.room.im.attachment.MatchResultAttachment;

public class MatchInfoModel extends MatchResultAttachment{

	/** 何时上下麦 倒计时 */
	private int countDown;
	
	/** 是否播放彩带 */
	private int flow ;
	
	/** 匹配状态 */
	private int match;
	
	/** 两个人相应流水号 */
	private String sequenceId;

	public int getCountDown() {
		return countDown;
	}

	public int getFlow() {
		return flow;
	}

	public int getMatch() {
		return match;
	}

	public String getSequenceId() {
		return sequenceId;
	}

	public void setCountDown(int countDown) {
		this.countDown = countDown;
	}

	public void setFlow(int flow) {
		this.flow = flow;
	}

	public void setMatch(int match) {
		this.match = match;
	}

	public void setSequenceId(String sequenceId) {
		this.sequenceId = sequenceId;
	}
	
	
}
