/*
 * Response model with no payload, only a status and message; the no-argument constructor uses
 * status 0 and an empty message.
 */
package com.dorbelia.gege.model.base;

public class BaseNullModel extends BaseModel
{
	public BaseNullModel()
	{
		super(0, "");
	}

	public BaseNullModel(int status, String msg)
	{
		super(status, msg);
	}
}
