/*
 * Serializable popup announcement read with Gson. Each field maps from the JSON key of the same
 * name, and every value is kept as a string except isVideo, which is an int.
 */
package com.dorbelia.gege.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description : 弹窗Model
 */

public class AnnouncementModel implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    @SerializedName("showTime")
    public String showTime;

    @SerializedName("androidImg")
    public String androidImg;

    @SerializedName("scheme")
    public String scheme;

    @SerializedName("image")
    public String image;

    /**
     * Start and end times are raw strings; nothing here parses or compares them.
     */
    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endTime")
    public String endTime;

    /**
     * 是否是视频
     */
    @SerializedName("isVideo")
    public int isVideo;

    @SerializedName("startVideo")
    public String startVideo;

    /**
     * 站点
     */
    @SerializedName("siteName")
    public String siteName;

}
