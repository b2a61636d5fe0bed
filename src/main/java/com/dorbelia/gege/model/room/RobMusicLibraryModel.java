/*
 * Holds a music library id and its display name.
 */
package com.dorbelia.gege.model.room;

public class RobMusicLibraryModel {
	/** 音乐库id */
	public int libraryId;
	/** 名称 */
	public String name;
}
