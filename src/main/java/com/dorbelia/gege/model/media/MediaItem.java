/*
 * Serializable description of one image or video from the device album: id, paths, selection flag,
 * duration, timestamps and size, plus a bitmap that is decoded lazily. The static helpers turn
 * millisecond or second values into zero-padded clock strings. Each string overload parses its
 * input, treats a parse failure as 0 and passes the result to an int or long formatter. formatNum
 * does the padding for every formatter.
 */
package com.dorbelia.gege.model.media;

import android.graphics.Bitmap;

import com.dorbelia.gege.dialog.AlbumSelectionState;

import java.io.IOException;
import java.io.Serializable;

/**
 * 图片
 */
public class MediaItem implements Serializable
{
	private boolean isSelected = false;
	public String Id;// 图片名称
	public String filePath;// 图片路径
	public String thumbnailPath;// 缩略图路径
	/**
	 * Transient, so it is dropped when the item is serialized; getBitmap decodes it again on
	 * demand.
	 */
	private transient Bitmap bitmap;
	public int duration; // 时长
	public boolean isVideo;
	public long dateAdded;
	public long dateTaken;
	public int width;
	public int height;

	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		this.Id = id;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public String getThumbnailPath()
	{
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath)
	{
		this.thumbnailPath = thumbnailPath;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	/**
	 * Decodes the bitmap from filePath on the first call and caches it. If decoding throws
	 * IOException, the trace is printed, the field stays null and null is returned, so the next
	 * call tries again.
	 */
	public Bitmap getBitmap()
	{
		if (bitmap == null)
		{
			try
			{
				bitmap = AlbumSelectionState.decodeSampledBitmap(filePath);
			}
			catch (IOException e)
			{

				e.printStackTrace();

			}
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public static String formatDuration(int duration)
	{
		String result = "";
		// Anything under one second, including 0, is shown as 00:01 rather than 00:00.
		if (duration < 1000)
		{
			duration = 1;
			result = String.format("00:%s", formatNum(duration));
		}
		else if (duration<60000) {
			duration = duration / 1000;
			result = String.format("00:%s", formatNum(duration));
		}
		else if (duration<3600000) {
			// Example: 75000 ms gives min 1 and sec 15, so the result is 01:15.
			int min = duration / 60000;
			int sec = (duration%60000) / 1000;
			result = String.format("%s:%s", formatNum(min),formatNum(sec));
		}
		else {
			// Example: 3725000 ms gives 1 h, 2 min and 5 s, so the result is 01:02:05; hours above
			// 99 keep all their digits.
			int hour = duration / 3600000;
			int min = (duration%3600000) / 60000;
			int sec = (duration%60000) / 1000;
			result = String.format("%s:%s:%s", formatNum(hour),formatNum(min),formatNum(sec));
		}
		return result;
	}
	
	/**
	 * 将整数秒格式化为时长
	 */
	public static String formatDuration(String _duration)
	{
		Integer duration = 0;
		try
		{
			// The input is whole seconds; a null or non-integer string leaves 0, which formats as
			// 00:01.
			duration = Integer.valueOf(_duration) * 1000;
		}
		catch (Exception e)
		{
		}
		return formatDuration(duration);
	}
	
	public static String formatFloat(String _duration)
	{
		Integer duration = 0;
		try
		{
			// Unlike formatFloatDuration, the parsed value is not scaled, so it is treated as
			// milliseconds: 2.5 becomes 2 ms and shows as 00:01.
			Float durationFloat = Float.valueOf(_duration);
			duration = durationFloat.intValue();
		}
		catch (Exception e)
		{
		}
		return formatDuration(duration);
	}
	
	public static String formatFloatDuration(String _duration)
	{
		Integer duration = 0;
		try
		{
			// The seconds are scaled to milliseconds and then truncated: 2.5 gives 2500 ms, which
			// shows as 00:02.
			Float durationFloat = Float.valueOf(_duration)*1000;
			duration = durationFloat.intValue();
		}
		catch (Exception e)
		{
		}
		return formatDuration(duration);
	}
	
	private static String formatNum(int num){
		
		// Pads only values up to 9: 7 becomes 07 and 12 stays 12.
		return num>9 ? (num+"") : "0" + num ;
	}
	
	private static String formatNum(long num){
		
		return num>9 ? (num+"") : "0" + num ;
	}
	
	public static String formatDurationWithChinese(long duration)
	{
		String result = "";
		if (duration < 1000)
		{
			duration = 1;
			result = String.format("00分%s秒", formatNum(duration));
		}
		else if (duration<60000) {
			duration = duration / 1000;
			result = String.format("00分%s秒", formatNum(duration));
		}
		else if (duration<3600000) {
			long min = duration / 60000;
			long sec = (duration%60000) / 1000;
			result = String.format("%s分%s秒", formatNum(min),formatNum(sec));
		}
		else if (duration<(3600000*24)) {
			long hour = duration / 3600000;
			long min = (duration%3600000) / 60000;
			long sec = (duration%60000) / 1000;
			result = String.format("%s时%s分%s秒", formatNum(hour),formatNum(min),formatNum(sec));
		}
		else{
			// From one day (86400000 ms) upward, seconds are dropped and days, hours and minutes
			// are shown: 90061000 ms gives 01天01小时01分.
			long day = duration / (3600000*24);
			long hour = (duration%(3600000*24)) / 3600000;
			long min = (duration%3600000) / 60000;
			result = String.format("%s天%s小时%s分", formatNum(day),formatNum(hour),formatNum(min));
		}
		return result;
	}
	
	/** 将ms,转化为秒 */
	public static String formatSecond(int duration)
	{
		String result = "";
		// Uses the same ranges as formatDuration, but under a minute only the seconds appear:
		// 45000 gives 45, and anything below 1000 gives 01.
		if (duration < 1000)
		{
			duration = 1;
			result = String.format("%s", formatNum(duration));
		}
		else if (duration<60000) {
			duration = duration / 1000;
			result = String.format("%s", formatNum(duration));
		}
		else if (duration<3600000) {
			int min = duration / 60000;
			int sec = (duration%60000) / 1000;
			result = String.format("%s:%s", formatNum(min),formatNum(sec));
		}
		else {
			int hour = duration / 3600000;
			int min = (duration%3600000) / 60000;
			int sec = (duration%60000) / 1000;
			result = String.format("%s:%s:%s", formatNum(hour),formatNum(min),formatNum(sec));
		}
		return result;
	}
	
	/**
	 * 将秒数转化为ms后格式化
	 */
	public static String formatSecond(String _second)
	{
		Integer second = 0;
		try
		{
			// Fractional seconds survive until truncation after scaling: 1.5 gives 1500 ms, shown
			// as 01.
			Float durationFloat = Float.valueOf(_second)*1000;
			second = durationFloat.intValue();
		}
		catch (Exception e)
		{
		}
		return formatSecond(second);
	}
}
