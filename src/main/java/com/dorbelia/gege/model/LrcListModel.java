/*
 * Lyrics search result holding a list of SongDetailModel entries plus an int searchSource, with
 * plain accessors. It does not implement Serializable.
 */
package com.dorbelia.gege.model;

import com.dorbelia.gege.model.room.SongDetailModel;

import java.util.List;

/**
 * Description :搜索歌词列表Model
 */
public class LrcListModel {

    private int searchSource;
    private List<SongDetailModel> list;

    public List<SongDetailModel> getList() {
        return list;
    }

    public int getSearchSource() {
        return searchSource;
    }

    public void setList(List<SongDetailModel> list) {
        this.list = list;
    }

    public void setSearchSource(int searchSource) {
        this.searchSource = searchSource;
    }
}
