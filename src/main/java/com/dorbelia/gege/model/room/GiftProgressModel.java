/*
 * Holds two integer counters: notes received and the note stage.
 */
package com.dorbelia.gege.model.room;

public class GiftProgressModel {
	
	public int receiveMusicNote;
	public int musicNoteStage;

	
}
