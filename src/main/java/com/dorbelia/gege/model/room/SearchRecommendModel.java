/*
 * Groups three recommendation lists for search: rankings, song sheets and songs. Each list is null
 * until set and is returned without copying.
 */
package com.dorbelia.gege.model.room;

import java.util.List;

public class SearchRecommendModel {
    private List<SongRecommendItemModel> ranking; // 排行榜
    private List<SongRecommendItemModel> sheet;   // 推荐歌单
    private List<SongRecommendItemModel> music;   // 推荐歌曲

    public List<SongRecommendItemModel> getRanking() {
        return ranking;
    }

    public void setRanking(List<SongRecommendItemModel> ranking) {
        this.ranking = ranking;
    }

    public List<SongRecommendItemModel> getSheet() {
        return sheet;
    }

    public void setSheet(List<SongRecommendItemModel> sheet) {
        this.sheet = sheet;
    }

    public List<SongRecommendItemModel> getMusic() {
        return music;
    }

    public void setMusic(List<SongRecommendItemModel> music) {
        this.music = music;
    }
}
