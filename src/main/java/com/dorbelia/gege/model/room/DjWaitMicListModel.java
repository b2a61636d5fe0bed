/*
 * Carries a mic status code together with the waiting mic list.
 */
package com.dorbelia.gege.model.room;

import java.util.List;

public class DjWaitMicListModel {
	
	public int micStatus;
	public List<RoomMicSortModel> waitMicList;
}
