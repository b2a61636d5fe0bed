/*
 * Carries one integer mic status for a DJ room.
 */
package com.dorbelia.gege.model.room;

/**
 * DJ房间，麦克风状态
 */

public class MicStateModel {
	public int micStatus;
}
