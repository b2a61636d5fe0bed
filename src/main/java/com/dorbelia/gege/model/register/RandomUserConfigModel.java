/*
 * Holds one configuration content string.
 */
package com.dorbelia.gege.model.register;

public class RandomUserConfigModel {
	
	/** 配置内容 */
	public String content;
}
