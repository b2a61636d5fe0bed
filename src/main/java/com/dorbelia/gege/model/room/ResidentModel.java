/*
 * User entry in resident lists that also works as a multi-type list item, using its status as the
 * view type.
 */
package com.dorbelia.gege.model.room;

import com.bx.core.model.UserInfoModel;
import com.bx.uiframework.widget.recycleview.entity.MultiItemEntity;

public class ResidentModel extends UserInfoModel implements MultiItemEntity{
	/** 是否是群主 */
	public boolean isOwner;
	/** 是否显示分隔线 */
	public boolean showDivider;
	public boolean gray;
	/** 排名 */
	public int rank;
	/** 驻唱天数 */
	public String residentDays;
	/** 列表条目类型 */
	public int status = 2;

	/**
	 * Returns status as the item type, so setting status changes which row view type the list
	 * uses; the default is 2.
	 */
	@Override
	public int getItemType() {
		return status;
	}
	
}
