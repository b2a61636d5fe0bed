/*
 * Plain holder for one folder: its name, an image count and the list of items.
 */
package com.dorbelia.gege.model.media;

import java.util.ArrayList;

/**
 * 媒体
 */
public class MediaBucket
{
	public String bucketName;// 文件夹名称
	public int count = 0;// 图片的数量
	public ArrayList<MediaItem> imageList;// 图片数组
}
