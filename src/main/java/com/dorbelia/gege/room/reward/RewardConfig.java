/*
 * Stores the display settings for one reward: text lines, a scale, media URLs, a name, sender
 * fields and a count range. The two count getters are the only members with logic, and each
 * returns 1 for any stored count that is zero or negative.
 */
package com.dorbelia.gege.room.reward;

public class RewardConfig {
    private String title;
    private String subtitle;
    private String detail;

    private float scale;

    private String iconUrl;

    private int maxCount;

    private String badgeText;

    private int minCount;

    private String audioUrl;

    private String backgroundUrl;

    private String name;

    private String sendText;

    private String senderId;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTitle() {
        return title;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public float getScale() {
        return scale;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Falls back to 1 when the stored value is 0 or below, so a never-set field (default 0) reads
     * as 1. For example, setMaxCount(-3) then getMaxCount() gives 1, while setMaxCount(5) gives 5.
     */
    public int getMaxCount() {
        return maxCount>0? maxCount : 1;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    /**
     * Uses the same fallback as getMaxCount: any value under 1, including the unset default, reads
     * as 1, so callers always get a count of at least 1.
     */
    public int getMinCount() {
        return minCount>0?minCount : 1;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getName() {
        return name;
    }

    public void setSendText(String sendText) {
        this.sendText = sendText;
    }

    public String getSendText() {
        return sendText;
    }
}
