/*
 * Carries a weekly contribution ranking: one user's own figures (contribution, difference, last
 * and current rank, nickname, head image) and a list of CRoomRankModel rows, all read and replaced
 * through plain getters and setters.
 */
package com.dorbelia.gege.model.room;

import java.util.List;

public class WeekContributeRankModel {

    private int contributionMusicNote;
    private int diffMusicNote;
    private String headImg;
    private int lastRank;
    private String nickName;
    private int ownRankNo;
    /**
     * Null until setRankList runs. The getter returns the stored list object itself, so changes a
     * caller makes to that list are seen through this model.
     */
    private List<CRoomRankModel> rankList;

    public int getContributionMusicNote() {
        return contributionMusicNote;
    }

    public int getDiffMusicNote() {
        return diffMusicNote;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getLastRank() {
        return lastRank;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOwnRankNo() {
        return ownRankNo;
    }

    public List<CRoomRankModel> getRankList() {
        return rankList;
    }

    public void setContributionMusicNote(int contributionMusicNote) {
        this.contributionMusicNote = contributionMusicNote;
    }

    public void setDiffMusicNote(int diffMusicNote) {
        this.diffMusicNote = diffMusicNote;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLastRank(int lastRank) {
        this.lastRank = lastRank;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOwnRankNo(int ownRankNo) {
        this.ownRankNo = ownRankNo;
    }

    public void setRankList(List<CRoomRankModel> rankList) {
        this.rankList = rankList;
    }
}
